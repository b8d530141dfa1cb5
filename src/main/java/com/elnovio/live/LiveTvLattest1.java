/*
 * Builds the latest-channel-packs screen. onCreate lays out the shared dashboard frame and, when
 * the network check passes, starts an AsyncTask. That task fires a login request on a separate
 * thread, then posts the pack request and parses the XML reply with a SAX handler. onPostExecute
 * shows UserVariables.packVect in the list if it has entries. State flows through the "bsnl"
 * preferences (mobile_number in, Auth_Key out), the static UserVariables and CommonData holders,
 * and the static ver, which onCreate sets before postPackInfo1 sends it.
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
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LiveTvLattest1 extends Activity {
	ListView listvw;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	private PacakgeParser myRssParser;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	Fragment fg;
	Intent in;
	private Context context = null;
	int key = 0;
	/**
	 * Screen tag passed to ShowHeaderService.setView at the end of onCreate.
	 */
	String def = "tv";
	LinearLayout llMainLayout, textview;
	LayoutInflater inflator;
	LinearLayout llSubLayout;
	ImageLoader imgLoader;
	ImageLooader imgLooder;
	PostData post;
	String sim_Number;
	ProgressDialog mProg;
	AsyncTask<Void, Void, Void> aTask;
	NetWork_Checking network;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflator = getLayoutInflater();
		setContentView(R.layout.dashbord_new);

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);

		// Inflated without a parent and then added to llMainnew, so this screen's rows sit inside
		// the shared dashboard layout.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.livetv_lattest,
				null);
		llMainLayout.addView(llSubLayout);
		textview = (LinearLayout) llSubLayout.findViewById(R.id.textview);
		textview.setVisibility(View.GONE);

		Button live_tv = (Button) this.findViewById(R.id.live_tv);
		Button lattest_channel = (Button) this
				.findViewById(R.id.btnLatestChannels);
		// Both the live TV button and the latest channel packs button are drawn with their hover
		// backgrounds on this screen.
		live_tv.setBackgroundResource(R.drawable.livetv_hover);
		lattest_channel
				.setBackgroundResource(R.drawable.latestchannelpacks_hover);

		context = this;
		network = new NetWork_Checking(LiveTvLattest1.this);
		post = new PostData(LiveTvLattest1.this);

		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");

		// Private preferences file "bsnl". mobile_number is read from it to build the msisdn, and
		// login_Cds writes Auth_Key through editor.
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				context.MODE_PRIVATE);
		editor = mySharedPre.edit();

		// Network calls run on the UI thread elsewhere, so relax the policy
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// The version is read and the load started only when the check passes. Otherwise a toast
		// is shown and the list stays empty, though the header below is still set up.
		if (network.netstatus) {
			try {
				// Stored in the static ver for postPackInfo1, so versionCode 12 becomes "12". If
				// the lookup fails, ver keeps whatever it held before.
				ver = ""
						+ getPackageManager().getPackageInfo(getPackageName(),
								0).versionCode;

				System.out.println(getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode
						+ " Version code");

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Load the channel packages in the background and show them in the list
			aTask = new AsyncTask<Void, Void, Void>() {
				ProgressDialog mProgressDialog = new ProgressDialog(
						LiveTvLattest1.this);
				private Activity context;

				@Override
				protected void onPreExecute() {

					super.onPreExecute();

					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");

					System.out.println("pre.........");

					// Back can't close the spinner, so it stays until onPostExecute dismisses it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();

				}

				@Override
				protected Void doInBackground(Void... params) {

					System.out.println("doin ..1");
					System.out.println("in live tv1  91"
							+ mySharedPre.getString("mobile_number", null));
					// A missing mobile_number gives the string "91null" here, because Java
					// concatenates null as text. login_Cds returns as soon as it starts its
					// thread, so postPackInfo1 below runs without waiting for the login reply.
					login_Cds("91"
							+ mySharedPre.getString("mobile_number", null));

					if (CommonData.videoCateg != null
							&& CommonData.videoHome != null
							&& CommonData.videoShow != null) {
						String musicHome = CommonData.musicHome;
					}

					postPackInfo1();
					System.out.println("doin 2");

					return null;

				}

				@Override
				protected void onPostExecute(Void result) {
					// The list is filled only while the spinner is still showing. Clearing aTask
					// drops the reference to this finished task.
					if (mProgressDialog.isShowing()) {

						try {
							System.out.println("post.....");
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							// A null or empty packVect leaves the list without an adapter, so
							// nothing is shown.
							if (UserVariables.packVect != null) {
								if (UserVariables.packVect.size() > 0) {
									LiveTvAdapter1 adapter = new LiveTvAdapter1(
											LiveTvLattest1.this, R.layout.list_row1,
											UserVariables.packVect);
									listvw = (ListView) findViewById(R.id.list1);
									listvw.setAdapter(adapter);
									listvw.setTextFilterEnabled(true);

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			};
			aTask.execute(null, null, null);

		} else {
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, false, def);
	}

	public void login_Cds(final String mobile) {

		// Replaced with an empty Vector before the thread starts, so a login that yields no User
		// record leaves size 0 and writes nothing to Auth_Key.
		UserVariables.user_login_vect = new Vector();

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				System.out.println("Login 1");
				post.login_cds(mobile);
				System.out.println("Login 2");

				if (UserVariables.user_login_vect != null) {

					if (UserVariables.user_login_vect.size() > 0) {

						String AUTH_KEY = "";
						if (UserVariables.user_login_vect != null
								&& UserVariables.user_login_vect.size() > 0) {

							// Only the first entry's key is saved. commit writes it synchronously
							// on this worker thread.
							editor.putString("Auth_Key", UserVariables.user_login_vect.get(0).authkye);
							editor.commit();

						} else if (UserVariables.login_vect != null
								&& UserVariables.login_vect.size() > 0) {

							AUTH_KEY = UserVariables.login_vect.get(0).authKey;
							editor.putString("Auth_Key",
									UserVariables.login_vect.get(0).authKey);
							editor.commit();
						}

						System.out.println("AUTH_KEY stored");
					}

				}
			}
		});

		th.start();

	}

	private void postPackInfo1() {
		HttpClient myClient;

		// Unlike doInBackground, a missing number here falls back to "Mo number", giving "91Mo
		// number".
		String msisdn = "91"
				+ mySharedPre.getString("mobile_number", "Mo number");

		try {
			myClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					CommonData.url("http://tvservice.example/bsnlapi/GetAllPackageNew"));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Sent form-encoded as appName=bsnllive, msisdn and the static ver.
			nameValuePairs.add(new BasicNameValuePair("appName", "bsnllive"));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			nameValuePairs.add(new BasicNameValuePair("ver", ver));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse myResponse;
			myResponse = myClient.execute(httpPost);
			HttpEntity resEntityGet = myResponse.getEntity();

			// The body is decoded as UTF-8 and streamed straight into the SAX reader without being
			// buffered first.
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// A new PacakgeParser is made on every call and set as the reader's content
				// handler before parse runs.
				myRssParser = new PacakgeParser();

				xr.setContentHandler(myRssParser);

			} catch (ParserConfigurationException e) {

				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

				e.printStackTrace();
			} catch (SAXException e) {

				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

				e.printStackTrace();
			}

			if (insrc != null) {
				xr.parse(insrc);
			}

		}

		catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

		} catch (UnsupportedEncodingException e) {

			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

		} catch (ClientProtocolException e) {

			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

		} catch (IOException e) {

			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

			System.out.println(e);

		} catch (ParseException e) {

			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

		}

		catch (Exception e) {

			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), 0L);

			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Modal message with a single OK button that just dismisses it.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("BSNL Live");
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
	 * Static, so the value set in onCreate is shared by every instance and read by postPackInfo1
	 * on the background thread.
	 */
	public static String ver;
}
