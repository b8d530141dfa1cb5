/*
 * Typed reads from one private preferences file; every getter goes straight to SharedPreferences,
 * so a value written there is seen on the next call.
 */
package com.beltetor.sdk.comm;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK settings, kept in the application's "getjar_config" preferences; a missing key gives the default. */
public class GetJarConfig {

	private final SharedPreferences _prefs;

	private GetJarConfig(final SharedPreferences prefs) {
		this._prefs = prefs;
	}

	/**
	 * Each call builds a new wrapper over the same file; the boolean argument is ignored.
	 */
	public static GetJarConfig getInstance(final CommContext commContext, final boolean unused) {
		return new GetJarConfig(commContext.getApplicationContext().getSharedPreferences("getjar_config", Context.MODE_PRIVATE));
	}

	public boolean getBooleanValue(final String key, final boolean defaultValue) {
		return this._prefs.getBoolean(key, defaultValue);
	}

	public int getIntegerValue(final String key, final int defaultValue) {
		return this._prefs.getInt(key, defaultValue);
	}
}
