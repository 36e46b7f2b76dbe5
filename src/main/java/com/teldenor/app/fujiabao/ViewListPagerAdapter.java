/*
 * Backs a ViewPager with the fragment's prebuilt pageViews list, adding each view to the pager on
 * instantiation and returning that view itself as the page key.
 */
package com.teldenor.app.fujiabao;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewListPagerAdapter extends PagerAdapter {
	
	final NightVisionFragment fragment;
	
	ViewListPagerAdapter(NightVisionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) fragment.pageViews.get(position);
		((ViewPager) container).addView(view);

		return view;
	}

	/**
	 * State saving does nothing here: saveState returns null and restoreState ignores its input,
	 * so the pager restores no page state.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
