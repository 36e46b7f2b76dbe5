package com.teldenor.app.nightvision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.teldenor.app.common.Applications;

/**
 * 视频显示视图
 */
public class SurfaceView extends android.view.SurfaceView implements SurfaceHolder.Callback {

    //视图控制类
    private SurfaceHolder holder = null;
    //视频帧渲染类
    private Canvas canvas = null;
    //绘图工具
    private Paint paint = null;
    //渲染范围
    private Rect drawRect = null;
    //视频帧更新监听回调
    private OnBitmapChangeListener bitmapChangeListener = null;

    /**
     * This (Context, AttributeSet) constructor is the one used when the view is inflated from
     * layout XML.
     */
    public SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        this.paint = new Paint();
        this.paint.setColor(Color.BLUE);
        this.paint.setAntiAlias(true);
        // 设置canvas背景透明
        this.holder.setFormat(PixelFormat.TRANSPARENT);
        // Every frame is scaled to fill this rectangle. It is empty until surfaceChanged gives the
        // surface's size.
        this.drawRect = new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * 渲染当前视频帧
     *
     * @param bitmap 要绘制的视频帧
     */
    public void drawFrame(Bitmap bitmap) {
        // A null frame is dropped without touching the surface. The listener is told before every
        // drawn frame, not only the first.
        if (bitmap != null) {
            if (bitmapChangeListener != null) {
                bitmapChangeListener.onBitmapChange(this);
            }
            // lockCanvas returns null while no surface exists, and the frame is then skipped.
            canvas = holder.lockCanvas(drawRect);
            if (canvas != null) {
                paint = new Paint();
                // While Applications.isNightSight is set, saturation 0 draws the frame in
                // grayscale. A fresh Paint per frame keeps the filter off frames drawn with the
                // flag cleared.
                if (Applications.isNightSight) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter((cm));
                    paint.setColorFilter(colorFilter);
                }
                canvas.drawBitmap(bitmap, null, drawRect, paint);
                // Posting also unlocks the surface so the next lockCanvas can succeed.
                if (holder != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * 设置视频帧更新监听器
     *
     * @param listener 视频帧更新监听器
     */
    public void setonBitmapChageListener(OnBitmapChangeListener listener) {
        this.bitmapChangeListener = listener;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawRect = new Rect(0, 0, width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
