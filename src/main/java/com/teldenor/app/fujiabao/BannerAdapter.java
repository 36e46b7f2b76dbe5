/*
 * Pages the home banner by reading the fragment's prebuilt bannerViews list, while the page count
 * comes from bannerImages, so both must keep the same length and index order.
 */
package com.teldenor.app.fujiabao;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerAdapter extends PagerAdapter {
	
	final HomeServiceFragment fragment;
	
	BannerAdapter(HomeServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.bannerImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the banner Views themselves, because instantiateItem returns the view it
		// adds.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(fragment.bannerViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fragment.bannerViews.get(position));
		return fragment.bannerViews.get(position);
	}

}
