/*
 * Checks the user's mobile number and either activates the pack a new user picked or sends an
 * existing user to the Live TV home. onCreate reads the number and the chosen pack from shared
 * preferences and picks the screen text. onClick first starts GCM registration, which runs on its
 * own and is not awaited. For a new pack it then posts the activation in a background task, and
 * only a non-null answer opens the success screen.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

// Reached once the number is trusted (detected, or its OTP SMS arrived). A tap on regbtn registers
// with GCM and the server, then activates the pack a new user picked, or opens the Live TV home.
public class ConfirmOtp extends Activity implements View.OnClickListener {
	/**
	 * Static and public; gcmRegister and ServerUtilities.register send this number, and postFree
	 * adds the country prefix to it.
	 */
	public static String mob;
	/**
	 * Built by gcmRegister as manufacturer^model^width|height; for example "M", "Z" and 480x800
	 * give "M^Z^480|800".
	 */
	public static String extraInfo;
	static String manuf;
	static String model;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AsyncTask<Void, Void, String> freeTask;
	ProgressDialog mProg;
	Button regbtn;
	String packId;
	String desc;
	String price;
	String val;
	String pname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// the OTP wait is over: stop listening for the SMS
		stopService(new Intent(this, ServiceCommunicator.class));

		// The number in CommonData wins; the saved "mobile_number" is used only when that one is
		// null or empty.
		mob = CommonData.usermob;
		if (mob == null || mob.length() == 0)
			mob = mySharedPre.getString("mobile_number", "");
		setContentView(R.layout.confirmopt);

		// Each missing key reads as "", so a user who never picked a pack has an empty packId and
		// isNewPack is false.
		pname = mySharedPre.getString("packname", "");
		val = mySharedPre.getString("val", "");
		price = mySharedPre.getString("price", "");
		packId = mySharedPre.getString("packId", "");
		desc = mySharedPre.getString("desc", "");

		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");
		// Not cancelable, so the user cannot leave the screen while the activation post is
		// running.
		mProg.setCancelable(false);

		TextView tv = (TextView) findViewById(R.id.message);
		if (isNewPack())
			tv.setText("Register  with One time Password (OTP) to subscribe to " + pname + " The Price of this pack is Rs " + price + " and Duration is " + val + " days.");
		else
			tv.setText("Register your mobile number " + mob + " to watch your channels.");
		regbtn = (Button) findViewById(R.id.regbtn);
		regbtn.setOnClickListener(this);
	}

	// a new user who picked a pack in LiveTvChannelActivity
	private boolean isNewPack() {
		return CommonData.offr == 0 && packId.length() > 0;
	}

	@Override
	public void onClick(View v) {
		// Runs on every tap, before either branch, so registration is attempted even when the user
		// goes straight to the home screen.
		gcmRegister();
		if (!isNewPack()) {
			startActivity(new Intent(ConfirmOtp.this, LiveTvLattest1.class));
			// finish removes this screen, so Back from the home screen does not return here.
			finish();
			return;
		}
		freeTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				mProg.show();
			}

			@Override
			protected String doInBackground(Void... params) {
				return postFree();
			}

			@Override
			protected void onPostExecute(String content) {
				mProg.dismiss();
				freeTask = null;
				// Null means postFree caught an exception (network, timeout or XML parse); the
				// screen stays open so the user can tap again.
				if (content == null) {
					Toast.makeText(getApplicationContext(), "Some Server Problem please try again.", Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(ConfirmOtp.this, SubscribeSuccessfull.class);
				// The "desc" extra carries the pack name, not the desc preference.
				intent.putExtra("desc", pname);
				startActivity(intent);
				finish();
			}
		};
		// doInBackground ignores its arguments, so these nulls have no effect.
		freeTask.execute(new Void[] { null, null, null });
	}

	// activates the chosen pack into UserVariables.subsVect; returns the server's answer, or null when the call failed
	private String postFree() {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts of 30 seconds each bound how long the dialog can stay up
			// before the call fails.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			System.out.println("Request in Post free method...no " + mob + " pck id " + packId);

			HttpPost httppost = new HttpPost(CommonData.url("http://tvportal.example:9080/portalapi/getPackActivation"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The server expects the number with "91" in front, so "9876543210" is sent as
			// "919876543210".
			nameValuePairs.add(new BasicNameValuePair("msisdn", "91" + mob));
			nameValuePairs.add(new BasicNameValuePair("packId", packId));
			nameValuePairs.add(new BasicNameValuePair("desc", desc));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse responseData = httpClient.execute(httppost);
			BufferedReader reader = new BufferedReader(new InputStreamReader(responseData.getEntity().getContent()));
			String line = "";
			StringBuffer sb = new StringBuffer("");
			String ls = System.getProperty("line.separator");
			// readLine drops line endings, so each line gets the platform separator back before
			// the text is parsed.
			while ((line = reader.readLine()) != null) {
				sb.append(line + ls);
			}
			reader.close();
			System.out.println("@@@@@@@ " + sb);
			// SubscriptionParser fills UserVariables.subsVect as a side effect; malformed XML
			// throws here, and the method then returns null.
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(new SubscriptionParser());
			xr.parse(new InputSource(new StringReader(sb.toString())));
			return sb.toString();
		} catch (Exception e) {
			System.out.println("Error in pack activation " + e);
			e.printStackTrace();
			return null;
		}
	}

	protected void gcmRegister() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			manuf = android.os.Build.MANUFACTURER;
			model = android.os.Build.MODEL;
			extraInfo = "" + manuf + "^" + model + "^" + width + "|" + height;
			System.out.println(manuf + "," + model + "," + mob);

			// These GCMRegistrar checks throw when the device or the manifest cannot use GCM; the
			// catch below swallows that, so onClick still goes on.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			// An empty id means the device has no GCM registration yet.
			final String regId = GCMRegistrar.getRegistrationId(this);
			System.out.println("Reg Id is here " + regId);

			if (regId.equals("")) {
				// GCMIntentService.onRegistered saves it on the server
				GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(context, mob, regId, extraInfo);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(new Void[] { null, null, null });
			}
			// Skipped when an earlier step throws; that is why onDestroy wraps unregisterReceiver
			// in a try, since it throws for a receiver that was never registered.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		} catch (Exception e) {
			System.out.println("IN gcm Reg Method error " + e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's content is not read; the wake lock is taken and released right away.
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};
}
