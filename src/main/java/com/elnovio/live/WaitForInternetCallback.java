/*
 * Abstract callback bound to an activity, with one hook for a successful connection and one for a
 * failed one.
 */
package com.elnovio.live;

import android.app.Activity;

public abstract class WaitForInternetCallback
{
	protected Activity mActivity;
	
	public WaitForInternetCallback(Activity activity)
	{
		mActivity = activity;
	}

	public abstract void onConnectionSuccess();
	
	public abstract void onConnectionFailure();
}
