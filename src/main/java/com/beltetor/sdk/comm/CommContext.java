/*
 * Holds the application context of whatever Context it is built with, never that Context itself.
 */
package com.beltetor.sdk.comm;

import android.content.Context;

public class CommContext {

	private final Context _applicationContext;

	public CommContext(final Context context) {
		this._applicationContext = context.getApplicationContext();
	}

	public Context getApplicationContext() {
		return this._applicationContext;
	}
}
