/*
 * Checks AdManager under Robolectric: each test serves JSON ads through AdsServiceProxy, fetches
 * them for one currency key, and reads them back through getAd, getSpecificAd, isAdAvailable and
 * updateAdState. The rules pinned down are these: a fetch asks the service only when no unshown ad
 * is cached; getAd marks its ad SHOWN, or records an AD_NOT_SHOWN beacon that gives a reason; and
 * a triggered ad leaves along with the images no other ad uses.
 */
package com.beltetor.sdk.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.beltetor.sdk.comm.AdsServiceProxy;
import com.beltetor.sdk.comm.BeaconManager;
import com.beltetor.sdk.comm.BeaconMessage;
import com.beltetor.sdk.comm.CommContext;
import com.beltetor.sdk.comm.ImageServiceProxy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class AdManagerTest {

	/**
	 * Currency key for every fetch and lookup; isAdAvailable with another key, such as "none",
	 * finds nothing.
	 */
	private static final String KEY = "COINS";
	private AdManager manager;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh AdManager over its own files dir.
		final Field instance = AdManager.class.getDeclaredField("_Instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AdManager.initialize(new CommContext(RuntimeEnvironment.getApplication()));
		manager = AdManager.getInstance();
		// Only these three image ids get bytes; icon_x has none, which the ad_assets_unavailable
		// case relies on.
		for (final String id : new String[] { "icon_a", "icon_b", "banner_ab" }) {
			ImageServiceProxy.getInstance().putImage(id, "image/png", id.getBytes());
		}
	}

	/** An ad whose images are typed by their id's prefix ("icon_a" is an icon). */
	private static JSONObject ad(final String id, final String... imageIds) throws Exception {
		final JSONArray images = new JSONArray();
		for (final String imageId : imageIds) {
			// The type is the text before the first underscore, so "icon_a" gives "icon" and
			// "banner_ab" gives "banner"; an id with no underscore makes indexOf return -1, and
			// substring then throws.
			images.put(new JSONObject().put("id", imageId).put("type", imageId.substring(0, imageId.indexOf('_'))));
		}
		// The other fields follow the id, so ad("a") has cache key "ck_a", inventory id "a" and
		// marketplace id "app.a".
		return new JSONObject().put("cache_key", "ck_" + id).put("inventory_id", id).put("images", images).put("tracking_metadata", "tm").put("download_url", "dl")
				.put("app_metadata", "am").put("product", new JSONObject().put("marketplace_application_id", "app." + id).put("description", "d"));
	}

	private static void serve(final JSONObject... ads) {
		AdsServiceProxy.getInstance().setAds(new JSONArray(Arrays.asList(ads)));
	}

	private static File imageFile(final String id) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad_images/" + id + ".png");
	}

	/**
	 * Checks only the newest beacon, so each call must come right after the getAd it describes;
	 * with no messages the index is -1 and get fails.
	 */
	private static void assertLastBeacon(final String failureCode, final String placement) throws Exception {
		final List<BeaconMessage> messages = BeaconManager.getInstance(null).getMessages();
		final BeaconMessage last = messages.get(messages.size() - 1);
		final JSONObject data = new JSONObject(last.getData());
		assertEquals(BeaconMessage.BeaconType.AD_NOT_SHOWN, last.getType());
		assertEquals(failureCode, data.getString("ad.show_failure_code"));
		assertEquals(placement, data.getString("ads.placement"));
	}

	@Test
	public void fetchesAdsAndGetsOneForAPlacement() throws Exception {
		serve(ad("a", "icon_a", "banner_ab"));
		final boolean[] told = new boolean[1];
		assertTrue(manager.fetchAds(KEY, available -> told[0] = available).get());
		assertTrue(told[0]);

		final Ad ad = manager.getAd("p1", KEY);
		assertEquals("a", ad.getAdInventoryId());
		assertEquals("app.a", ad.getProductMarketplaceApplicationId());
		// The served image had only an id and a type; after the fetch its url is the file Uri of
		// the copy under ad_images.
		assertEquals(Uri.fromFile(imageFile("icon_a")).toString(), ad.getAdJson().getJSONArray("images").getJSONObject(0).getString("url"));
		assertTrue(imageFile("icon_a").exists());
	}

	@Test
	public void asksTheServiceOnlyWhenNoUnshownAdIsCached() throws Exception {
		serve(ad("a", "icon_a"));
		// The second fetch finds the unshown "a" cached and does not ask the service, so "b" is
		// absent; once getAd has shown "a", the third fetch picks up "b".
		manager.fetchAds(KEY).get();
		serve(ad("b", "icon_b"));
		manager.fetchAds(KEY).get();
		assertNull(manager.getSpecificAd("b"));

		assertEquals("a", manager.getAd("p1", KEY).getAdInventoryId());
		manager.fetchAds(KEY).get();
		assertEquals("b", manager.getAd("p1", KEY).getAdInventoryId());
	}

	@Test
	public void getAdMarksTheAdShownWithItsPlacementOrReportsWhyNone() throws Exception {
		// Nothing has been fetched yet, so the failure code is ad_definitions_unavailable, tagged
		// with placement p0.
		assertNull(manager.getAd("p0", KEY));
		assertLastBeacon("ad_definitions_unavailable", "p0");

		// icon_x has no registered image, so the ad is known but cannot be used:
		// ad_assets_unavailable.
		serve(ad("x", "icon_x"));
		manager.fetchAds(KEY).get();
		assertNull(manager.getAd("p0", KEY));
		assertLastBeacon("ad_assets_unavailable", "p0");

		serve(ad("a", "icon_a"));
		manager.fetchAds(KEY).get();
		assertEquals(Ad.State.SHOWN, manager.getAd("p1", KEY).getState());
		final Ad cached = manager.getSpecificAd("a");
		assertEquals(Ad.State.SHOWN, cached.getState());
		assertEquals("p1", cached.getAdJson().getString(Ad.PLACEMENT_JSON_KEY));

		// The only usable ad is already SHOWN, so a second placement gets null and ads_expired.
		assertNull(manager.getAd("p2", KEY));
		assertLastBeacon("ads_expired", "p2");
	}

	@Test
	public void triggeringAnAdRemovesItAndTheImagesNoOtherAdUses() throws Exception {
		serve(ad("a", "icon_a", "banner_ab"), ad("b", "icon_b", "banner_ab"));
		manager.fetchAds(KEY).get();
		assertEquals("a", manager.getAd("p1", KEY).getAdInventoryId());

		manager.updateAdState("a", Ad.State.TRIGGERED);
		// b is still unshown, so this fetch asks nothing and only waits for the queued image clean-up.
		manager.fetchAds(KEY).get();

		assertNull(manager.getSpecificAd("a"));
		assertFalse(imageFile("icon_a").exists());
		assertTrue(imageFile("banner_ab").exists());
		assertTrue(imageFile("icon_b").exists());
	}

	@Test
	public void isAdAvailableByCurrencyAndImageType() throws Exception {
		serve(ad("a", "icon_a"));
		assertFalse(manager.isAdAvailable(KEY));
		manager.fetchAds(KEY).get();

		assertTrue(manager.isAdAvailable(KEY));
		assertFalse(manager.isAdAvailable("none"));
		// The second argument filters on image type: this ad has an icon but no banner.
		assertTrue(manager.isAdAvailable(KEY, "icon"));
		assertFalse(manager.isAdAvailable(KEY, "banner"));
	}

	@Test
	public void anEntryThatHoldsNoAdIsPassedOver() throws Exception {
		serve(ad("a", "icon_a"));
		manager.fetchAds(KEY).get();
		// Writes straight into the private cache an entry ck_bad whose payload is not JSON, to
		// check that lookups pass over it.
		final Field cache = AdManager.class.getDeclaredField("_incentivizedCache");
		cache.setAccessible(true);
		((BasicCache) cache.get(manager)).updateCache("ck_bad", "not json", Long.valueOf(3600), null, null);

		// The bad entry blocks neither availability nor getAd, and it does not stop updateAdState
		// from removing "a".
		assertTrue(manager.isAdAvailable(KEY));
		assertEquals("a", manager.getAd("p1", KEY).getAdInventoryId());
		manager.updateAdState("a", Ad.State.TRIGGERED);
		assertNull(manager.getSpecificAd("a"));
	}
}
