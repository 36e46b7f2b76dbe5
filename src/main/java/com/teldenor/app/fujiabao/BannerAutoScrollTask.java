/*
 * Advances the shared bannerIndex by one, wrapping at the image count (with three images, 2
 * becomes 0), then signals bannerHandler to show it.
 */
package com.teldenor.app.fujiabao;

public class BannerAutoScrollTask implements Runnable {
	final HomeServiceFragment fragment;
	
    public BannerAutoScrollTask(HomeServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
    	fragment.bannerIndex = ++fragment.bannerIndex % fragment.bannerImages.length;
    	fragment.bannerHandler.sendEmptyMessage(0);
    }
}
