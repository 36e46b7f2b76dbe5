package com.teldenor.app.nightvision;

/**
 * SurfaceView resolves to this package's own class, not android.view.SurfaceView.
 */
public interface SurfaceViewConsumer {
    public void attachSurface(SurfaceView surfaceView);
}
