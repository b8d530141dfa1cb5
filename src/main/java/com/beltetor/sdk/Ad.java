package com.beltetor.sdk;

import com.beltetor.sdk.data.cache.CacheEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The base of a cached ad: its inventory id, cache TTL, placement tag and image objects.
 */
public class Ad {

	/** Seconds an ad stays cached when its JSON gives no "cache_ttl". */
	private static final long DEFAULT_CACHE_TTL = 24 * 60 * 60;

	protected long _cacheTTL = DEFAULT_CACHE_TTL;
	protected String _adPlacementTag = null;
	private String _adInventoryId = null;
	private List<JSONObject> _images = new ArrayList<JSONObject>();

	public Ad(final JSONObject adJson, final CacheEntry entry) {
		// The subclass checks adJson for null after this constructor runs.
		if (adJson != null) {
			// A null fallback leaves a missing key as null rather than an empty string.
			this._adInventoryId = adJson.optString("inventory_id", null);
			this._cacheTTL = adJson.optLong("cache_ttl", DEFAULT_CACHE_TTL);
			this._adPlacementTag = adJson.optString("ad_placement_tag", null);
		}
	}

	public String getAdInventoryId() {
		return this._adInventoryId;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through hasImageType.
	 */
	public void setImages(final List<JSONObject> imageJsonObjects) {
		this._images = imageJsonObjects;
	}

	/**
	 * Compares each image's "type" exactly, and an image without one gives "". A null imageType,
	 * or null given to setImages, throws here.
	 */
	public boolean hasImageType(final String imageType) {
		for (final JSONObject image : this._images) {
			if (imageType.equals(image.optString("type"))) {
				return true;
			}
		}
		return false;
	}
}
