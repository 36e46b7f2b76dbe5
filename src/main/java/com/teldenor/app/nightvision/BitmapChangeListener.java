/*
 * Frame callback that SurfaceView.drawFrame calls before drawing each non-null frame. It posts a
 * BitmapRefreshTask to the fragment's handler, so the state switch runs there rather than inside
 * the draw call.
 */
package com.teldenor.app.nightvision;

/**
 * 视频帧更新监听回调
 */
class BitmapChangeListener implements OnBitmapChangeListener {

    //核心页面Fragment
    final NightVisionFragment fragment;

    BitmapChangeListener(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 视频帧绘制前的回调
     *
     * @param widget SurfaceView
     */
    @Override
    public void onBitmapChange(SurfaceView widget) {
        fragment.handler.post(new BitmapRefreshTask(this));
    }

}
