/*
 * Drives AdManager end to end and prints each result instead of asserting, so the printed lines
 * show how availability and an ad's state change after each call.
 */
package com.beltetor.sdk.example;

import com.beltetor.sdk.comm.AdsServiceProxy;
import com.beltetor.sdk.comm.CommContext;
import com.beltetor.sdk.comm.ImageServiceProxy;
import com.beltetor.sdk.data.cache.Ad;
import com.beltetor.sdk.data.cache.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad cache once through, inside Robolectric (AdManager needs an Android Context): initialize,
 * fetch, get an ad for a placement, mark it shown and triggered. The stand-in ad service answers with
 * the one ad and icon given below. main runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class AdCacheExample {

	/**
	 * JUnitCore.main runs the one test, prints a summary and ends the process with its status.
	 */
	public static void main(final String[] args) {
		JUnitCore.main(AdCacheExample.class.getName());
	}

	@Test
	public void run() throws Exception {
		// The id "icon1" is the one the ad JSON lists under images with type icon, the type the
		// later availability check asks about.
		ImageServiceProxy.getInstance().putImage("icon1", "image/png", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The JSON uses org.json's lenient syntax with unquoted keys and single quotes; cache_ttl
		// 3600 means one hour, since cache TTLs are in seconds.
		AdsServiceProxy.getInstance().setAds(new JSONArray().put(new JSONObject("{cache_key: 'ck1', inventory_id: 'inv1', cache_ttl: 3600, images: [{id: 'icon1', type: 'icon'}],"
				+ " tracking_metadata: 'tm1', download_url: 'market://details?id=com.example.game', app_metadata: 'am1',"
				+ " product: {marketplace_application_id: 'com.example.game', description: 'A game'}}")));

		// Initialization with the Robolectric application comes before getInstance is called.
		AdManager.initialize(new CommContext(RuntimeEnvironment.getApplication()));
		final AdManager manager = AdManager.getInstance();

		// The fetch result is printed through get() before the availability checks run.
		System.out.println("AdCacheExample: fetchAds(COINS) -> ad available: " + manager.fetchAds("COINS").get());
		System.out.println("AdCacheExample: isAdAvailable(COINS, icon): " + manager.isAdAvailable("COINS", "icon"));

		// "main_menu" is the placement and "COINS" the ad type, the same type that was fetched.
		final Ad ad = manager.getAd("main_menu", "COINS");
		System.out.println("AdCacheExample: getAd(main_menu, COINS) -> " + ad.getAdInventoryId() + " state " + ad.getState() + " app " + ad.getProductMarketplaceApplicationId());
		System.out.println("AdCacheExample: cached as " + manager.getSpecificAd(ad.getAdInventoryId()).getAdJson());
		System.out.println("AdCacheExample: isAdAvailable(COINS) after it was shown: " + manager.isAdAvailable("COINS"));

		// After TRIGGERED, the last two prints show what a lookup by inventory id and a new getAd
		// for the same placement return.
		manager.updateAdState(ad.getAdInventoryId(), Ad.State.TRIGGERED);
		System.out.println("AdCacheExample: after TRIGGERED, getSpecificAd(" + ad.getAdInventoryId() + ") -> " + manager.getSpecificAd(ad.getAdInventoryId()));
		System.out.println("AdCacheExample: getAd(main_menu, COINS) -> " + manager.getAd("main_menu", "COINS"));
	}
}
