/*
 * Shows a grid of featured channels and lets the user subscribe to one of them. When the activity
 * is created, and only if the network check passes, a background task posts a form request and
 * SAX-parses the XML reply. The grid is then filled from the shared static
 * UserVariables.featuredChannel. Tapping a channel icon first stores its position in
 * CommonData.featur_chann, then opens a popup with three plans. Confirming a plan sends an
 * activation SMS, then posts a subscription request on a new thread, which reads that stored
 * position. On success, the UI thread shows a toast and records an analytics transaction using the
 * fields price and pos.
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
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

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

public class FeaturedChannelNew extends Activity {

	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	String key = "YOUR_FLURRY_API_KEY";
	/**
	 * Sends the subscription requests from the worker threads started in the plan click handler.
	 */
	PostData post;
	ProgressDialog mProg;
	/**
	 * Only its netstatus flag, read once in onCreate, decides whether the channel list is fetched
	 * at all.
	 */
	NetWork_Checking network;
	AutoCompleteTextView tvSearch;
	private Context context = null;
	LayoutInflater inflator;
	LinearLayout llMainLayout, llSubLayout;
	ImageLooader imgLooader;
	Intent in;
	TextView tvMoreChannels;
	/**
	 * These three parser fields are replaced on every call to postFeaturedChannel1, so they hold
	 * only the most recent parse.
	 */
	private SAXParser sp;
	private SAXParserFactory spf;
	private XMLReader xr;
	/**
	 * These action ids are matched against actionId in the popup click handler to choose the price
	 * and the last argument of the subscription request.
	 */
	private static final int ID_ONE_DAY = 1;
	private static final int ID_SEVEN_DAYS = 2;
	private static final int ID_THIRTY_DAYS = 3;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	/**
	 * Read from the "mobile_number" preference and null when none is stored. It is used only to
	 * build the transaction id; the SMS destination comes from a separate local of the same name
	 * in getView.
	 */
	public String phone;
	/**
	 * Set to 2, 20 or 30 when a plan is confirmed, and read later by onPurchaseCompleted to
	 * compute the transaction amount.
	 */
	public int price;
	/**
	 * Overwritten on every getView call, so it holds the position of the grid cell most recently
	 * rendered, not the one that was tapped.
	 */
	public int pos;
	String def = "tv";
	/**
	 * Set to null in onPostExecute, so a null value after creation means the fetch has finished.
	 */
	AsyncTask<Void, Void, Void> aTask;

	/**
	 * Builds the screen and its helpers, then either starts the featured-channel fetch or, when
	 * netstatus is false, only shows a network-error toast.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, otherwise the platform
		// throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);

		Button live_tv = (Button) findViewById(R.id.live_tv);
		Button featured_channel = (Button) findViewById(R.id.btnFeaturedChannels);
		// Both buttons get their hover backgrounds, which marks the live TV and featured-channel
		// tabs as the current section.
		live_tv.setBackgroundResource(R.drawable.livetv_hover);
		featured_channel.setBackgroundResource(R.drawable.featuredchannels_hover);

		context = this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// set subview
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.featured_layout,
				null);
		// The inflated featured layout is attached to the main container here, so the findViewById
		// calls that follow also search inside it.
		llMainLayout.addView(llSubLayout);

		// header
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, false, def);

		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);

		// On API levels above 9, permitAll stops StrictMode from raising
		// NetworkOnMainThreadException. This matters for any network call made from the UI thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mySharedPre = this.getApplicationContext().getSharedPreferences(
				"bsnl", Activity.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// May be null when the preference has never been saved.
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		mProg.setCancelable(false);
		mySharedPre = this.getApplicationContext().getSharedPreferences(
				"bsnl", Activity.MODE_PRIVATE);
		editor = mySharedPre.edit();

		network = new NetWork_Checking(this);

		// read the preferred APN
		try {
			final Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			// Any failure in this block is caught and reported as an analytics event instead of
			// stopping onCreate. Examples are a null cursor, an empty result where moveToFirst
			// fails, or a missing permission.
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int index = c.getColumnIndex("_id");
			c.getShort(index);
			index = c.getColumnIndex("name");
			c.getString(index);
		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", e.toString(), 0L);
			e.printStackTrace();
		}

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The flag is checked only once. When it is false no fetch is retried, and the user only
		// sees the toast below.
		if (network.netstatus) {

			aTask = new AsyncTask<Void, Void, Void>() {
				private Activity context;
				// This dialog is created when the anonymous task is constructed, which happens on
				// the UI thread inside onCreate.
				ProgressDialog mProgressDialog = new ProgressDialog(
						FeaturedChannelNew.this);

				protected void onPreExecute() {
					super.onPreExecute();

					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");

					// Because the dialog cannot be cancelled, the user cannot interact with the
					// screen until onPostExecute dismisses it.
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();

				}

				@Override
				protected Void doInBackground(Void... params) {
					System.out.println("doin ..1");
					// Runs the network request and XML parse off the UI thread. It returns
					// nothing; the parsed channels are picked up afterwards from
					// UserVariables.featuredChannel.
					postFeaturedChannel1();
					System.out.println("doin 2");
					return null;

				}

				protected void onPostExecute(Void result) {
					// The grid is filled only while the loading dialog is still showing, so a
					// dialog that has already closed means nothing is rendered.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							// A null or empty vector, which is also the result when
							// postFeaturedChannel1 swallowed an error, leads to the "No Data
							// Available." toast instead of an adapter.
							if (UserVariables.featuredChannel != null
									&& UserVariables.featuredChannel.size() > 0) {
								// The adapter's constructor stores this same vector back into the
								// static field, and every adapter method reads from that field.
								ImageAdapter iadapter = new ImageAdapter(
										UserVariables.featuredChannel);
								gvFeaturedChannels.setAdapter(iadapter);
								gvFeaturedChannels.setTextFilterEnabled(true);
							} else {
								Toast.makeText(getApplicationContext(),
										"No Data Available.", Toast.LENGTH_LONG)
										.show();
							}
						} catch (Exception e) {
							
							EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ", e.toString(), 0L);
							
							System.out.println("Feachered channel " + e);
							e.printStackTrace();
						}

					}
				}

			};
			// The three null arguments are ignored, because doInBackground does not use its
			// params.
			aTask.execute(new Void[] { null, null, null });
			int my_tv = MY_TV.my_tv;
		} else {
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * setContext has to run before activityStart so that EasyTracker has a context when the screen
	 * start is recorded.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().setContext(FeaturedChannelNew.this);

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);

		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Back navigation ends the Flurry session, opens LiveTvLattest1 explicitly and finishes
		// this activity, so it does not stay on the back stack.
		super.onBackPressed();
		FlurryAgent.onEndSession(this);
		Intent intent = new Intent(this, LiveTvLattest1.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Called from the background task. It posts the request, decodes the reply as UTF-8 and parses
	 * it with a FeaturedParser content handler. Each listed checked or parse exception is reported
	 * to analytics and swallowed, so the caller only sees an unchanged or empty channel list.
	 */
	public void postFeaturedChannel1() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(CommonData.url("http://tvapi.example/api/GetFeaturedChannels"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("protocol", "rtsp"));
			nameValuePairs.add(new BasicNameValuePair("deviceModel", "Android"));
			nameValuePairs.add(new BasicNameValuePair("version", "2.3"));
			// The form body is built from the three pairs, giving
			// protocol=rtsp&deviceModel=Android&version=2.3.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					nameValuePairs);
			request.setEntity(formEntity);

			HttpResponse response = client.execute(request);
			HttpEntity resEntityGet = response.getEntity();

			// The body is read as UTF-8 whatever charset the response declares.
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet.getContent(), "utf-8"));
			// A new factory, parser and reader are created on each call, and each replaces the one
			// stored in the field.
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				/* Create a new ContentHandler and apply it to the XML-Reader */
				FeaturedParser myFeaturedParser = new FeaturedParser();
				xr.setContentHandler(myFeaturedParser);
				// do not resolve external entities from the server response
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// setFeature reports an unknown or unsupported feature by throwing a SAXException
				// subclass. The inner catch handles it after xr has already been assigned, so
				// parsing below still goes ahead.
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
				e.printStackTrace();
			} catch (SAXException e) {
				
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
				e.printStackTrace();
			}
			if (insrc != null)
				xr.parse(insrc);

		} catch (SAXException e) {
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
		} catch (ClientProtocolException e) {
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
		} catch (IOException e) {
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
			System.out.println(e);
		} catch (ParseException e) {
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), 0L);
		}

	}

	// image adapter to set data to grid view

	public class ImageAdapter extends BaseAdapter {
		/**
		 * The SMS body is rebuilt on every getView call from CommonData.selectedPosition. Every
		 * row therefore shares the text built most recently, and the YES handler sends that text.
		 */
		String msg;

		/**
		 * Assigns the given vector to the static field, which getCount and getView read directly.
		 */
		public ImageAdapter(Vector data) {

			UserVariables.featuredChannel = data;
		}

		@Override
		public int getCount() {

			// The grid reports one cell per element of the shared vector. onPostExecute only
			// creates this adapter once that vector is known to be non-null and non-empty.
			return UserVariables.featuredChannel.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Items are never handed out through the adapter; getView reads channel data straight
			// from the static vector by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * A new cell is inflated on every call and convertView is ignored, so each scroll builds a
		 * fresh popup and fresh listeners for that cell.
		 */
		@SuppressLint("NewApi")
		@SuppressWarnings({ "deprecation", "deprecation" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			pos = position;
			LayoutInflater li = getLayoutInflater(); // li = LayoutInflater
														// instance
			View MyView = li.inflate(R.layout.grid_item, null);
			TextView tv = (TextView) MyView.findViewById(R.id.tv_name);
			tv.setText(UserVariables.featuredChannel.get(position).ch_name);
			ImageView iv = (ImageView) MyView.findViewById(R.id.fetured_icon);
			// The icon URL is trimmed and each space is replaced by %20, so " ico/My Logo.png "
			// becomes "ico/My%20Logo.png" before it is loaded.
			imgLoader.DisplayImage(UserVariables.featuredChannel.get(position)
					.ico_url.trim().replace(" ", "%20"), iv);

			// The label texts are for display only. The price recorded for analytics is set
			// separately in the click handler from the action id.
			final ActionItem oneDayItem = new ActionItem(ID_ONE_DAY,
					"1 Day in 2 Rs.", getResources().getDrawable(
							R.drawable.subscribe));

			final ActionItem sevenDaysItem = new ActionItem(ID_SEVEN_DAYS,
					"7 Days in 10 Rs.", getResources().getDrawable(
							R.drawable.subscribe));

			final ActionItem thirtyDaysItem = new ActionItem(ID_THIRTY_DAYS,
					"30 Days in 29 Rs.", getResources().getDrawable(
							R.drawable.subscribe));

			thirtyDaysItem.setSticky(true);

			final QuickAction mQuickAction = new QuickAction(
					FeaturedChannelNew.this);

			mQuickAction.addActionItem(oneDayItem);
			mQuickAction.addActionItem(sevenDaysItem);
			mQuickAction.addActionItem(thirtyDaysItem);

			// This local takes the SMS destination from UserVariables.phone, and it hides the
			// field of the same name inside this method.
			final String phone = UserVariables.phone;

			try {
				// The body concatenates the pack name and description with no space between them.
				// For example, packName "Gold", discription "Pack" and Id 7 give "ACT HelloTV
				// GoldPack -7". If the pack lookup throws, msg keeps its previous value.
				msg = "ACT "
						+ "HelloTV "
						+ UserVariables.packVect
								.get(CommonData.selectedPosition).packName
						+ UserVariables.packVect
								.get(CommonData.selectedPosition).discription
						+ " -"
						+ UserVariables.packVect
								.get(CommonData.selectedPosition).Id;
				System.out.println(msg);
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			// setup the action item click listener
			try {
				mQuickAction
						.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
							@Override
							public void onItemClick(QuickAction quickAction, int pos,
									int actionId) {

								// A new confirmation dialog is built for every popup selection.
								// Nothing is sent unless the user presses YES.
								final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
										FeaturedChannelNew.this);
								// Setting Dialog Title
								alertDialog
										.setTitle("Service Activation");
								// Setting Dialog Message
								alertDialog
										.setMessage("Sending one SMS for Service Activation");
								// Setting Icon to Dialog
								alertDialog.setIcon(R.drawable.success);

								// Setting Positive
								// "Yes" Button
								alertDialog.setPositiveButton(
										"YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The channel name comes from the position captured
												// when this cell was rendered, not from
												// CommonData.featur_chann.
												EasyTracker
														.getTracker()
														.sendEvent(
																"Transaction",
																"Feature Channel::Subscribe Option",
																"Channel name :-"
																		+ UserVariables.featuredChannel
																				.get(position).ch_name,
																1L);
												// The SMS is sent without sent or delivery intents,
												// so its outcome is not reported. It happens before,
												// and independently of, the subscription request
												// below.
												SmsManager sms = SmsManager
														.getDefault();
												sms.sendTextMessage(phone,
														null, msg,
														null, null);

												try {
													EasyTracker
															.getTracker()
															.sendEvent(
																	"Transaction",
																	"Feature Channel::Subscribe Option",
																	"Channel name :-"
																			+ UserVariables.featuredChannel
																					.get(position).ch_name,
																	1L);
													// actionID is id of onclick
													// item
													ActionItem actionItem = quickAction
															.getActionItem(pos);

													// One day sets price 2 and passes "5" as the last
													// request argument. Seven days uses 20 and "4", and
													// thirty days uses 30 and "3".
													if (actionId == ID_ONE_DAY) {
														price = 2;
														// The subscription request runs on a new plain
														// thread, and the result is shown back on the UI
														// thread through runOnUiThread.
														Thread thNew = new Thread(
																new Runnable() {

																	public void run() {

																		// When subsVect exists it is emptied first, so the
																		// status read afterwards can only come from this
																		// request. Apart from that, both branches make the
																		// same request.
																		if (UserVariables.subsVect != null) {
																			UserVariables.subsVect
																					.removeAllElements();
																			// The stored number is prefixed with the country
																			// code, so "9000000000" becomes "919000000000". When
																			// no number is stored, the literal text "Mo number"
																			// is used after the prefix instead.
																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			// The channel id is taken from
																			// CommonData.featur_chann, which the icon click
																			// stored, not from this cell's captured position.
																			// The one-day request goes to port 9080.
																			post.postSubscription(
																					CommonData.url("http://tvapi.example:9080/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"5");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					// A null subsVect shows the already-purchased toast.
																					// Otherwise the first status must contain the exact
																					// text "Sucess" for the success toast and the
																					// transaction to follow; any other status shows
																					// nothing.
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Pack Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		} else {

																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			post.postSubscription(
																					CommonData.url("http://tvapi.example:9080/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"5");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						// Same check as above, but this branch's toast reads
																						// "Channel Already purchased" rather than "Pack
																						// Already purchased".
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Channel Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		}
																	}
																});

														thNew.start();
													}
													// The seven-day path repeats the one-day steps on
													// the default endpoint, with price 20 and last
													// argument "4".
													if (actionId == ID_SEVEN_DAYS) {
														price = 20;
														Thread thNew = new Thread(
																new Runnable() {

																	public void run() {

																		if (UserVariables.subsVect != null) {
																			UserVariables.subsVect
																					.removeAllElements();
																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			post.postSubscription(
																					CommonData.url("http://tvapi.example/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"4");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Channel Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		} else {

																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			post.postSubscription(
																					CommonData.url("http://tvapi.example/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"4");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Channel Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		}
																	}
																});
														thNew.start();
													}
													// The thirty-day path repeats the same steps with
													// price 30 and last argument "3".
													if (actionId == ID_THIRTY_DAYS) {
														price = 30;
														Thread thNew = new Thread(
																new Runnable() {

																	public void run() {

																		if (UserVariables.subsVect != null) {
																			UserVariables.subsVect
																					.removeAllElements();
																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			post.postSubscription(
																					CommonData.url("http://tvapi.example/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"3");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Channel Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		} else {

																			String msisdn = "91"
																					+ mySharedPre
																							.getString(
																									"mobile_number",
																									"Mo number");
																			post.postSubscription(
																					CommonData.url("http://tvapi.example/api/Subscribe"),
																					"liveapp",
																					UserVariables.featuredChannel
																							.get(CommonData.featur_chann).Id,
																					msisdn,
																					"4",
																					"3");
																			runOnUiThread(new Runnable() {

																				@Override
																				public void run() {
																					if (UserVariables.subsVect != null)
																						if (!UserVariables.subsVect
																								.get(0).status
																								.contains("Sucess")) {

																						} else {
																							Toast.makeText(
																									FeaturedChannelNew.this,
																									"Subscription Successfully Subscribed",
																									Toast.LENGTH_LONG)
																									.show();
																							onPurchaseCompleted();
																						}
																					else {
																						Toast.makeText(
																								FeaturedChannelNew.this,
																								"Channel Already purchased",
																								Toast.LENGTH_LONG)
																								.show();
																					}
																				}

																			});
																		}
																	}
																});
														thNew.start();
													}Toast.makeText(getApplicationContext(),
															"Please Wait...",
															Toast.LENGTH_LONG)
															.show();
												} catch (Exception e) {
													
													// Exceptions raised while dispatching the plan are
													// reported to analytics and logged. The dialog then
													// simply closes, with no message to the user.
													EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Subscription Clicking ", e.toString(), 0L);
													System.out
															.println("error during on click on subscription.."
																	+ e);
													e.printStackTrace();
												}
											}
										});

								// Setting Negative
								// "NO" Button
								alertDialog.setNegativeButton(
										"NO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});

								// Showing Alert Message
								alertDialog.show();
							}
						});
			} catch (Exception e1) {
				System.out.println(e1.getMessage());
				e1.printStackTrace();
			}
			// Shows a short toast every time the popup closes, whether or not a plan was chosen.
			mQuickAction
					.setOnDismissListener(new QuickAction.OnDismissListener() {
						public void onDismiss() {
							Toast.makeText(getApplicationContext(),
									"Ups..dismissed", Toast.LENGTH_SHORT)
									.show();
						}
					});

			// The tapped position must be stored in CommonData.featur_chann before the popup is
			// shown, because the subscription threads read it later.
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CommonData.featur_chann = position;
					mQuickAction.show(v);
				}
			});

			return MyView;
		}

		/**
		 * Runs on the UI thread after a successful status. The order id is the phone field, an
		 * underscore and the current millis. Amounts are in micros, so price 20 gives 20000000.
		 * The item uses pos, the position most recently rendered by getView.
		 */
		public void onPurchaseCompleted() {
			Transaction myTrans = new Transaction.Builder(
					phone + "_" + System.currentTimeMillis(), price * 1000000)
					.setAffiliation("Hello1 App Store").setTotalTaxInMicros(0)
					.setShippingCostInMicros(0).setCurrencyCode("INR").build();
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"
					+ UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name,
					price * 1000000, 1L).setProductCategory("Live Tv").build());

			Tracker myTracker = EasyTracker.getTracker();

			myTracker.sendTransaction(myTrans);

		}

	}// image adapter
}
