package com.elnovio.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WaitForInternet {

	// Answers at once, on the caller's thread: NetWork_Checking's callers read netstatus right after.
	public static void setCallback(WaitForInternetCallback callback) {
		ConnectivityManager cm = (ConnectivityManager) callback.mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, and that case takes
		// the failure branch like a network that is present but not connected.
		if (info != null && info.isConnected()) {
			callback.onConnectionSuccess();
		} else {
			System.out.println("WaitForInternet: no connection");
			callback.onConnectionFailure();
		}
	}
}
