package com.teldenor.app.fujiabao;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter over fragment.pageViews, where each page object is the View itself.
 */
class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter {
	
	final NightVisionFragment fragment;
	
	ViewListPagerAdapter(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because the object returned for a position is its view.
		return arg0 == arg1;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View view = (View) fragment.pageViews.get(arg1);
		((ViewPager) arg0).addView(view);

		return view;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved.
		return null;
	}
}
