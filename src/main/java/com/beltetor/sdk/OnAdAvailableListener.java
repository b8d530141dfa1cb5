/*
 * Callback that is told, by one boolean, whether an ad is available.
 */
package com.beltetor.sdk;

public interface OnAdAvailableListener {
	void onAdAvailable(boolean isAdAvailable);
}
