// Stand-in for the GCM client library (com.google.android.gcm.GCMBroadcastReceiver), which no
// registry serves. It forwards the com.google.android.c2dm.intent.RECEIVE and REGISTRATION
// intents it receives to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, GCMRegistrar.serviceClassName(context));
		context.startService(intent);
	}
}
