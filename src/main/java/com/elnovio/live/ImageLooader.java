package com.elnovio.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Synchronous URL-to-Bitmap fetch (Movie_Details calls it inside a try).
public class ImageLooader {

	/**
	 * Blocks the calling thread and returns null for undecodable data. The stream is closed either
	 * way.
	 */
	public Bitmap loadBitmap(String url) throws IOException {
		InputStream in = new URL(url).openConnection().getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
