/*
 * Shows an unsubscribe screen: the success_subscribs layout is inflated into the dashboard
 * container. onCreate then picks one outcome from the network status, the SIM operator name and
 * Wi-Fi availability. With a network and a matching operator it shows either a Wi-Fi warning
 * dialog or an SMS instruction in tvDesc; otherwise it shows a toast. No request is sent from this
 * screen, and onStart and onStop bracket analytics tracking.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

public class UnsubscribeActivity extends Activity {

	ImageView ivIcon;
	ImageLoader imgLoader;
	LinearLayout llMainLayout, llSubLayout;
	TextView tvDesc;
	ProgressDialog mProg;
	PostData psData;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	LayoutInflater inflator;
	NetWork_Checking network;

	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashbord_new);
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);

		mProg = new ProgressDialog(UnsubscribeActivity.this);
		inflator = getLayoutInflater();
		imgLoader = new ImageLoader(UnsubscribeActivity.this);
		psData = new PostData(UnsubscribeActivity.this);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();

		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.success_subscribs, null);
		tvDesc = (TextView) llSubLayout.findViewById(R.id.tvSubscribe);
		ivIcon = (ImageView) llSubLayout.findViewById(R.id.SubscribedPack);

		// Added with fill-parent width and height so the sub-layout takes the whole container.
		llMainLayout.addView(llSubLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		network = new NetWork_Checking(UnsubscribeActivity.this);
		mProg.setMessage("Please wait...");

		int ctegMovie = CtegMovieActivity.ctegMovie; 
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// isAvailable reports whether Wi-Fi connectivity is possible, not whether Wi-Fi is
		// connected, so the warning below can appear while mobile data is in use.
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		System.out.println(">>>>>>>>Operatorrrrrrrrrrr is "+ telephonyManager.getSimOperatorName());
		Log.i("the operator is",telephonyManager.getSimOperatorName()+"");
		if (network.netstatus) {
				// contains is case-sensitive and matches anywhere in the operator name, so any
				// name holding one of the three strings passes.
				if (telephonyManager.getSimOperatorName().contains("BSNL") || telephonyManager.getSimOperatorName().contains("CellOne") || telephonyManager.getSimOperatorName().contains("EX-cel")){
					// On this branch the dialog's only button just closes it, and tvDesc keeps
					// whatever text the layout gives it.
					if(wifi.isAvailable())
					{
						AlertDialog.Builder bu = new AlertDialog.Builder(
								UnsubscribeActivity.this);
						bu.setTitle("BSNL Live");
						bu.setMessage("This App will not work with Wi-fi network. Please, use BSNL apn only.");
						bu.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						bu.show();
					}else
					{
						tvDesc.setText("Please Send SMS to 12345 with code ABCDEF DEACT to Unsubscribe.");
					}
				} else {
					mProg.dismiss();
					Toast.makeText(UnsubscribeActivity.this,
							"Please use only BsnlStream Apn", Toast.LENGTH_LONG).show();
				}
			} else {
				mProg.dismiss();
				Toast.makeText(UnsubscribeActivity.this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Tracking for this activity starts here and stops in onStop; the tracker context is set to
	 * this activity before each call.
	 */
	@Override
	public void onStart() {
	super.onStart();
	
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
