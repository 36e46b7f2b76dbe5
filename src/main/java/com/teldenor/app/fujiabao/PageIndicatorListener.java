package com.teldenor.app.fujiabao;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final NightVisionFragment fragment;
	
	public PageIndicatorListener(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// A negative selectedDot means no dot is highlighted yet. Example: moving from page 0 to
		// 2 resets dot 0 and highlights dot 2.
		if (fragment.selectedDot >= 0) {
			ImageView old = (ImageView) fragment.indicatorDots.get(fragment.selectedDot);
			old.setImageResource(R.drawable.parameter_view_indicator_default);
		}

		// indicatorDots positions must match page positions.
		ImageView cur = (ImageView) fragment.indicatorDots.get(position);
		cur.setImageResource(R.drawable.parameter_view_indicator_select);
		fragment.selectedDot = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
