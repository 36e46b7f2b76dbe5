/*
 * Start screen. On first launch it builds a three-page ViewPager guide with one dot indicator per
 * page and register and login buttons. Otherwise SplashDelayRunnable runs on a new thread, and
 * hideLoadingView opens MainActivity and finishes. The page and indicator lists and currentIndex
 * are shared with the helper classes built with this activity.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldenor.app.common.Applications;

import java.util.ArrayList;
import java.util.List;

/********
 * 启动界面：首次启动显示引导页，否则延时后进入主界面
 */
public class LoadingActivity extends Activity {

    /**
     * 引导页图片
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2};

    /**
     * 当前选中的页脚，负数表示尚未选中
     */
    int currentIndex = -1;

    /**
     * One indicator per guide image in page order; index i matches pages and GUIDE_IMAGES.
     */
    List<ImageView> indicators = new ArrayList<ImageView>();

    /**
     * 每页的 tag 是它的 ImageView
     */
    List<View> pages = new ArrayList<View>();

    /**
     * Built on the main thread, so LoadingHandler's callback runs on the UI thread.
     */
    Handler handler = new Handler(new LoadingHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        if (((Applications) getApplication()).isFirstLoading()) {
            initGuide();
        } else {
            new Thread(new SplashDelayRunnable(this)).start();
        }
    }

    private void initGuide() {
        findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicators);
        // The loop count comes from GUIDE_IMAGES, so adding an image adds both a page and an
        // indicator.
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page is its own tag, so createPageView's cast of getTag yields the same
            // ImageView.
            imageView.setTag(imageView);
            pages.add(imageView);

            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.guid_page_indicator_unselect);
            indicator.setPadding(8, 0, 8, 0);
            indicatorLayout.addView(indicator);
            indicators.add(indicator);
        }

        GuidePageChangeListener pageChangeListener = new GuidePageChangeListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.setOnPageChangeListener(pageChangeListener);
        // Called by hand because ViewPager does not report the initial page; this marks indicator
        // 0 as selected.
        pageChangeListener.onPageSelected(0);

        LoadingClickListener clickListener = new LoadingClickListener(this);
        findViewById(R.id.button_register).setOnClickListener(clickListener);
        findViewById(R.id.button_logn).setOnClickListener(clickListener);
    }

    /**
     * 取出该页并重新载入图片（离开屏幕时图片被清除）
     */
    View createPageView(int position) {
        // A position outside 0 to 2 throws, so the adapter must report GUIDE_IMAGES.length pages.
        View page = pages.get(position);
        ((ImageView) page.getTag()).setImageResource(GUIDE_IMAGES[position]);
        return page;
    }

    /**
     * 隐藏启动页面，进入主界面
     */
    void hideLoadingView() {
        // Finishing after starting MainActivity means back from the main screen does not return
        // here.
        openActivity(this, MainActivity.class);
        finish();
    }

    void openActivity(Activity src, Class dest) {
        Intent intent = new Intent(src, dest);
        src.startActivity(intent);
    }
}
