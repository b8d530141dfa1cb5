/*
 * Activity that shows a wait message while the mobile number is validated, and holds the network
 * steps around it: a blocking form POST of the stored mobile number and pack id to a portal
 * endpoint, and push registration that reports the device to the app server. onCreate loads the
 * pack details and the mobile number and relaxes StrictMode so network calls may run on the main
 * thread. postFree and gcmRegister then use those values. gcmRegister registers a broadcast
 * receiver and may start a background task, and onDestroy undoes both, so the two must stay
 * paired.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VarifiOtp extends Activity implements View.OnClickListener{
	EditText enterNo;
	public static String hexStr="";
	PostData post;
	Button regbtn;
	/**
	 * Set from CommonData.usermob in onCreate and sent with the server registration; being static,
	 * it keeps its value across instances of this activity.
	 */
	public static String mob;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AsyncTask<Void, Void, Void> freeTask;
	public SharedPreferences mySharedPre;
	ProgressDialog mProg;
	SharedPreferences.Editor editor;
	/**
	 * gcmRegister builds extraInfo; the width and height fields here are shadowed inside
	 * gcmRegister by locals of the same names.
	 */
	int width; int height; public static String extraInfo;
	static String manuf;
	static String model;
	Button okButton;
	String packId;
	static int opt=0;
	/**
	 * Version code as text, set in onCreate; if the package lookup fails it keeps its previous
	 * value, which is null on first use.
	 */
	public static String ver;
	String desc;
	String price;
	String val;
	String pname;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // postFree reads the mobile number and pack id from this preferences file; editor is kept
		 // for later writes to the same file.
		 mySharedPre=getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor=mySharedPre.edit();
		mob=CommonData.usermob;
		setContentView(R.layout.otpdailog);
		getResources();

		try {
			// versionCode is an int, and appending an empty string turns it into text, so 12
			// becomes "12".
			ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode
					+ "";
			System.out.println(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + " Version code");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// For SDK levels above 9, permitAll turns off StrictMode's main-thread network check, so a
		// blocking call such as postFree does not throw NetworkOnMainThreadException on the UI
		// thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		
		
		
		// Each pack value defaults to an empty string if its key was never written.
		pname=mySharedPre.getString("packname", "");
		val=mySharedPre.getString("val", "");
		price=mySharedPre.getString("price", "");
		packId=mySharedPre.getString("packId", "");
		desc=mySharedPre.getString("desc", "");
		
		post = new PostData(this);
		TextView tv=(TextView)findViewById(R.id.texname);
		enterNo=(EditText)findViewById(R.id.mobile_no);
		okButton=(Button)findViewById(R.id.sent_button);
		
		
		// The input field and send button stay hidden, so this screen shows only the status text
		// and a toast.
		enterNo.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		
		tv.setText("Please wait while your mobile number is getting validated.");
		String msg="Register  with One time Password (OTP) to subscribe to "+pname+" The Price of this pack is Rs "+price+" and Duration is "+val+" days.";
		  Toast.makeText(getApplicationContext(), "Please wait.. Verifying OTP ", Toast.LENGTH_LONG).show();
	}
	
	
	
	
	
	/**
	 * Builds a one-button alert whose OK only dismisses it; it uses VarifiOtp.this, so call it on
	 * the UI thread while the activity is alive.
	 */
	private void showDialog(String msg)
	{
		AlertDialog.Builder build= new AlertDialog.Builder(VarifiOtp.this);
		build.setTitle("Acme TV");
		build.setMessage(msg);
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.show();
	}


	/**
	 * Analytics start and stop follow the visible lifecycle, so the tracker records this screen's
	 * session.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
		
	}
	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);		
	}
	
	
	/**
	 * Required by View.OnClickListener; no click is handled here.
	 */
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Sends a blocking form POST on the calling thread with 30-second connect and read timeouts,
	 * and reads the whole reply into a string that is only logged. Any failure, a timeout
	 * included, lands in the catch, which logs it; nothing is returned or shown to the user.
	 */
	private void postFree()
	{
		
		
		try {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			System.out.println("Resquest in Post free method...no by pref "+mySharedPre.getString("mobile_number", null)+" pck id "+mySharedPre.getString("packId",""));
			
			String url =CommonData.url("http://tvportal.example:9080/portalapi/getPackActivation");
			HttpPost httppost = new HttpPost(url);
			
			// Three form fields are sent. msisdn is the stored mobile number with 91 in front, so
			// 5550100 goes out as 915550100, and a missing number is sent as "91null". packId is
			// read again from preferences, and desc is the value cached in onCreate.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Add data
			
			
			nameValuePairs.add(new BasicNameValuePair("msisdn","91"+mySharedPre.getString("mobile_number", null)));
			nameValuePairs.add(new BasicNameValuePair("packId",mySharedPre.getString("packId","")));
			System.out.println("pack id "+packId);
			nameValuePairs.add(new BasicNameValuePair("desc",desc));
			
			// UTF-8 is passed so non-ASCII characters in desc are percent-encoded as UTF-8 bytes.
			UrlEncodedFormEntity imen = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httppost.setEntity(imen);
			System.out.println(httppost+" Url hitting");
			
			// This blocks until the reply arrives or a timeout fires; the cast expects a
			// BasicHttpResponse, and any other response type raises a ClassCastException that ends
			// in the catch.
			org.apache.http.message.BasicHttpResponse responseData = (org.apache.http.message.BasicHttpResponse) httpClient.execute(httppost);

			
			System.out.println("Response "+responseData);
			
			// The body is joined line by line with the platform line separator after each line, so
			// a reply "a\nb" is stored as "a", separator, "b", separator.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseData.getEntity().getContent()));
			String line = "";
			StringBuffer sb = new StringBuffer("");
			String ls = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				sb.append(line + ls);

			}
			reader.close();

			final String content = sb.toString();
			
			System.out.println("@@@@@@@ "+content);
			
			
		} catch (Exception e) {
			
			System.out.println("Error in gold pack "+e);
			
			VarifiOtp.this.runOnUiThread(new Runnable() {
			    public void run() {
			    	
			    	
			    }
			});
			
			
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * Registers the device for push messages and reports it to the app server. It builds extraInfo
	 * and checks device and manifest support; either check can throw, which ends the method in the
	 * catch. It then registers mHandleMessageReceiver and branches on the stored registration id.
	 * An empty id asks GCM for one, an id already registered on the server needs nothing more, and
	 * otherwise a background task calls ServerUtilities.register.
	 */
	protected void gcmRegister()
	{
		
		try {
			Display display = getWindowManager().getDefaultDisplay();
 		   int width = display.getWidth();
 		   int height = display.getHeight();
		
		manuf = android.os.Build.MANUFACTURER;
		model = android.os.Build.MODEL;
		// Carets separate maker and model, and a pipe separates width from height, so a 720x1280
		// display gives maker^model^720|1280.
		extraInfo = "" + manuf + "^" + model + "^" + width + "|" + height;
		System.out.println(manuf+","+model+","+mob);
		System.out.println(manuf+","+model+","+mob);
		
		
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(this);
		// The receiver is registered before the id checks, so it is in place whichever branch
		// follows; onDestroy unregisters it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));
		final String regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("Reg Id is heere "+regId);
			
		if (regId.equals("")) {
			// No registration id yet; ask GCM for one.
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		} else {
			// Device is already registered on GCM, check server.
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
			} else {
				// Try to register again, but not on the UI thread.
				// It's also necessary to cancel the thread onDestroy(),
				// hence the use of AsyncTask instead of a raw thread.
				final Context context = this;
				// ServerUtilities.register runs off the UI thread; the task is kept in
				// mRegisterTask so onDestroy can cancel it.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
					ServerUtilities.register(context, mob, regId, extraInfo);
					
					return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field tells onDestroy there is no task left to cancel.
						mRegisterTask = null;
							
					}
				};
				// execute AsyncTask
				mRegisterTask.execute(new Void[] { null, null, null });
			}
		}
		}
			
		catch (Exception e) {
			System.out.println("IN gcm Reg Method errror.>???"+e);
		}
		
			
	}
	 
	 
	 /**
	  * unregisterReceiver throws IllegalArgumentException if gcmRegister never registered the
	  * receiver; the catch logs it, so super.onDestroy still runs.
	  */
	 @Override
	 protected void onDestroy() {
		 if (mRegisterTask != null) {
				mRegisterTask.cancel(true);
			}
		 try {
			 
			 unregisterReceiver(mHandleMessageReceiver);
				GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
			System.out.println(e);

			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
			 
	    super.onDestroy();
	    
	}
	 
	 
	
		 
		 /**
		  * On each DISPLAY_MESSAGE_ACTION broadcast, WakeLocker acquires and then releases at
		  * once; the intent's contents are not read.
		  */
		 private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					WakeLocker.acquire(getApplicationContext());
					WakeLocker.release();
				}
			};
			
			
			
			
			
}
