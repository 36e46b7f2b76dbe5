/*
 * Receives the view whose bitmap changed, so one listener can tell several views apart.
 */
package com.teldenor.app.nightvision;

/**
 * SurfaceView resolves to this package's own class, not android.view.SurfaceView.
 */
public interface OnBitmapChangeListener {
    public void onBitmapChange(SurfaceView surfaceView);
}
