package com.teldenor.app.fujiabao;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager adapter over fragment.pageViews, where each page object is the View itself.
 */
class ViewListPagerAdapter extends android.support.v4.view.y {
	
	final NightVisionFragment fragment;
	
	ViewListPagerAdapter(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int a() {
		return fragment.pageViews.size();
	}

	@Override
	public boolean a(View arg0, Object arg1) {
		// Identity works because the object returned for a position is its view.
		return arg0 == arg1;
	}

	@Override
	public void a(View arg0) {
	}

	@Override
	public Object a(View arg0, int arg1) {
		View view = (View) fragment.pageViews.get(arg1);
		((ViewPager) arg0).addView(view);

		return view;
	}

	@Override
	public void a(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable b() {
		// No state is saved.
		return null;
	}
}
