/*
 * Shows a download-offer detail screen inside the shared dashboard layout and lets the user buy
 * one of three packs. onCreate fills the image, descriptions and three price lines from the static
 * lists in UserVariables, picks the class id from the launch extras or a stored push ID, and
 * builds the SMS text in the static msg. It then starts an AsyncTask that, behind a spinner,
 * attaches handlers to the three subscribe views. Each handler asks for confirmation, sends msg by
 * SMS to phonemsg and calls musicSubscription, which posts the phone number, class id and chosen
 * pack id to the charging endpoint and reports the outcome in a toast.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class Music_downloadDetail extends Activity {
	GridView gvFeaturedChannels;
	Intent in;
	LinearLayout llMainLayout;
	RelativeLayout llSubLayout;
	LayoutInflater inflator;
	TextView tvMoreChannels;
	ProgressDialog mProg;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	AutoCompleteTextView tvSearch;
	AsyncTask<Void, Void, Void> aTask;
	private Context context = null;
	String def = "";
	/**
	 * Size of UserVariables.my_vids_price taken in onCreate; the click handlers reuse it later to
	 * index the pack ids, so it must be set before any subscribe view is tapped.
	 */
	int size;
	NetWork_Checking network;
	PostData post;
	public int price;
	public String phone;
	Bundle b;
	public int pos;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	/**
	 * SMS body sent on every confirmed subscription; it is built once in onCreate and is static,
	 * so it is shared across instances of this screen.
	 */
	public static String msg = "";
	/**
	 * Class id sent with every charge request; static, so a value set by one instance is still
	 * there for the next.
	 */
	public static String cid = "";
	public static String pid = "";
	/**
	 * Destination number for the activation SMS sent by all three subscribe handlers.
	 */
	public static String phonemsg = "5550123";

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		// The music tab gets its highlighted background and the other three tab buttons get their
		// normal ones.
		Button btnMusic = (Button) findViewById(R.id.music);
		Button btnFirst = (Button) findViewById(R.id.btnMy_Channels1);
		Button btnSecond = (Button) findViewById(R.id.btnMy_Videos);
		Button btnThird = (Button) findViewById(R.id.btnMy_Movies);
		btnMusic.setBackgroundResource(R.drawable.music_hover);
		btnFirst.setBackgroundResource(R.drawable.download);
		btnSecond.setBackgroundResource(R.drawable.categories);
		btnThird.setBackgroundResource(R.drawable.playlist);
		context = this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// The detail layout is inflated on its own and then added to llMainnew, so the
		// findViewById calls below can find its views only because addView runs first.
		llSubLayout = (RelativeLayout) inflator.inflate(
				R.layout.detail_mdownload, null);
		llMainLayout.addView(llSubLayout);
		ImageView item_image = (ImageView) findViewById(R.id.detail_image);
		TextView desc = (TextView) findViewById(R.id.Description1);
		TextView desc2 = (TextView) findViewById(R.id.Description2);
		TextView ShortDesc = (TextView) findViewById(R.id.Description3);
		TextView priceLine = (TextView) findViewById(R.id.priceline);
		TextView priceLine1 = (TextView) findViewById(R.id.priceline1);
		TextView priceLine2 = (TextView) findViewById(R.id.priceline2);
		TextView subscribe1 = (TextView) findViewById(R.id.subscribe1);
		TextView subscribe2 = (TextView) findViewById(R.id.subscribe2);
		TextView subscribe3 = (TextView) findViewById(R.id.subscribe3);
		View rootView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header
				.setView(this, context, rootView, false, true, true, def);
		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		// From API 10 up, all operations are allowed on the main thread, which lets
		// musicSubscription make its blocking HTTP call from a dialog click handler.
		if(android.os.Build.VERSION.SDK_INT>9)
	    {
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	    } 
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Saved mobile number, or null if none was stored; musicSubscription sends it with a "91"
		// prefix, so a null here becomes the text "91null".
		phone = mySharedPre.getString("mobile_number", null);
		System.out.println(phone+"?????????czzzzzz??");
		b = getIntent().getExtras();
		mProg.setMessage("Please wait...");
		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		network = new NetWork_Checking(Music_downloadDetail.this);
		
		// Reads the id and name of the preferred APN row; any failure, such as a null or empty
		// cursor, is logged and sent to the analytics tracker as an exception event, and setup
		// continues.
		try {
			final Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int idIndex = c.getColumnIndex("_id");
			Short currentId = c.getShort(idIndex);
			int nameIndex = c.getColumnIndex("name");
			String currentName = c.getString(nameIndex);
			
		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker()
			.sendEvent(
					"Exception",
					" Featured Channel:: PREFERRED_APN_URI ",
					e.toString(), 0L);
			e.printStackTrace();
		}
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// With no network the screen keeps its empty fields, no handlers are attached and only a
		// toast is shown.
		if (network.netstatus) {
			try {
				// The icon URL is trimmed and its spaces encoded, so " a b.png " becomes
				// "a%20b.png".
				imgLoader.DisplayImage(
						UserVariables.my_vids_detail.get(0).smallIconUrl.trim()
								.replace(" ", "%20"), item_image);
				desc.setText("Unlimited Download Offer");
				desc2.setText(UserVariables.my_vids_detail.get(0).longDesc);
				ShortDesc.setText(UserVariables.my_vids_detail.get(0).shortDescription);
				// The price list needs at least six entries; with fewer, get throws, the catch
				// below swallows it, and the class id lines that follow are skipped.
				size = UserVariables.my_vids_price.size();
				priceLine.setText(UserVariables.my_vids_price.get(size - 2));
				priceLine1.setText(UserVariables.my_vids_price.get(size - 4));
				priceLine2.setText(UserVariables.my_vids_price.get(size - 6));
				
				cid = b == null ? "" : ""+b.getString("class_id");	// a push opens this screen with no extras
				// A non-empty push ID overrides whatever came from the extras.
				if(GCMIntentService.ID!=null && !GCMIntentService.ID.isEmpty()){
				cid=GCMIntentService.ID;
				}
				System.out.println(" CID and PID "+cid+","+pid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				// When gcm is 0 the message also carries the sDesc extra followed by pid and cid
				// run together; otherwise only the fixed text is sent.
				if(UserVariables.gcm==0){ 
					msg = "ACT HelloTV Unlimited Download Offer  "+b.getString("sDesc")+" "+pid+cid;
				}else{
					msg = "ACT HelloTV Unlimited Download Offer ";
				}
			
			}catch(Exception e){
				e.printStackTrace();
			}
			// Shows a non-cancelable spinner while the subscribe handlers are attached, then
			// closes it in onPostExecute.
			aTask = new AsyncTask<Void, Void, Void>() {
				ProgressDialog mProgressDialog = new ProgressDialog(
						Music_downloadDetail.this);
				private Activity context;

				protected void onPreExecute() {
					super.onPreExecute();
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				// Does no loading itself; it only attaches the three subscribe handlers and
				// returns null.
				protected Void doInBackground(Void... params) {
					System.out.println("doin ..1");
					subscribe1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_downloadDetail.this);
							alertDialog.setTitle("Service Activation");
							alertDialog.setMessage("Sending one SMS for Service Activation");
							alertDialog.setIcon(R.drawable.success);
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							           // Sends the SMS with no sent or delivery intents, then
							           // posts the charge request on this same thread; with six
							           // prices, subscribe1 shows index 4 and charges pack id
							           // index 5.
							           SmsManager sms = SmsManager.getDefault();
							           System.out.println("uservariable phone "+phonemsg);
							           sms.sendTextMessage(phonemsg, null, msg, null, null);
							           musicSubscription(UserVariables.my_vids_price.get(size - 1), cid);
							        }
								});
							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
										dialog.cancel();
									}
								});
							alertDialog.show();
							}
					});
					subscribe2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_downloadDetail.this);
							alertDialog.setTitle("Service Activation");
							alertDialog.setMessage("Sending one SMS for Service Activation");
							alertDialog.setIcon(R.drawable.success);
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							           SmsManager sms = SmsManager.getDefault();
							           sms.sendTextMessage(phonemsg, null, msg, null, null);
							           // Same flow as subscribe1, but charges index size - 3, the
							           // entry just after the one shown in priceLine1; with six
							           // prices that is index 3.
							           musicSubscription(UserVariables.my_vids_price.get(size - 3), cid);
							        }
								});
							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
										dialog.cancel();
									}
								});
							alertDialog.show();
							}
					});
					subscribe3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_downloadDetail.this);
							alertDialog.setTitle("Service Activation");
							alertDialog.setMessage("Sending one SMS for Service Activation");
							alertDialog.setIcon(R.drawable.success);
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							           SmsManager sms = SmsManager.getDefault();
							           sms.sendTextMessage(phonemsg, null, msg, null, null);
							           // Charges index size - 5, the entry after the one in
							           // priceLine2; with six prices that is index 1.
							           musicSubscription(UserVariables.my_vids_price.get(size - 5), cid);
							        }
								});
							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
										dialog.cancel();
									}
								});
							alertDialog.show();
							}
					});
					System.out.println("doin 2");
					return null;
				}
				protected void onPostExecute(Void result) {
					// The dialog is dismissed and both it and aTask are cleared only if it is
					// still showing; errors while dismissing go to the analytics tracker.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
						} catch (Exception e) {
							EasyTracker.getTracker().sendEvent(
									"Exception",
									" Featured Channel:: Featured Thread ",
									e.toString(), 0L);
							System.out.println("Feachered channel " + e);
							e.printStackTrace();

						}

					}
				}
			};
			// The three null arguments are ignored because doInBackground does not read its
			// params.
			aTask.execute(new Void[] { null, null, null });
			int my_tv = MY_TV.my_tv;

		} else {
			// mProg is dismissed here even though this method never shows it.
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Posts the mobile number, class id and pack id as a UTF-8 form to the charging endpoint and
	 * blocks until the reply arrives. It shows one toast for a 200 status and another for anything
	 * else, then reads the whole body only to log it. The parameter pid hides the static field of
	 * the same name.
	 */
	public void musicSubscription(String pid , String cid) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both the connect and read timeouts are 30000 ms, so a silent server can hold the
			// caller for about 30 s per phase.
			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("Resquest in Post free method...no by pref "+ phone+" pck id "+pid);
			HttpPost request = new HttpPost(CommonData.url("http://music.store.example/music-store-portlet/appCharge"));
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// The stored number gets the "91" prefix, so "9876543210" is sent as "919876543210".
			postParameters.add(new BasicNameValuePair("mobile", "91"+phone));
			postParameters.add(new BasicNameValuePair("cid", cid));
			postParameters.add(new BasicNameValuePair("pid", pid));
			System.out.println("pack id "+pid+ "  >>>>" + cid);
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, HTTP.UTF_8);
			request.setEntity(formEntity);
			System.out.println(request+ " Url hitting for music  charging...");
			BasicHttpResponse response = (BasicHttpResponse) client.execute(request);
			System.out.println("Status::::::::" +response.getStatusLine().toString());
			System.out.println("Response "+response);
			// The check matches the text of the whole status line, for example "HTTP/1.1 200 OK".
			if(response.getStatusLine().toString().contains("200"))
			{
				Toast.makeText(getApplicationContext(),"Your Reqest in Process, Check My account after some time. Make sure, you have sufficient balance", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(),"Some Server Problem please try again.", Toast.LENGTH_LONG).show();
			}

			// The body is read line by line and joined with the platform line separator; the
			// result is only printed.
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			String result = sb.toString();
			System.out.println("@@@@@@@ " + result);
		} catch (Exception ex) {
			System.out.println(("Error in gold pack " + ex));
			runOnUiThread(new Runnable() {
				public void run() {
					
				}
			});
			ex.printStackTrace();
		}
	}
	/**
	 * Registers this screen with the analytics tracker so its start is recorded; onStop records
	 * the matching stop.
	 */
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}
}
