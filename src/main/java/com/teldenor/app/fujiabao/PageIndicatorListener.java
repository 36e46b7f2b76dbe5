package com.teldenor.app.fujiabao;

import android.widget.ImageView;

public class PageIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final NightVisionFragment fragment;
	
	public PageIndicatorListener(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int arg0) {
		// A negative statusCounter means no dot is highlighted yet. Example: moving from page 0 to
		// 2 resets dot 0 and highlights dot 2.
		if (fragment.statusCounter >= 0) {
			ImageView old = (ImageView) fragment.pageList.get(fragment.statusCounter);
			old.setImageResource(R.drawable.parameter_view_indicator_default);
		}

		// pageList positions must match page positions.
		ImageView cur = (ImageView) fragment.pageList.get(arg0);
		cur.setImageResource(R.drawable.parameter_view_indicator_select);
		fragment.statusCounter = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
