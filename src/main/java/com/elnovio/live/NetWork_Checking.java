/*
 * Wraps WaitForInternet in one flag: netstatus starts false and is set by the callback's success
 * or failure, or forced false if registering throws SecurityException.
 */
package com.elnovio.live;

import android.app.Activity;

public class NetWork_Checking {
	
	public boolean netstatus=false;
	

	public NetWork_Checking(Activity root) {

		WaitForInternetCallback callback = new WaitForInternetCallback(root) {
			public void onConnectionSuccess() {
				netstatus = true;
			}

			public void onConnectionFailure() {
				netstatus = false;
			}
		};

		try {
			WaitForInternet.setCallback(callback);
		} catch (SecurityException e) {
			netstatus = false;
		}
		
	}
}
