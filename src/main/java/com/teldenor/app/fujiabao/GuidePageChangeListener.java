/*
 * Keeps the guide pager's dot indicators in step with the shown page by marking the newly selected
 * page and unmarking the previous one, using the activity's currentIndex as the shared record.
 */
package com.teldenor.app.fujiabao;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 图片页脚监听事件
 *
 */
public class GuidePageChangeListener implements OnPageChangeListener {
    final LoadingActivity activity;

    public GuidePageChangeListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A negative currentIndex means no page has been marked yet, so there is nothing to
        // unmark.
        if (activity.currentIndex >= 0) {
            activity.indicators.get(activity.currentIndex).setImageResource(R.drawable.guid_page_indicator_unselect);
        }
        activity.indicators.get(position).setImageResource(R.drawable.guid_page_indicator_select);
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
