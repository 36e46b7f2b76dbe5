package com.teldenor.app.fujiabao;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The {@linkplain ImageCache} is an image loader that can cache recently
 * loaded images and unload the least recently used images when memory is tight.
 *
 */
public class ImageCache {

	/**
	 * Created eagerly, so every caller shares one cache and one loader thread.
	 */
	private static ImageCache instance = new ImageCache();

	/**
	 * A single worker thread decodes images one at a time, in the order they were requested.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Least-recently-used cache of decoded bitmaps, keyed by file path.
	 */
	private LruCache<String, Bitmap> cache;

	public static ImageCache getInstance() {
		return instance;
	}

	private ImageCache() {

		// Cache fits 1/8 of the device's maximum memory, counted in kilobytes.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Example: a 256 MB heap limit gives maxMemory 262144 and cacheSize 32768. Both are in
		// kilobytes, so entry sizes measured against this limit need the same unit.
		final int cacheSize = maxMemory / 8;
		 
		cache = new BitmapLruCache(this, cacheSize);
	}

	/**
	 * Load an image from path with the requested size.
	 * 
	 * @param path
	 *            The file path of the image.
	 * @param size
	 *            The size of the image, {@code null} if no requested size.
	 * @param callback
	 *            The callback that is run after the bitmap is loaded in the
	 *            background.
	 * @return The instance of the image if already cached, otherwise
	 *         {@code null}.
	 */
	
	@SuppressLint("HandlerLeak")
	public Bitmap loadBitmap(final String path, Point size,
			BitmapCallback callback) {

		// On a cache hit no task is queued, so the callback is never invoked.
		Bitmap bmp = getBitmap(path);
		// The no-argument Handler binds to the calling thread's Looper. loadBitmap must therefore
		// run on a thread with a Looper, normally the UI thread, and the callback then runs there
		// too.
		final Handler handler = new CallbackHandler(this, callback, path);

		// Two calls for the same path before the first decode finishes both queue a decode;
		// putBitmap keeps only the first result.
		if (bmp == null)
			executor.execute(new LoadTask(this, path, size, handler));

		return bmp;
	}

	public Bitmap getBitmap(String path) {
		return cache.get(path);
	}

	/**
	 * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
	 * object when decoding bitmaps using the decode* methods from
	 * {@link BitmapFactory}. Both the width and the height of the image are
	 * compared with the requested width, and the smaller of the two ratios is
	 * used. The result is not rounded to a power of 2.
	 * 
	 * @param options
	 *            An options object with out* params already populated (run
	 *            through a decode* method with inJustDecodeBounds==true
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap (not used)
	 * @return The value to be used for inSampleSize
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// A value of 1 decodes at full resolution.
		int inSampleSize = 1;

		if (reqWidth == 0 || reqWidth == 0)
			return inSampleSize;

		// Example: an 800x1000 (h x w) image with reqWidth 200 gives ratios 4 and 5, so
		// inSampleSize is 4.
		if (height > reqWidth || width > reqWidth) {


			// Calculate ratios of height and width to the requested width
			final int heightRatio = Math.round((float) height / (float) reqWidth);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Can return null when the file cannot be decoded; callers pass that on.
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Only the first non-null bitmap stored for a path is kept.
	 */
	final void putBitmap(String path, Bitmap bitmap) {
		// If something is already cached, skip it.
		if (getBitmap(path) == null && bitmap != null) {
			cache.put(path, bitmap);
		}

	}
}
