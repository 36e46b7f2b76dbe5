/*
 * Supplies the guide pages to a ViewPager: the page count comes from activity.pages, each page
 * view is built by createPageView when the pager asks for it, and a page leaving the pager is
 * removed and its image cleared. No pager state is saved or restored.
 */
package com.teldenor.app.fujiabao;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter {
    final LoadingActivity activity;

    GuidePagerAdapter(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Builds the page for this position and adds it to the container. The returned view is
        // also the key checked in isViewFromObject(View, Object).
        View view = activity.createPageView(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The view's tag holds its ImageView; setting its bitmap to null drops the view's hold on
        // the image while the page is out of the pager.
        View view = activity.pages.get(position);
        ((ViewPager) container).removeView(view);
        final ImageView imageView = (ImageView) view.getTag();
        imageView.setImageBitmap(null);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable ss, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
