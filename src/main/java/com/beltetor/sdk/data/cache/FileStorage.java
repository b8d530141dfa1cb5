/*
 * Writes each entry's bytes to its own file and stores that file's URI as the entry value, so
 * BasicCache's index, TTL and persistence apply unchanged. A file is written before it is indexed,
 * and on removal the file is deleted before the index entry is dropped.
 */
package com.beltetor.sdk.data.cache;

import android.content.Context;
import android.net.Uri;

import com.beltetor.sdk.logging.Area;
import com.beltetor.sdk.logging.Logger;

import java.io.File;
import java.nio.file.Files;

/**
 * Files kept in the folder "<name>" of the application's files dir; each entry's value is its file's
 * "file://" location.
 */
public class FileStorage extends BasicCache {

	private final File _dir;

	public FileStorage(final Context context, final String name, final int version) {
		// Passes false for the flag BasicCache ignores.
		super(context, name, version, false);
		// The folder name omits the version, so every version of the index shares one data folder.
		this._dir = new File(context.getFilesDir(), name);
		this._dir.mkdirs();
	}

	public synchronized boolean updateCache(final String key, final String fileName, final byte[] data, final Long ttl, final Object unusedA, final Object unusedB) {
		final File file = new File(this._dir, fileName);
		try {
			// If this write fails, nothing is indexed and false is returned.
			Files.write(file.toPath(), data);
		} catch (final Exception e) {
			Logger.e(Area.STORAGE.value(), "FileStorage: updateCache() failed to write " + file, e);
			return false;
		}
		// Delegates to the inherited five-argument updateCache, which keeps the creation time of
		// an existing key.
		return updateCache(key, Uri.fromFile(file).toString(), ttl, unusedA, unusedB);
	}

	@Override
	public synchronized void removeCacheEntry(final String key) {
		// The entry has to be read before super removes it, since the file path is recovered from
		// its stored URI.
		final CacheEntry entry = getCacheEntry(key);
		if (entry != null) {
			new File(Uri.parse(entry.getValue()).getPath()).delete();
		}
		super.removeCacheEntry(key);
	}
}
