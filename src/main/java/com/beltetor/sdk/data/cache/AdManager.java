/*
 * Keeps a local stock of ads from the ads service and hands them out one at a time. Ad definitions
 * live in one of two caches, picked by whether the currency key is "none", and their images live
 * in a separate file cache. A single shared instance blocks on authentication when it is built,
 * then opens the caches, prunes expired entries and rebuilds the map from inventory id to cache
 * key. fetchAds runs on one background thread; when no usable ad is cached it requests ads,
 * downloads their images and stores each ad whose images all arrived. getAd marks the ad it
 * returns as shown; a TRIGGERED state removes the ad and deletes images no other ad uses, and
 * failure flags set during fetching choose the code sent in not-shown reports.
 */
package com.beltetor.sdk.data.cache;

import com.beltetor.sdk.OnAdAvailableListener;
import com.beltetor.sdk.comm.AdsServiceProxy;
import com.beltetor.sdk.comm.BeaconManager;
import com.beltetor.sdk.comm.BeaconMessage;
import com.beltetor.sdk.comm.CommContext;
import com.beltetor.sdk.comm.GetJarConfig;
import com.beltetor.sdk.comm.ImageServiceProxy;
import com.beltetor.sdk.comm.Operation;
import com.beltetor.sdk.comm.RequestUtilities;
import com.beltetor.sdk.comm.Result;
import com.beltetor.sdk.comm.auth.AuthManager;
import com.beltetor.sdk.exceptions.CommunicationException;
import com.beltetor.sdk.logging.Area;
import com.beltetor.sdk.logging.Logger;
import com.beltetor.sdk.utilities.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

	/**
	 * Set once by initialize; later initialize calls with a different context leave the first
	 * instance in place.
	 */
	private static volatile AdManager _Instance = null;

	private final CommContext _commContext;
	private BasicCache _incentivizedCache;
	private BasicCache _nonIncentivizedCache;
	private FileStorage _adImageCache;
	/**
	 * Spans both ad caches. Rebuilt by setCacheInstances, filled by updateAdsCache and cleared per
	 * ad by removeAd; it is read from caller threads and from the ads executor, hence the
	 * synchronized wrapper.
	 */
	private final Map<String, String> _inventoryIdToCacheKey = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * The access id the caches were last opened for; the auth listener compares it with the
	 * current one to detect an account change.
	 */
	private String _userAccessId = null;

	/**
	 * Failure flags are reset at the start of a network fetch, only ever raised (ORed) during it,
	 * and read by resolveFailureCode afterwards.
	 */
	private boolean _adFailureAsset = false;
	private boolean _adFailureStorage = false;
	private boolean _adFailureNetwork = false;

	/**
	 * Static and single-threaded, so fetches and image deletions run one at a time, in the order
	 * they were submitted.
	 */
	private final static ExecutorService _ExecutorServiceAdsWork = Executors.newSingleThreadExecutor();
	/**
	 * Held by getAd across finding and marking an ad as shown, so two concurrent getAd calls
	 * cannot be handed the same ad.
	 */
	private static final Object _GetAdLock = new Object();

	/**
	 * The null check runs even when an instance already exists, so a null context always throws.
	 */
	public static synchronized void initialize(final CommContext commContext) {
		if (commContext == null) {
			throw new IllegalArgumentException("'commContext' can not be NULL");
		}

		if (_Instance == null) {
			_Instance = new AdManager(commContext);
		}
	}

	public static synchronized AdManager getInstance() {
		if (_Instance == null) {
			throw new IllegalStateException("initialize() must be called before using AdManager");
		}

		return _Instance;
	}

	private AdManager(final CommContext commContext) {
		if (commContext == null) {
			throw new IllegalArgumentException("'commContext' can not be NULL");
		}

		this._commContext = commContext;

		Logger.v(Area.STORAGE.value(), String.format(Locale.US, "AdManager: waitOnAuth() START [%1$s]", Logger.getShortStack()));

		AuthManager.initialize(commContext.getApplicationContext());

		// Blocks until authentication finishes; because initialize and getInstance share the class
		// lock, getInstance callers also wait during this time.
		AuthManager.getInstance().waitOnAuth();

		Logger.v(Area.STORAGE.value(), "AdManager: waitOnAuth() DONE");

		// Needs the user access id that only exists after waitOnAuth returns, which is why it
		// follows it.
		setCacheInstances();

		// Registered after setCacheInstances so _userAccessId is already set when the listener
		// first compares it.
		AuthManager.getInstance().registerCallbacks(this._authListener);
	}

	/**
	 * Make a request to fetch ads from the GetJar ads service. Requests may be made regardless of whether or not an ad is currently available.
	 * 
	 * @param currencyKey
	 *            : The GetJar Partners Portal virtual currency key
	 * @return Future resolving to a Boolean indicating whether an ad is available or not
	 */
	public Future<Boolean> fetchAds(final String currencyKey) {
		// Same as the two-argument form with no listener to call.
		return fetchAds(currencyKey, null);
	}

	/**
	 * Make a request to fetch ads from the GetJar ads service. Requests may be made regardless of whether or not an ad is currently available.
	 * 
	 * @param currencyKey
	 *            : The GetJar Partners Portal virtual currency key
	 * @param adAvailableCallback
	 *            : On Ad Available Listener, called from a background processing thread
	 * @return Future resolving to a Boolean indicating whether an ad is available or not
	 */
	public Future<Boolean> fetchAds(final String currencyKey, final OnAdAvailableListener adAvailableCallback) {
		if (StringUtility.isNullOrEmpty(currencyKey)) {
			throw new IllegalArgumentException("'currencyKey' can not be NULL or empty");
		}

		// The Future resolves only after the fetch work ends, to the availability checked at that
		// point.
		return _ExecutorServiceAdsWork.submit(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				Logger.v(Area.COMM.value(), "AdManager: fetchAds() call() START");
				boolean callbackMade = false;

				try {
					// A cached usable ad skips the network entirely; the failure flags are reset
					// only on the path that actually fetches.
					if (null == getAdInternal(currencyKey, null)) {
						AdManager.this._adFailureAsset = false;
						AdManager.this._adFailureNetwork = false;
						AdManager.this._adFailureStorage = false;

						final List<Ad> ads = requestAds(currencyKey);

						Logger.d(Area.COMM.value(), String.format(Locale.US, "AdManager: fetchAds() call() recieved %1$d ads for currency key %2$s", ads.size(), currencyKey));

						// An empty list, from an unsuccessful response or a body without "return",
						// leaves the caches unchanged.
						if (ads.size() > 0) {
							callbackMade = updateAdsCache(ads, currencyKey, adAvailableCallback);

							Logger.d(Area.COMM.value(), String.format(Locale.US, "AdManager: fetchAds() call() cached %1$d ads for currency key %2$s", ads.size(), currencyKey));
						}
					}
				} catch (final Exception e) {
					// Failures are logged and swallowed, so the Future still resolves to true or
					// false rather than failing.
					Logger.e(Area.COMM.value(), "AdManager: fetchAds() call() failed", e);
				} finally {
					try {
						// The listener is called once per fetch: either by updateAdsCache when the
						// first viable ad is stored, or here with the current availability, which
						// may be false. With an ad already cached, this path reports true.
						if (adAvailableCallback != null && !callbackMade) {
							final boolean isAdAvailable = isAdAvailable(currencyKey);

							Logger.v(Area.COMM.value(), String.format(Locale.US, "AdManager: fetchAds() call() making OnAdAvailableListener.onAdAvailable(%1$s) callback", isAdAvailable));

							adAvailableCallback.onAdAvailable(isAdAvailable);
						}
					} catch (final Exception e) {
						Logger.e(Area.COMM.value(), "AdManager: fetchAds() call() OnAdAvailableListener.onAdAvailable() failed", e);
					}

					Logger.v(Area.COMM.value(), "AdManager: fetchAds() call() FINISH");
				}

				return isAdAvailable(currencyKey);
			}
		});
	}

	/**
	 * Returns an available ad from one of the currency caches or null if no ads available
	 * 
	 * @param placementTag
	 *            : the placement identifier used to report results back to GetJar
	 * @param currencyKey
	 *            : The GetJar Partners Portal virtual currency key
	 * @return Ad or NULL
	 */
	public Ad getAd(final String placementTag, final String currencyKey) {
		if (StringUtility.isNullOrEmpty(currencyKey)) {
			throw new IllegalArgumentException("'currencyKey' can not be NULL or empty");
		}

		synchronized (_GetAdLock) {
			final Ad ad = getAdInternal(currencyKey, null);

			if (ad != null) {
				// The state and placement are written to the cached copy and also set on the
				// returned object, since each load builds a separate Ad from the stored JSON.
				updateAdState(ad.getAdInventoryId(), Ad.State.SHOWN);
				updateAdPlacementTag(ad.getAdInventoryId(), placementTag);

				ad.setState(Ad.State.SHOWN);
				ad.setPlacementTag(placementTag);

				// Config flag, default false; when true a refill is queued right after an ad is
				// handed out and its Future is dropped.
				if (GetJarConfig.getInstance(this._commContext, true).getBooleanValue("ads.cache.prepare_on_get", false)) {
					fetchAds(currencyKey);
				}
			} else {

				// The failure code reflects the flags left by the most recent fetch; a null
				// placement is reported as an empty string.
				final HashMap<String, String> reportMetadataMap = new HashMap<String, String>(2);
				reportMetadataMap.put("ad.show_failure_code", resolveFailureCode(currencyKey));
				reportMetadataMap.put("ads.placement", (placementTag == null) ? "" : placementTag);

				BeaconManager
						.getInstance(this._commContext.getApplicationContext())
						.initiateBeaconMessage(this._commContext, BeaconMessage.BeaconType.AD_NOT_SHOWN, reportMetadataMap);

			}
			return ad;
		}
	}

	/**
	 * Returns a specific ad from one of the currency caches or null if no ad with that id is available
	 * 
	 * @param inventoryId
	 *            : {@link Ad#getAdInventoryId}
	 * @return an Ad with the specified inventory id or null
	 */
	public Ad getSpecificAd(final String inventoryId) {
		if (StringUtility.isNullOrEmpty(inventoryId)) {
			throw new IllegalArgumentException("'inventoryId' can not be NULL or empty");
		}

		Ad ad = null;

		final String cacheKey = this._inventoryIdToCacheKey.get(inventoryId);

		if (StringUtility.isNullOrEmpty(cacheKey)) {
			Logger.d(Area.STORAGE.value(), String.format(Locale.US, "AdManager: getSpecificAd() No cache key found for inventory ID %1$s", inventoryId));
		} else {
			// The incentivized cache is tried first; an entry with an empty value counts as
			// missing in either cache.
			CacheEntry cacheEntry = this._incentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry == null || StringUtility.isNullOrEmpty(cacheEntry.getValue())) {
				cacheEntry = this._nonIncentivizedCache.getCacheEntry(cacheKey);

				if (cacheEntry == null || StringUtility.isNullOrEmpty(cacheEntry.getValue())) {
					Logger.d(Area.STORAGE.value(), String.format(Locale.US, "AdManager: getSpecificAd() No cache entry found for cache key %1$s", cacheKey));
					return ad;
				}
			}

			// No TTL or state check is made here, unlike getAd, so shown or expired entries are
			// returned as well; null comes back if the stored JSON cannot be read.
			ad = loadAdFromCacheEntry(cacheEntry);
		}

		return ad;
	}

	/**
	 * Check to see if an ad is available
	 * 
	 * @param currencyKey
	 *            : The GetJar Partners Portal virtual currency key
	 * @return Boolean
	 */
	public boolean isAdAvailable(final String currencyKey) {
		// True when the cache for this key holds an unexpired ad that is neither shown nor
		// triggered.
		return (getAdInternal(currencyKey, null) != null);
	}

	/**
	 * Check to see if an ad is available with a specific image type
	 * 
	 * @param currencyKey
	 *            : The GetJar Partners Portal virtual currency key
	 * @param imageAssetType
	 *            : The image asset type of the ad that needs to be available
	 * @return Boolean
	 */
	public boolean isAdAvailable(final String currencyKey, final String imageAssetType) {
		// A null or empty image type behaves like the one-argument form.
		return (getAdInternal(currencyKey, imageAssetType) != null);
	}

	/**
	 * Update ad state with new state
	 * 
	 * @param inventoryId
	 *            : {@link Ad#getAdInventoryId}
	 * @param newState
	 *            : {@link Ad#setState}
	 */
	public void updateAdState(final String inventoryId, final Ad.State newState) {
		if (StringUtility.isNullOrEmpty(inventoryId)) {
			throw new IllegalArgumentException("'inventoryId' can not be NULL or empty");
		}
		if (newState == null) {
			throw new IllegalArgumentException("'newState' can not be NULL");
		}

		final String cacheKey = this._inventoryIdToCacheKey.get(inventoryId);

		if (StringUtility.isNullOrEmpty(cacheKey)) {
			Logger.e(Area.STORAGE.value(), String.format(Locale.US, "AdManager: updateAdState() No cache key found for inventory ID %1$s", inventoryId));
		} else {
			// Both caches are checked, and a cache key present in both is updated in both; each
			// update re-stores the ad JSON with the ad's own TTL.
			CacheEntry cacheEntry = this._incentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry != null) {
				final Ad tmpAd = loadAdFromCacheEntry(cacheEntry);

				if (tmpAd != null) {
					tmpAd.setState(newState);
					this._incentivizedCache.updateCache(tmpAd.getCacheKey(), tmpAd.getAdJson().toString(), Long.valueOf(tmpAd.getCacheTTL()), null, null);
				}
			}

			cacheEntry = this._nonIncentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry != null) {
				final Ad tmpAd = loadAdFromCacheEntry(cacheEntry);

				if (tmpAd != null) {
					tmpAd.setState(newState);
					this._nonIncentivizedCache.updateCache(tmpAd.getCacheKey(), tmpAd.getAdJson().toString(), Long.valueOf(tmpAd.getCacheTTL()), null, null);
				}
			}

			// Consume ad on trigger state
			if (Ad.State.TRIGGERED.equals(newState)) {

				// The state just written is removed with the ad; removal also drops the inventory
				// mapping and deletes images no remaining ad uses.
				removeAd(inventoryId);
			}
		}
	}

	/**
	 * Update ad state with a new placement tag
	 * 
	 * @param inventoryId
	 *            : {@link Ad#getAdInventoryId}
	 * @param placementTag
	 *            : the new placement identifier
	 */
	public void updateAdPlacementTag(final String inventoryId, final String placementTag) {
		if (StringUtility.isNullOrEmpty(inventoryId)) {
			throw new IllegalArgumentException("'inventoryId' can not be NULL or empty");
		}

		// Mirrors updateAdState, including updating both caches, but never removes the ad.
		final String cacheKey = this._inventoryIdToCacheKey.get(inventoryId);

		if (StringUtility.isNullOrEmpty(cacheKey)) {
			Logger.e(Area.STORAGE.value(), String.format(Locale.US, "AdManager: updateAdPlacementTag() No cache key found for inventory ID %1$s", inventoryId));
		} else {
			CacheEntry cacheEntry = this._incentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry != null) {
				final Ad tmpAd = loadAdFromCacheEntry(cacheEntry);
				if (tmpAd != null) {
					tmpAd.setPlacementTag(placementTag);
					this._incentivizedCache.updateCache(tmpAd.getCacheKey(), tmpAd.getAdJson().toString(), Long.valueOf(tmpAd.getCacheTTL()), null, null);
				}
			}

			cacheEntry = this._nonIncentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry != null) {
				final Ad tmpAd = loadAdFromCacheEntry(cacheEntry);

				if (tmpAd != null) {
					tmpAd.setPlacementTag(placementTag);
					this._nonIncentivizedCache.updateCache(tmpAd.getCacheKey(), tmpAd.getAdJson().toString(), Long.valueOf(tmpAd.getCacheTTL()), null, null);
				}
			}
		}
	}

	/**
	 * "none" selects the non-incentivized cache; every other key shares the incentivized cache, so
	 * stored ads are not filtered by the requested key. The first unexpired, unshown, untriggered
	 * ad having the requested image type is returned.
	 */
	private Ad getAdInternal(final String currencyKey, final String imageAssetType) {
		if (StringUtility.isNullOrEmpty(currencyKey)) {
			throw new IllegalArgumentException("'currencyKey' can not be NULL or empty");
		}

		final BasicCache targetCache;
		if ("none".equals(currencyKey)) {
			targetCache = this._nonIncentivizedCache;
		} else {
			targetCache = this._incentivizedCache;
		}

		int ttledAdCount = 0;
		for (final CacheEntry cacheEntry : targetCache.getAllCacheEntries()) {

			if (!cacheEntry.hasTtlExpired()) {

				final Ad ad = loadAdFromCacheEntry(cacheEntry);

				// Shown and triggered ads are never handed out again. An ad that is unexpired but
				// already shown still falls through to the counter below, so the count covers
				// every entry that was not returned, not only expired ones. An entry that holds no
				// readable ad is passed over and counted the same way.
				if (ad != null && !(Ad.State.SHOWN.equals(ad.getState())) && !(Ad.State.TRIGGERED.equals(ad.getState()))) {

					// Ads lacking the requested image type are skipped without being counted
					if (!StringUtility.isNullOrEmpty(imageAssetType) && !ad.hasImageType(imageAssetType)) {
						continue;
					}

					Logger.v(Area.COMM.value(), String.format(Locale.US, "AdManager: getAdInternal() Cached ad found [currencyKey: %1$s]", currencyKey));
					return ad;
				}

			}
			// Reached for expired, unreadable, shown or triggered entries. Ads skipped for lacking
			// the image type are not counted. A zero count therefore means the cache held no
			// entries at all.
			ttledAdCount++;
		}

		// Example: entries expired, shown, and unexpired-but-missing-the-image-type give a count
		// of 2, so the "expired" message is logged with adCount 2.
		if (ttledAdCount == 0) {
			Logger.v(Area.COMM.value(), String.format(Locale.US, "AdManager: getAdInternal() There are no cached ads [currencyKey: %1$s]", currencyKey));
		} else {
			Logger.v(Area.COMM.value(), String.format(Locale.US, "AdManager: getAdInternal() All ads have expired [currencyKey: %1$s adCount:%2$d]", currencyKey, ttledAdCount));
		}

		return null;
	}

	/**
	 * Called only on the TRIGGERED path of updateAdState.
	 */
	private void removeAd(final String inventoryId) {

		if (StringUtility.isNullOrEmpty(inventoryId)) {
			throw new IllegalArgumentException("'inventoryId' can not be NULL or empty");
		}

		final String cacheKey = this._inventoryIdToCacheKey.get(inventoryId);

		// The mapping is dropped even when no cache entry is found below, so the inventory id
		// becomes unknown either way.
		this._inventoryIdToCacheKey.remove(inventoryId);

		if (StringUtility.isNullOrEmpty(cacheKey)) {
			Logger.e(Area.STORAGE.value(), String.format(Locale.US, "AdManager: consumeAd() No cache key found for inventory ID %1$s", inventoryId));
		} else {
			CacheEntry cacheEntry = this._incentivizedCache.getCacheEntry(cacheKey);

			if (cacheEntry == null || StringUtility.isNullOrEmpty(cacheEntry.getValue())) {
				cacheEntry = this._nonIncentivizedCache.getCacheEntry(cacheKey);

				if (cacheEntry == null || StringUtility.isNullOrEmpty(cacheEntry.getValue())) {
					Logger.e(Area.STORAGE.value(), String.format(Locale.US, "AdManager: consumeAd() No cache entry found for cache key %1$s", cacheKey));
					return;
				}
			}

			// Removed from both caches before the scans below, so this ad's own image ids are not
			// kept alive by its own entry.
			this._incentivizedCache.removeCacheEntry(cacheKey);
			this._nonIncentivizedCache.removeCacheEntry(cacheKey);

			final Ad ad = loadAdFromCacheEntry(cacheEntry);

			if (ad != null) {
				// Copy of this ad's image ids, minus any still used by a remaining ad. Example:
				// removed ad uses i1 and i2, another cached ad uses i2, so only i1 is deleted.
				final List<String> imageIdsToDelete = new ArrayList<String>(ad.getImageIds());

				for (final CacheEntry tmpEntry : this._incentivizedCache.getAllCacheEntries()) {
					if (tmpEntry != null) {
						final Ad tmpAd = loadAdFromCacheEntry(tmpEntry);
						if (tmpAd != null) {
							imageIdsToDelete.removeAll(tmpAd.getImageIds());
						}
					}
				}

				for (final CacheEntry tmpEntry : this._nonIncentivizedCache.getAllCacheEntries()) {
					if (tmpEntry != null) {
						final Ad tmpAd = loadAdFromCacheEntry(tmpEntry);
						if (tmpAd != null) {
							imageIdsToDelete.removeAll(tmpAd.getImageIds());
						}
					}
				}

				// File deletion is queued on the ads executor, so it runs after any fetch already
				// submitted.
				_ExecutorServiceAdsWork.submit(new Callable<Void>() {
					public Void call() throws Exception {
						Logger.v(Area.COMM.value(), "AdManager: consumeAd() call() START");

						try {
							for (final String imageId : imageIdsToDelete) {
								AdManager.this._adImageCache.removeCacheEntry(imageId);
							}
						} catch (final Exception e) {
							Logger.e(Area.COMM.value(), "AdManager: consumeAd() call() failed", e);
						} finally {
							Logger.v(Area.COMM.value(), "AdManager: consumeAd() call() FINISH");
						}

						return null;
					}
				});
			}
		}

	}

	/**
	 * Throws on a null or empty entry; returns null when the value is not JSON or lacks an
	 * "images" array, since getJSONArray throws JSONException for a missing key.
	 */
	private Ad loadAdFromCacheEntry(final CacheEntry cacheEntry) {
		if (cacheEntry == null || StringUtility.isNullOrEmpty(cacheEntry.getValue())) {
			throw new IllegalArgumentException("'entry' cannot be NULL and must contain a value");
		}

		Ad ad = null;

		try {
			ad = new Ad(new JSONObject(cacheEntry.getValue()), cacheEntry);

			ad.setImages(ad.getAdJson().getJSONArray("images"));
		} catch (final JSONException e) {
			Logger.e(Area.STORAGE.value(), String.format(Locale.US, "AdManager: loadAdFromCacheEntry() Cache entry found with bad JSON [cache key: %1$s]", cacheEntry.getName()));
		}

		return ad;
	}

	/**
	 * Returns whether the listener was called, so fetchAds knows not to call it again. An ad whose
	 * image download fails is skipped and reported; the rest are still stored.
	 */
	private boolean updateAdsCache(final List<Ad> ads, final String currencyKey, final OnAdAvailableListener adAvailableCallback) {
		if (ads == null || ads.size() <= 0) {
			throw new IllegalArgumentException("'ads' can not be NULL or empty");
		}
		if (StringUtility.isNullOrEmpty(currencyKey)) {
			throw new IllegalArgumentException("'currencyKey' can not be NULL or empty");
		}

		final BasicCache targetCache;
		if ("none".equals(currencyKey)) {
			targetCache = this._nonIncentivizedCache;
		} else {
			targetCache = this._incentivizedCache;
		}

		boolean cacheUpdateSucceeded = false;
		boolean callbackMade = false;

		for (final Ad ad : ads) {
			try {
				// Collects the ad's image JSON objects with their "url" pointed at the image cache
				// entry; these replace the ad's images once every image is processed.
				final List<JSONObject> adImageJson = new ArrayList<JSONObject>(2);

				for (final String imageId : ad.getImageIds()) {
					// Images already in the file cache are reused without a download, so ads
					// sharing an image fetch it once.
					if (this._adImageCache.getCacheEntry(imageId) == null) {
						final Operation imageRequest = ImageServiceProxy.getInstance().getImage(this._commContext, imageId, true);

						// A null request skips only this image; the ad can still be stored without
						// it.
						if (imageRequest == null) {
							Logger.e(Area.COMM.value(), String.format(Locale.US, "AdManager: updateAdsCache() image service request failed for image ID '%1$s', skipping image", imageId));
							continue; // NOTE: Ignoring this image, will skip it and continue to next image
						}

						this._adFailureNetwork = this._adFailureNetwork || RequestUtilities.isNetworkException(imageRequest.getException());

						// Blocks the ads executor thread until the image request completes.
						final Result imageResult = imageRequest.get();

						// Throwing here drops the whole ad through the catch below, unlike the
						// null-request case above.
						if (imageResult == null || !imageResult.isSuccessfulResponse()) {
							throw new IllegalStateException(String.format(Locale.US, "Failed to get image for image ID '%1$s'", imageId));
						}

						if (imageResult.getResponseBytes() == null || imageResult.getResponseBytes().length <= 0) {
							throw new IllegalStateException(String.format(Locale.US, "Failed to get image data for image ID '%1$s'", imageId));
						}

						String fileExtension = null;

						if (imageResult.getHeaders() != null) {
							// The first header value naming PNG or JPEG wins; for example
							// "IMAGE/JPG" lowercases to contain "image/jpg" and maps to ".jpeg".
							// Any other type rejects the ad.
							final List<String> contentTypeHeaders = imageResult.getHeaders().get("Content-Type");
							if (contentTypeHeaders != null) {
								for (final String contentType : contentTypeHeaders) {
									if (contentType.toLowerCase(Locale.US).contains("image/png")) {
										fileExtension = ".png";
										break;
									} else if (contentType.toLowerCase(Locale.US).contains("image/jpeg") || contentType.toLowerCase(Locale.US).contains("image/jpg")) {
										fileExtension = ".jpeg";
										break;
									}
								}
							}
						}

						if (StringUtility.isNullOrEmpty(fileExtension)) {
							throw new IllegalStateException(String.format(Locale.US, "Unsupported image type returned for image ID '%1$s' [must be PNG or JPEG]", imageId));
						}

						// For example id "abc" with ".png" gives "abc.png"; the image takes the
						// TTL of the ad that first downloaded it.
						final String fileName = String.format("%1$s%2$s", imageId, fileExtension);
						cacheUpdateSucceeded = false;

						try {
							cacheUpdateSucceeded = this._adImageCache.updateCache(imageId, fileName, imageResult.getResponseBytes(), Long.valueOf(ad.getCacheTTL()), null, null);
						} finally {
							// In a finally block so a throwing update also records a storage
							// failure; a false result is recorded but does not skip the ad.
							this._adFailureStorage = this._adFailureStorage || !cacheUpdateSucceeded;
						}
					}

					final JSONArray imagesJson = ad.getAdJson().getJSONArray("images");

					for (int i = 0; i < imagesJson.length(); i++) {
						final String id = imagesJson.getJSONObject(i).getString("id");

						// Ids match case-insensitively; the matched image's "url" is set to the
						// image cache entry's value.
						if (imageId.equalsIgnoreCase(id)) {
							final CacheEntry imageEntry = this._adImageCache.getCacheEntry(imageId);

							imagesJson.getJSONObject(i).putOpt("url", imageEntry.getValue());

							adImageJson.add(imagesJson.getJSONObject(i));
						}
					}
				}

				ad.setImages(adImageJson);

			} catch (final Exception e) {
				// The asset flag makes later failure codes name the asset, and an AD_NOT_SHOWN
				// beacon with an empty placement is sent before moving to the next ad.
				this._adFailureAsset = true;

				Logger.e(Area.COMM.value(), String.format(Locale.US, "AdManager: updateAdsCache() failed to get an image for ad %1$s, skipping ad", ad.getCacheKey()), e);

				final HashMap<String, String> reportMetadataMap = new HashMap<String, String>(2);
				reportMetadataMap.put("ad.show_failure_code", resolveFailureCode(currencyKey));
				reportMetadataMap.put("ads.placement", "");

				BeaconManager.getInstance(this._commContext.getApplicationContext()).initiateBeaconMessage(this._commContext, BeaconMessage.BeaconType.AD_NOT_SHOWN, reportMetadataMap);

				continue;
			}

			// IFF all the assets are available, put the entry in the incentivized or non-incentivized cache as applicable
			cacheUpdateSucceeded = false;

			try {
				cacheUpdateSucceeded = targetCache.updateCache(ad.getCacheKey(), ad.getAdJson().toString(), Long.valueOf(ad.getCacheTTL()), null, null);
			} finally {
				this._adFailureStorage = this._adFailureStorage || !cacheUpdateSucceeded;
			}

			// The mapping is added even if updateCache reported failure.
			this._inventoryIdToCacheKey.put(ad.getAdInventoryId(), ad.getCacheKey());

			if (adAvailableCallback != null && !callbackMade) {
				try {
					// Checks the whole cache for this key, not just the ad just stored, and calls
					// the listener only on the first true result.
					final boolean isAdAvailable = isAdAvailable(currencyKey);

					// NOTE: Only trigger the callback if there is a viable ad to return
					if (isAdAvailable) {
						Logger.v(Area.COMM.value(), String.format(Locale.US, "AdManager: updateAdsCache() making OnAdAvailableListener.onAdAvailable(%1$s) callback", isAdAvailable));

						adAvailableCallback.onAdAvailable(isAdAvailable);

						callbackMade = true;
					}
				} catch (final Exception e) {
					Logger.e(Area.COMM.value(), "AdManager: updateAdsCache() OnAdAvailableListener.onAdAvailable() failed", e);
				}
			}
		}

		return callbackMade;
	}

	/**
	 * Requests the configured number of ads (default 1) for the key. Each ad JSON gets the type,
	 * key and name from the response's "virtual_currency" object. Interrupted, execution and JSON
	 * failures are rethrown as CommunicationException, which fetchAds catches.
	 */
	private List<Ad> requestAds(final String currencyKey) {
		if (StringUtility.isNullOrEmpty(currencyKey)) {
			throw new IllegalArgumentException("'currencyKey' can not be NULL or empty");
		}

		final List<Ad> ads = new ArrayList<Ad>();

		try {
			final int adCount = GetJarConfig.getInstance(this._commContext, true).getIntegerValue("ads.cache.ad_count", 1);

			Operation adsOperation = null;

			try {
				// Any failure while starting the request is wrapped here, before a network flag
				// can be recorded.
				adsOperation = AdsServiceProxy.getInstance().getAds(this._commContext, adCount, currencyKey, true);
			} catch (final Exception e) {
				throw new CommunicationException(e);
			}

			if (adsOperation != null) {
				// Recorded before get(), from the exception already held by the operation.
				this._adFailureNetwork = this._adFailureNetwork || RequestUtilities.isNetworkException(adsOperation.getException());

				final Result adsResult = adsOperation.get();

				if (adsResult != null) {
					if (adsResult.isSuccessfulResponse()) {
						final JSONObject adsJson = adsResult.getResponseJson();

						// A successful response without "return" yields an empty list rather than
						// an error.
						if (adsJson != null && adsJson.has("return")) {
							final JSONObject returnJson = adsJson.getJSONObject("return");
							final JSONObject currencyJson = returnJson.getJSONObject("virtual_currency");

							final JSONArray adsJsonArray = returnJson.getJSONArray("result");

							if (adsJsonArray != null && adsJsonArray.length() > 0) {
								for (int i = 0; i < adsJsonArray.length(); i++) {
									final JSONObject adJson = adsJsonArray.getJSONObject(i);
									adJson.put("virtual_currency_type", currencyJson.getString("type"));
									adJson.put("virtual_currency_key", currencyJson.getString("key"));
									adJson.put("virtual_currency_name", currencyJson.getString("name"));

									ads.add(new Ad(adJson, null));
								}
							}
						}
					} else if (adsResult.getErrorResponseSubcode().equalsIgnoreCase("currency_not_associated")) {
						Logger.e(Area.CONFIG.value(), String.format(Locale.US, "The provided currency key (%1$s) is not associated with this application.", currencyKey));
					}
				}

			}

		} catch (final InterruptedException e) {
			throw new CommunicationException(e);
		} catch (final ExecutionException e) {
			throw new CommunicationException(e);
		} catch (final JSONException e) {
			throw new CommunicationException("AdManager: getAds() failed, recieved bad JSON response", e);
		}

		return ads;
	}

	/**
	 * Requires a user access id and throws otherwise. Opens the three caches, rebuilds the
	 * inventory map from unexpired entries, removes expired entries and queues deletion of images
	 * only they used; entries with unreadable JSON are left as they are and not mapped.
	 */
	private void setCacheInstances() {

		if (StringUtility.isNullOrEmpty(AuthManager.getInstance().getUserAccessId())) {
			throw new IllegalStateException("User access ID cannot be NULL");
		}

		// Cache ad images
		this._adImageCache = new FileStorage(this._commContext.getApplicationContext(), "ad_images", 1);

		// Cache ads for incentivized currencies
		this._incentivizedCache = new BasicCache(this._commContext.getApplicationContext(), "incentivized_ads", 1, true);

		// Cache ads for non-incentivized currencies
		this._nonIncentivizedCache = new BasicCache(this._commContext.getApplicationContext(), "non_incentivized_ads", 1, true);

		// Cleared so mappings from a previous account do not survive a cache switch.
		this._inventoryIdToCacheKey.clear();

		final List<String> imageIdsToDelete = new ArrayList<String>();
		final List<String> imageIdsToKeep = new ArrayList<String>();

		for (final CacheEntry tmpEntry : this._incentivizedCache.getAllCacheEntries()) {
			final Ad tmpAd = loadAdFromCacheEntry(tmpEntry);

			if (tmpAd != null) {
				if (tmpEntry.hasTtlExpired()) {
					imageIdsToDelete.addAll(tmpAd.getImageIds());
					this._incentivizedCache.removeCacheEntry(tmpEntry.getName());
				} else {
					imageIdsToKeep.addAll(tmpAd.getImageIds());
					this._inventoryIdToCacheKey.put(tmpAd.getAdInventoryId(), tmpAd.getCacheKey());
				}
			}
		}

		for (final CacheEntry tmpEntry : this._nonIncentivizedCache.getAllCacheEntries()) {
			final Ad tmpAd = loadAdFromCacheEntry(tmpEntry);

			if (tmpAd != null) {
				if (tmpEntry.hasTtlExpired()) {
					imageIdsToDelete.addAll(tmpAd.getImageIds());
					this._nonIncentivizedCache.removeCacheEntry(tmpEntry.getName());
				} else {
					imageIdsToKeep.addAll(tmpAd.getImageIds());
					this._inventoryIdToCacheKey.put(tmpAd.getAdInventoryId(), tmpAd.getCacheKey());
				}
			}
		}

		// Example: an expired ad uses i1 and i2 and a live ad uses i2, so only i1 is deleted.
		imageIdsToDelete.removeAll(imageIdsToKeep);

		_ExecutorServiceAdsWork.submit(new Callable<Void>() {
			public Void call() throws Exception {
				Logger.v(Area.COMM.value(), "AdManager: setCacheInstances() call() START");

				try {
					for (final String imageId : imageIdsToDelete) {
						AdManager.this._adImageCache.removeCacheEntry(imageId);
					}
				} catch (final Exception e) {
					Logger.e(Area.COMM.value(), "AdManager: setCacheInstances() call() failed", e);
				} finally {
					Logger.v(Area.COMM.value(), "AdManager: setCacheInstances() call() FINISH");
				}

				return null;
			}
		});

		// Stored last, so the listener sees the new id only after the caches are rebuilt.
		this._userAccessId = AuthManager.getInstance().getUserAccessId();
	}

	/**
	 * Rebuilds the caches whenever authentication finishes for a different user access id.
	 * Identity, equality, ordering and hashing all come from a random id fixed per listener
	 * instance.
	 */
	private final AuthManager.AuthListener _authListener = new AuthManager.AuthListener() {
		private final String _id = UUID.randomUUID().toString();

		@Override
		public void notifyAuthCompleted() {
			try {
				// A failure, including setCacheInstances throwing for an empty new id, is logged
				// and the old caches stay in use.
				if (!AdManager.this._userAccessId.equals(AuthManager.getInstance().getUserAccessId())) {
					// Saved before setCacheInstances overwrites _userAccessId, for the log line
					// below.
					final String cachedUserAccessId = AdManager.this._userAccessId;

					setCacheInstances();

					Logger.v(Area.STORAGE.value(),
							String.format(Locale.US, "AdManager: AuthListener: notifyAuthCompleted() account changed, switched ads cache [%1$s != %2$s]",
									cachedUserAccessId, AuthManager.getInstance().getUserAccessId()));
				}
			} catch (final Exception e) {
				Logger.e(Area.STORAGE.value() | Area.AUTH.value(), "AdManager: AuthListener: notifyAuthCompleted() failed", e);
			}
		}

		@Override
		public String getUniqueId() {
			return this._id;
		}

		@Override
		public boolean equals(final Object o) {
			return o == null || !(o instanceof AuthManager.AuthListener) ? false : getUniqueId().equals(((AuthManager.AuthListener) o).getUniqueId());
		}

		@Override
		public int compare(final AuthManager.AuthListener l, final AuthManager.AuthListener r) {
			return l.getUniqueId().compareTo(r.getUniqueId());
		}

		@Override
		public int hashCode() {
			return getUniqueId().hashCode();
		}

		@Override
		public String toString() {
			return getUniqueId();
		}
	};

	/**
	 * Network failures take priority: with the asset flag also set the code names the asset,
	 * otherwise the ad definition. Without a network failure, a storage failure beats an asset
	 * one; for example asset and storage both set gives "could_not_store". With no flags set, any
	 * entry in the key's cache means "ads_expired", and an empty cache means
	 * "ad_definitions_unavailable".
	 */
	private String resolveFailureCode(final String currencyKey) {

		final String failure_code;

		if (_adFailureAsset || _adFailureNetwork || _adFailureStorage) {

			if (_adFailureNetwork) {
				failure_code = _adFailureAsset ? "could_not_fetch_ad_asset" : "could_not_fetch_ad_definition";
			} else {
				failure_code = _adFailureStorage ? "could_not_store" : "ad_assets_unavailable";
			}
		} else {

			final BasicCache targetCache;
			if ("none".equals(currencyKey)) {
				targetCache = this._nonIncentivizedCache;
			} else {
				targetCache = this._incentivizedCache;
			}

			failure_code = targetCache.getAllCacheEntries().size() > 0 ? "ads_expired" : "ad_definitions_unavailable";
		}

		return failure_code;
	}
}
