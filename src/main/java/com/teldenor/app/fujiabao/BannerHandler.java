/*
 * Moves the banner pager to the fragment's current bannerIndex on every message, without
 * animation, so the scroll task's index change reaches the pager.
 */
package com.teldenor.app.fujiabao;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

	final HomeServiceFragment fragment;
	
	BannerHandler(HomeServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.bannerPager.setCurrentItem(fragment.bannerIndex, false);
	}

}
