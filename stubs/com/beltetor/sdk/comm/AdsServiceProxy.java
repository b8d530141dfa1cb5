// Stand-in for the ad service's ads request. It answers every request with the ads a caller gave it
// through setAds, wrapped in the response JSON AdManager reads; it calls no host.
package com.beltetor.sdk.comm;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsServiceProxy {

	private static final AdsServiceProxy _Instance = new AdsServiceProxy();
	private String _ads = "[]";

	public static AdsServiceProxy getInstance() {
		return _Instance;
	}

	public synchronized void setAds(final JSONArray ads) {
		this._ads = ads.toString();
	}

	public synchronized Operation getAds(final CommContext commContext, final int adCount, final String currencyKey, final boolean unused) throws JSONException {
		final JSONObject currency = new JSONObject().put("type", "none".equals(currencyKey) ? "non_incentivized" : "incentivized").put("key", currencyKey).put("name", currencyKey);
		final JSONObject response = new JSONObject().put("return", new JSONObject().put("virtual_currency", currency).put("result", new JSONArray(this._ads)));
		return new Operation(new Result(200, new HashMap<String, List<String>>(), response.toString().getBytes(StandardCharsets.UTF_8)), null);
	}
}
