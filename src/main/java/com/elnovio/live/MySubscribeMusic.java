/*
 * Fetches the user's purchased music from the subscriber API and shows it in a list. onCreate
 * builds the same dashboard-plus-item layout. If NetWork_Checking reports a connection, it runs a
 * background task whose only work is postPackInfo1, which posts a "getpurchase" request and
 * streams the XML reply into Music_Subscribed_Parser. On completion the adapter is built from the
 * shared UserVariables.my_music_subs, or showDialog reports that nothing was purchased. The top
 * bar is attached last, after the task has started or the network toast has been shown.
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
import android.net.ConnectivityManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elnovio.util.Music_Subscribed_Parser;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * Lists the music content the user has purchased.
 */
public class MySubscribeMusic extends Activity {

	/**
	 * Assigned this activity in onCreate and passed to the header setup at its end.
	 */
	private Context context = null;
	
	PostData post;
	String sim_Number;
	NetWork_Checking network;
	SharedPreferences.Editor editor;
	private SAXParserFactory saxParserFactory;
	private SAXParser saxParser;
	private XMLReader xmlReader;
	private PacakgeParser packageParser;
	ProgressDialog mProg;
	ImageLoader imgLoader;
	ImageLooader imgLooder;
	ListView listvw;
	Fragment fragment;
	Intent intent;
	AsyncTask<Void, Void, Void > aTask;
	SharedPreferences mySharedPre;
	int key=0;
	String def = "tv";
	LayoutInflater inflator;
	LinearLayout llMainLayout;
	LinearLayout llSubLayout;
	LinearLayout textview;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** Main layout is created */
		inflator = getLayoutInflater();
		setContentView(R.layout.dashbord_new);
		/** getting id of main layout */
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		/**  saving item Layout in SubLayout after inflating  */
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.livetv_lattest,
				null);
		
		/** Adding Sublayout in main layout */
		llMainLayout.addView(llSubLayout);
		textview = (LinearLayout) llSubLayout.findViewById(R.id.textview);
		// Hides the text row of the attached item layout with GONE, so it takes no space.
		textview.setVisibility(View.GONE);
		
		context = this;
		network = new NetWork_Checking(this);
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Above API level 9 the thread policy is replaced by one that permits all operations, so
		// StrictMode reports no thread-policy violations.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// With no connection only a toast is shown; the header is still set up below.
		if (network.netstatus) {
			// The spinner cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it. The request and parsing run in doInBackground, off the main thread.
			aTask = new AsyncTask<Void, Void, Void>() {
				private Activity context;
				ProgressDialog mProgressDialog = new ProgressDialog(
						MySubscribeMusic.this);

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Set progressdialog message
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					// Show progressdialog
					mProgressDialog.show();

				}

				@Override
				protected Void doInBackground(Void... params) {

					// A missing "Auth_Key" passes null on. postPackInfo1 catches every Exception,
					// so the task still reaches onPostExecute.
					postPackInfo1(mySharedPre.getString("Auth_Key", null));

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Close progressdialog
					if (mProgressDialog.isShowing()) {
						// Results are handled only if the spinner is still up. After dismissal,
						// the dialog and task references are cleared. Errors while building the
						// list are printed, not rethrown.
						try {
							System.out.println("post.....");
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							// Purchases are read from the shared UserVariables.my_music_subs; a
							// null or empty list shows the no-content dialog.
							if (UserVariables.my_music_subs != null
									&& UserVariables.my_music_subs.size() > 0) {
								
								// Rows use the videolist_row layout through MusicSubscribeAdapter.
								MusicSubscribeAdapter adapter = new MusicSubscribeAdapter(MySubscribeMusic.this,
										R.layout.videolist_row,
										UserVariables.my_music_subs);
								listvw = (ListView) findViewById(R.id.list1);
								listvw.setAdapter(adapter);
								listvw.setTextFilterEnabled(true);
							} else {
								showDialog("No purchased content available");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			aTask.execute(null, null, null);

		} else {
			Toast.makeText(this, "Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
		// The header is set up after the network branch, so it is attached whether or not the
		// check passed.
		View currentView = getWindow().getDecorView().getRootView();
		/** Top bar is set and show in the page */
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true, def);

	}

	/**
	 * Posts action "getpurchase" with only the auth key and parses the XML reply with a
	 * Music_Subscribed_Parser as it streams in. Network, encoding and parse failures are each
	 * reported to EasyTracker as an "Exception" event and then dropped.
	 */
	private void postPackInfo1(String AUTH_KEY) {
		String Number = "91"+ mySharedPre.getString("mobile_number", "Mo number");
		try { // Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("action", "getpurchase"));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));
			
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = httpClient.execute(httpPost);

			HttpEntity resEntityGet = response.getEntity();
			// The body is read as UTF-8, the charset fixed here.
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet.getContent(), "utf-8"));

			saxParserFactory = SAXParserFactory.newInstance();

			// If parser setup fails, the error is reported and execution continues. xmlReader
			// keeps its earlier value, null on first use, and the parse below then fails into the
			// final catch.
			try {
				saxParser = saxParserFactory.newSAXParser();
				xmlReader = saxParser.getXMLReader();
				Music_Subscribed_Parser myRssParser = new Music_Subscribed_Parser();
			     xmlReader.setContentHandler(myRssParser); 

			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
						e.toString(), 0L);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
						e.toString(), 0L);
				e.printStackTrace();
			}

			if (insrc != null) {
				xmlReader.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);

			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ",
					e.toString(), 0L);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}


	/**
	 * Alert titled "StreamBox" with one OK button that only closes it; shows the no-purchases
	 * message.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle("StreamBox");
		build.setMessage(msg);
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		build.show();
	}

}
