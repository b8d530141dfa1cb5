/*
 * Shows network images in ImageViews without blocking the UI thread. DisplayImage records the url
 * each view should show, serves cached bitmaps at once, and otherwise shows a stub and downloads
 * on a shared pool of three threads. A downloaded bitmap is cached and posted to the main thread,
 * where it is set only if the view still wants that url. The cache and pool are static, so all
 * instances share them.
 */
package com.elnovio.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

// Loads images off the UI thread; R.drawable.stub is shown meanwhile.
public class ImageLoader {

	/**
	 * The third constructor argument (true) makes the map access-ordered, so each get moves an
	 * entry to the end, and removeEldestEntry drops the least recently used bitmap once there are
	 * more than 40.
	 */
	private static final int CACHE_SIZE = 40;

	// small memory cache, least recently used first out
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > CACHE_SIZE;
				}
			});

	/**
	 * Daemon threads do not keep the process's JVM alive on their own.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	// the url each view shows last, so a slow answer does not overwrite a recycled view
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		views.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.stub);
		executor.submit(new Runnable() {
			public void run() {
				Bitmap bmp = null;
				try {
					InputStream in = new URL(url).openStream();
					bmp = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					System.out.println("ImageLoader " + url + " " + e);
				}
				// A failed download or decode leaves the stub in place and caches nothing, so the
				// next DisplayImage call for that url tries again.
				if (bmp == null)
					return;
				cache.put(url, bmp);
				final Bitmap loaded = bmp;
				handler.post(new Runnable() {
					public void run() {
						// Compares references, so only the exact string object from the view's
						// latest DisplayImage call counts.
						if (views.get(imageView) == url)
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}
}
