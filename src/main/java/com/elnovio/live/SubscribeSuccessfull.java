/*
 * Shows the outcome of a subscription as a message on a screen built from dashbord_new plus
 * success_subscribs, with the header set up through ShowHeaderService. The pack name comes from
 * the "desc" intent extra. When the network check passes, the text depends on
 * UserVariables.subsVect: a null vector is reported as an already purchased pack, a first entry
 * whose status contains "fail" gives the failure text, and any other status gives a success line.
 * Without a connection, a toast is shown instead.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

/** Class to show message after a successfull subscription **/
public class SubscribeSuccessfull extends Activity {

	PostData psData;
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	TextView tvDesc;
	ImageView ivIcon;
	NetWork_Checking network;
	ProgressDialog mProg;
	LinearLayout twotabs, threetabs;
	private Context context = null;
	SharedPreferences.Editor editor;
	SharedPreferences mySharedPre;
	/**
	 * Passed to ShowHeaderService.setView together with the activity and its root view.
	 */
	String def = "subcribe";
	ImageLoader imgLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context = this;

		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true, def);

		mProg = new ProgressDialog(this);
		inflator = getLayoutInflater();
		imgLoader = new ImageLoader(this);
		psData = new PostData(this);

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				MODE_PRIVATE);
		editor = mySharedPre.edit();

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.success_subscribs, null);
		llMainLayout.addView(llSubLayout);

		tvDesc = (TextView) llSubLayout.findViewById(R.id.tvSubscribe);
		ivIcon = (ImageView) llSubLayout.findViewById(R.id.SubscribedPack);

		network = new NetWork_Checking(this);

		mProg.setMessage("Please wait...");

		// getExtras() returns null when the intent carries no extras, and then this line throws. A
		// missing "desc" key gives null, which prints as "null" in the messages below.
		String packName = getIntent().getExtras().getString("desc");

		ConnectivityManager connection_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		connection_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// The SIM operator name is only printed and logged; nothing below depends on it.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println(">>>>>>>>Operatorrrrrrrrrrr is "
				+ telephonyManager.getSimOperatorName());
		Log.i("the operator is", telephonyManager.getSimOperatorName() + "");

		if (network.netstatus) {
			if (UserVariables.subsVect != null) {
				try {
				
					// The match is case-sensitive, so "failed" counts as a failure and "FAIL" does
					// not. An empty subsVect makes get(0) throw; the catch reports it to analytics
					// and tvDesc keeps its layout text.
					if (UserVariables.subsVect.get(0).status.contains("fail")) {
						tvDesc.setText("Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.");
					} else {
						tvDesc.setText(packName + "  Subscription Successfully Subscribed."
								 +"Please click on Services to watch your channels");
					}
				} catch (Exception e) {
					EasyTracker .getTracker() .sendEvent("Exception", "SubscribeSuccesfull:: initial balance ",e.toString(), 0L);
					System.out.println("You have initial val " + e);
					e.printStackTrace();
					
				}
			} else {
				// A null subsVect is treated as a pack that was bought earlier, not as an error.
				tvDesc.setText(packName + "  Pack Already purchased.");
			}

		} else {
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop for analytics screen tracking.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

}
