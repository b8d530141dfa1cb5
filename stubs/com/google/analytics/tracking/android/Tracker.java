// Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.Tracker),
// which no registry serves. Calls are accepted and dropped; nothing is sent anywhere.
package com.google.analytics.tracking.android;

public class Tracker {

	public void sendEvent(String category, String action, String label, Long value) {
	}

	public void sendTransaction(Transaction transaction) {
	}
}
