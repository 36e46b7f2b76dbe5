/*
 * Keeps the banner dots and bannerIndex in step with the shown page, giving the selected dot the
 * focused drawable and the previous one the normal drawable.
 */
package com.teldenor.app.fujiabao;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomeServiceFragment fragment;

	/**
	 * Dot highlighted last; starts at 0 to match the pager's first page.
	 */
	int previousPosition;
	
	BannerPageChangeListener(HomeServiceFragment fragment) {
		this.fragment = fragment;
		previousPosition = 0;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
		fragment.dotViews.get(previousPosition).setBackgroundResource(R.drawable.dot_normal);

		previousPosition = position;
		fragment.bannerIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
