package com.beltetor.sdk.data.cache;

import android.content.Context;

import com.beltetor.sdk.GetjarException;
import com.beltetor.sdk.logging.Area;
import com.beltetor.sdk.logging.Logger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A key to string cache with a TTL per entry, kept in insertion order in the file
 * "<name>.<version>.json" of the application's files dir.
 */
public class BasicCache {

	private final File _file;
	private final Map<String, CacheEntry> _entries = new LinkedHashMap<String, CacheEntry>();

	/** The flag is passed as true by AdManager; its meaning is not known here and it is not used. */
	public BasicCache(final Context context, final String name, final int version, final boolean unused) {
		// The version is part of the file name, so a new version starts empty and leaves the old
		// file in place.
		this._file = new File(context.getFilesDir(), name + "." + version + ".json");

		try {
			if (this._file.exists()) {
				// A read or parse failure, or an entry missing any of its four keys, fails the
				// constructor with GetjarException; nothing partly loaded survives.
				final JSONArray entries = new JSONArray(new String(Files.readAllBytes(this._file.toPath()), StandardCharsets.UTF_8));
				for (int i = 0; i < entries.length(); i++) {
					final JSONObject entry = entries.getJSONObject(i);
					// A repeated name keeps the later value but stays at the position where it
					// first appeared.
					this._entries.put(entry.getString("name"), new CacheEntry(entry.getString("name"), entry.getString("value"), entry.getLong("created"), entry.getLong("ttl")));
				}
			}
		} catch (final Exception e) {
			throw new GetjarException(e);
		}
	}

	public synchronized CacheEntry getCacheEntry(final String key) {
		return this._entries.get(key);
	}

	public synchronized Collection<CacheEntry> getAllCacheEntries() {
		// Returns a copy, so callers can iterate while other threads update the cache.
		return new ArrayList<CacheEntry>(this._entries.values());
	}

	/** Overwriting a key keeps its creation time, so a rewritten entry keeps its lifetime. The last two arguments are unused. */
	public synchronized boolean updateCache(final String key, final String value, final Long ttl, final Object unusedA, final Object unusedB) {
		final CacheEntry old = this._entries.get(key);
		// Creation time is in milliseconds. A null ttl throws when it is unboxed into CacheEntry.
		this._entries.put(key, new CacheEntry(key, value, (old == null) ? System.currentTimeMillis() : old._createdTime, ttl));
		// The map has already changed when save fails, so memory and file differ until the next
		// successful save.
		return save();
	}

	public synchronized void removeCacheEntry(final String key) {
		// Writes the file only when an entry was actually removed.
		if (this._entries.remove(key) != null) {
			save();
		}
	}

	private boolean save() {
		try {
			final JSONArray entries = new JSONArray();
			for (final CacheEntry entry : this._entries.values()) {
				entries.put(new JSONObject().put("name", entry.getName()).put("value", entry.getValue()).put("created", entry._createdTime).put("ttl", entry._ttl));
			}
			// Rewrites the whole file on every change, so the cost grows with the number of
			// entries.
			Files.write(this._file.toPath(), entries.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (final Exception e) {
			Logger.e(Area.STORAGE.value(), "BasicCache: save() failed for " + this._file, e);
			return false;
		}
	}
}
