/*
 * Runs a catalogue search for the query carried in the launching intent and shows the hits in a
 * list. onCreate builds the screen from a dashboard layout plus an inflated item layout. When
 * NetWork_Checking reports a connection, it turns the raw query into a search expression and
 * starts a background task. That task picks the video or music category from the "Parent" extra
 * and calls PostData.search_Category; for music it first posts a content request through
 * postPackInfo1. When the task ends, the list is built from the shared
 * UserVariables.search_vectoer, or showDialog reports that nothing was found.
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

import com.elnovio.util.SubscribeContentParser;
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
 * Searches the video or music catalogue for the query passed in the intent and lists the results.
 */
public class MySearchActivity extends Activity {
	/**
	 * Set to this activity in onCreate and passed to the header setup.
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
	private String[] array_spinner;
	ImageLoader imgLoader;
	ImageLooader imgLooder;
	ListView listvw;
	Fragment fragment;
	Intent intent;
	AsyncTask<Void, Void, Void > aTask;
	Bundle extras;
	SharedPreferences mySharedPre;
	String def = "tv";
	/**
	 * Static flag set by the background task: 0 when the video category is searched, 1 when the
	 * music category is searched. Being static, it keeps its last value across instances of this
	 * activity.
	 */
	public static int key =0;
	/**
	 * Value of the "Parent" extra; "Music" selects the music branch, and any other non-null value
	 * selects the video branch.
	 */
	public String parent;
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
		/** From sublayout getting the text view and hiding it */
		textview = (LinearLayout) llSubLayout.findViewById(R.id.textview);
		// The text row of the item layout is set to GONE, so it takes no space once the item
		// layout is added to the screen.
		textview.setVisibility(View.GONE);
		/** Adding Sublayout in main layout */
		llMainLayout.addView(llSubLayout);
		context = this;
		network = new NetWork_Checking(this);
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		

		mProg.setMessage("Please wait...");
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Above API level 9 the thread policy is replaced by one that permits all operations, so
		// StrictMode reports no thread-policy violations for this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		View currentView = getWindow().getDecorView().getRootView();
		/** Top bar is set and show in the page */
		ShowHeaderService show_header = new ShowHeaderService();
		// Sets up the top bar on the window's root view, passing def ("tv") as the last argument.
		show_header.setView(this, context, currentView, true, true, true, def);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// The intent must carry extras holding "Querry" and "Parent"; a null bundle or a missing
		// "Querry" throws here or in the query building below, before any task starts.
		extras = getIntent().getExtras();
		connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// netstatus is read only once; when it is false a toast is shown and no search runs.
		if (network.netstatus) {

			parent = extras.getString("Parent");
			System.out.println("In search Acitvity "+extras.getString("Querry")+",parent "+parent);
			final String query;
			// A multi-word query searches the whole phrase in the title and both halves as
			// keywords. Example: "star wars movie" gives firstWord "star" and rest " wars movie"
			// (the split keeps the leading space). The query is then "title:star wars movie OR
			// emf.keyword:star OR emf.keyword: wars movie".
			if (extras.getString("Querry").trim().contains(" ")) {
				String firstWord = extras.getString("Querry").trim().substring(0,
						extras.getString("Querry").trim().indexOf(" "));
				String rest = extras.getString("Querry").trim().substring(
						extras.getString("Querry").trim().indexOf(" "));
				System.out.println(firstWord + ", fasd seconf " + rest);
				query = "title:" + extras.getString("Querry").trim()
						+ " OR emf.keyword:" + firstWord + " OR emf.keyword:" + rest;
			} else {
				// A single word such as "cricket" gives "title:cricket" with no keyword terms.
				query = "title:" + extras.getString("Querry").trim();
			}
			// The task's own spinner dialog cannot be cancelled, so the screen stays blocked until
			// onPostExecute dismisses it.
			aTask = new AsyncTask<Void, Void, Void>() {
				private Activity context;
				ProgressDialog mProgressDialog = new ProgressDialog(
						MySearchActivity.this);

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
					// parent must be non-null here; calling equals on null would throw inside the
					// background thread.
					if (!parent.equals("Music")) {
						key=0;
						// The video search uses the category id stored under "VCat" together with
						// the built title/keyword query.
						post.search_Category(	mySharedPre.getString("VCat", null),mySharedPre.getString("Auth_Key", null),query);

					} else {
						key=1;
						System.out.println(mySharedPre.getString("D_offer", null)+" cid>>>>>>");
						// For music, the content request is posted first. Because postPackInfo1
						// swallows its exceptions, the search still runs if that request fails.
						// The music search sends the raw "Querry" text, not the built expression.
						postPackInfo1(mySharedPre.getString("D_offer", null),
								mySharedPre.getString("Auth_Key", null));
						post.search_Category(
								mySharedPre.getString("MCat", null),
								mySharedPre.getString("Auth_Key", null),extras.getString("Querry"));

					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Close progressdialog
					if (mProgressDialog.isShowing()) {
						// Results are handled only if the spinner is still showing. After
						// dismissal, the dialog and task references are cleared. Anything thrown
						// while building the list is printed, not rethrown.
						try {
							System.out.println("post.....");
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							// Hits are read from the shared UserVariables.search_vectoer after the
							// background step; a null or empty vector counts as no result.
							if (UserVariables.search_vectoer != null
									&& UserVariables.search_vectoer.size() > 0) {
								SearchAdapter adapter = new SearchAdapter(MySearchActivity.this,
										R.layout.searchlist_row,
										UserVariables.search_vectoer);
								listvw = (ListView) findViewById(R.id.list1);
								listvw.setAdapter(adapter);
								listvw.setTextFilterEnabled(true);
							} else {
								showDialog("No result Found for "+extras.getString("Querry"));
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
	}

	/**
	 * Posts action "cont" with a content id and the auth key, then feeds the XML reply to a
	 * SubscribeContentParser. The cId value is read from the "D_offer" preference with newlines
	 * removed; the ClassID argument is only printed. Each exception is reported to EasyTracker as
	 * an "Exception" event and not rethrown, so the caller cannot tell success from failure.
	 */
	private void postPackInfo1(String ClassID,String AUTH_KEY) {
		try { // Create a new HttpClient and Post Header
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("action", "cont"));
			System.out.println(ClassID + "?????CID");
			// A missing "D_offer" makes replace throw on null, which ends in the final catch.
			postParameters.add(new BasicNameValuePair("cId", mySharedPre.getString("D_offer", null).replace("\n", "")));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));
			
			httpPost.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = httpClient.execute(httpPost);

			HttpEntity resEntityGet = response.getEntity();
			// The response body is decoded as UTF-8, the charset fixed here.
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet.getContent(), "utf-8"));

			saxParserFactory = SAXParserFactory.newInstance();

			// If the parser cannot be created, the error is reported and execution continues.
			// xmlReader then keeps its earlier value, null on first use, and the parse call below
			// fails into the last catch.
			try {
				saxParser = saxParserFactory.newSAXParser();
				xmlReader = saxParser.getXMLReader();
				SubscribeContentParser categoryMainParser = new SubscribeContentParser();
				xmlReader.setContentHandler(categoryMainParser);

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
				// Parsing drives the content handler; nothing in this method reads the handler's
				// results afterwards.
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
	 * Shows an alert titled "StreamBox" with one OK button that only closes it; used here for the
	 * empty-result message.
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
