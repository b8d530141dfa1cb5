/*
 * Keeps one SMS receiver registered while the number is being checked. Each start replaces any
 * earlier receiver with one built from the new extras, and onDestroy removes it. ConfirmOtp stops
 * the service once the check is done.
 */
package com.elnovio.live;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

// Started with extras HEX (the code sent by SMS) and MOBILE; listens for the OTP SMS.
public class ServiceCommunicator extends Service {

	SimpleSmsReciever mSMSreceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle b = intent.getExtras();
		String hex = b.getString("HEX");
		String mobile = b.getString("MOBILE");
		System.out.println("ServiceCommunicator mobile " + mobile);

		// Prevents a second start from leaving two receivers active.
		if (mSMSreceiver != null)
			unregisterReceiver(mSMSreceiver);
		mSMSreceiver = new SimpleSmsReciever(mobile, hex, this);
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// The high priority puts this receiver ahead of lower-priority receivers of the SMS
		// broadcast.
		filter.setPriority(999);
		registerReceiver(mSMSreceiver, filter);
		// Not restarted after the system kills it; the OTP wait then needs a new start.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mSMSreceiver != null)
			unregisterReceiver(mSMSreceiver);
		mSMSreceiver = null;
		super.onDestroy();
	}
}
