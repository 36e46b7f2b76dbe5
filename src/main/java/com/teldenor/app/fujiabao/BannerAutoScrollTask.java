package com.teldenor.app.fujiabao;

public class BannerAutoScrollTask implements Runnable {
	final HomeServiceFragment context;
	
    public BannerAutoScrollTask(HomeServiceFragment context) {
		this.context = context;
	}

	@Override
	public void run() {
    	// Advances and wraps: with 3 images, index 2 becomes 3 % 3 = 0.
    	context.bannerIndex = ++context.bannerIndex % context.bannerImages.length;
    	context.bannerHandler.sendEmptyMessage(0);
    }
}
