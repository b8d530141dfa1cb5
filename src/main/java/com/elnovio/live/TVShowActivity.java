/*
 * Shows a two-column grid of video shows and opens a detail screen when one is tapped. onCreate
 * lays out the screen. If NetWork_Checking reports a connection, it runs an AsyncTask: the
 * background step calls PostData.category_show_cds, and the completion step binds the shared
 * UserVariables.vect_show_obj to an ImageAdapter. Tapping a thumbnail posts that item's classId on
 * the UI thread and parses the reply with SubscribeContentParser. It then passes the item's texts
 * and the last four entries of UserVariables.my_vids_price to Music_Detail. All list data is
 * shared with the parsers through static UserVariables fields rather than held by the adapter.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.Display;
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

import com.elnovio.util.SubscribeContentParser;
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

public class TVShowActivity extends Activity {
	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	Intent in;
	AsyncTask<Void, Void, Void> aTask;

	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	PostData post;

	String key = "YOUR_API_KEY";

	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;

	ProgressDialog mProg;
	NetWork_Checking network;

	private Context context = null;

	String def = "vids";

	/**
	 * Every cell that getView builds overwrites this, so it holds the most recently built
	 * position; onPurchaseCompleted uses it to index UserVariables.featuredChannel.
	 */
	public int pos;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dashbord_new);

		Button btnMy_Shows = (Button) findViewById(R.id.btnMy_Videos);
		Button btnVideos = (Button) findViewById(R.id.videos);

		btnVideos.setBackgroundResource(R.drawable.videos_hover);
		btnMy_Shows.setBackgroundResource(R.drawable.tvshows_hover);

		this.context = this;

		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);

		View currentView = this.getWindow().getDecorView().getRootView();

		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(TVShowActivity.this, context, currentView, false,
				true, true, def);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		imgLoader = new ImageLoader(TVShowActivity.this);
		imgLooader = new ImageLooader();
		post = new PostData(TVShowActivity.this);
		mProg = new ProgressDialog(TVShowActivity.this);

		// Lifting all thread-policy checks lets postContent run its HTTP request and XML parse
		// inside a click handler on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number has been saved; onPurchaseCompleted puts this value at the start of
		// the transaction id.
		phone = mySharedPre.getString("mobile_number", null);

		mProg.setMessage("Please wait...");

		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);

		gvFeaturedChannels.setNumColumns(2);
		// Example: on a 720-pixel-wide display each column is set to 720 / 2 - 10 = 350 pixels.
		gvFeaturedChannels.setColumnWidth(width / 2 - 10);

		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		network = new NetWork_Checking(TVShowActivity.this);

		// Reads the id and name of the preferred APN from the telephony provider. Any exception,
		// including one from a null or empty cursor, is printed and sent to analytics, and
		// onCreate carries on.
		try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int id = c.getColumnIndex("_id");
			short apnId = c.getShort(id);
			int name = c.getColumnIndex("name");
			String apnName = c.getString(name);
		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" Featured Channel:: PREFERRED_APN_URI ", e.toString(), 0L);
			e.printStackTrace();
		}
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));


		// Without a connection no task starts, so the grid gets no adapter and only a toast
		// appears.
		if (network.netstatus) {

			aTask = new AsyncTask<Void, Void, Void>() {
				// This spinner belongs to the task and is separate from mProg; it is
				// non-cancelable, so the user cannot dismiss it while the list loads.
				ProgressDialog mProgressDialog = new ProgressDialog(
						TVShowActivity.this);

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);

					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... unused) {
					System.out.println("doin ..1");
					// onPostExecute reads the outcome from UserVariables, not from this method's
					// return value, which is always null.
					post.category_show_cds(CommonData.videoShow, mySharedPre
							.getString("Auth_Key", null));
					System.out.println("doin 2");
					return (null);
				}

				@Override
				protected void onPostExecute(Void v) {
					// Results are handled only while this task's spinner is still showing. The
					// spinner and aTask are released before the list is checked.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							System.out.println("price "
									+ UserVariables.my_vids_price.size());
							for (int i = 0; i < UserVariables.my_vids_price
									.size(); i++)
								System.out
										.println("price & id "
												+ UserVariables.my_vids_price
														.get(i));

							// A null or empty list gives a toast and no adapter is set.
							if (UserVariables.vect_show_obj == null
									|| UserVariables.vect_show_obj.size() <= 0) {
								Toast.makeText(getApplicationContext(),
										"No Data Available.", Toast.LENGTH_LONG)
										.show();
							} else {
								gvFeaturedChannels.setAdapter(new ImageAdapter(
										UserVariables.vect_show_obj));
								gvFeaturedChannels.setTextFilterEnabled(true);
							}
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

			// The three null arguments are ignored because doInBackground never reads its
			// parameters.
			aTask.execute(new Void[] { null, null, null });
			int my_tv = MY_TV.my_tv;
		} else {
			mProg.dismiss();
			Toast.makeText(TVShowActivity.this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Analytics tracking for this screen starts here and stops in onStop; the tracker context is
	 * set to this activity before each call.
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

	/**
	 * Reads every cell straight from UserVariables.vect_show_obj, so a later assignment to that
	 * static field changes what the grid shows on its next redraw.
	 */
	public class ImageAdapter extends BaseAdapter {
		String msg;

		/**
		 * The vector is stored in the shared static field, not in the adapter; getCount and
		 * getView read it from there.
		 */
		public ImageAdapter(Vector data) {
			UserVariables.vect_show_obj = data;
		}

		public int getCount() {
			return MY_TV.my_tv == 0 ? UserVariables.vect_show_obj.size()
					 : UserVariables.vect_show_obj.size();
					 
		}

		/**
		 * No item objects or ids are exposed; the click handler reaches the data by position
		 * instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView when the grid offers one, then rebinds thumbnail and title for the
		 * item at position. Any exception while binding is only printed.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			pos = position;
			ImageView iv = null;
			LayoutInflater li = getLayoutInflater();
			if (convertView == null) {
				convertView = li.inflate(R.layout.grid_view2, parent, false);
			}
			try {
				iv = (ImageView) convertView.findViewById(R.id.thumbnail);

				// Example: a URL " a b.png " is trimmed to "a b.png" and loaded as "a%20b.png";
				// spaces are the only characters escaped.
				imgLoader.DisplayImage(UserVariables.vect_show_obj
						.get(position).largeIconUrl.trim().replace(" ",
						"%20"), iv);
				TextView tv = (TextView) convertView
						.findViewById(R.id.title);
				tv.setText(UserVariables.vect_show_obj.get(position).name);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new listener is attached on every bind and replaces the old one, so a recycled
			// view opens the item for its current position.
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Captured before the request so the reference comparison afterwards can tell
					// whether postContent led to a new details vector.
					Vector last = UserVariables.my_vids_detail;
					postContent(
							UserVariables.vect_show_obj.get(position).classId,
							mySharedPre.getString("Auth_Key", null));
					if (UserVariables.my_vids_detail == last) {	// no answer: the details are still an earlier content's
						Toast.makeText(TVShowActivity.this,
								"Some problem in network, please try again later.",
								Toast.LENGTH_LONG).show();
						return;
					}

					Intent intent = new Intent(TVShowActivity.this,
							Music_Detail.class);
					Bundle b = new Bundle();

					System.out.println(String.valueOf(UserVariables.vect_show_obj
							.size()) + "ssssssssiiiiiiiiiiiiiiixzzzzzzzzze");
					b.putString("name", UserVariables.vect_show_obj.get(
							position).name);
					b.putString("lDesc", UserVariables.vect_show_obj.get(
							position).longDesc);
					b.putString("sDesc", UserVariables.vect_show_obj.get(
							position).shortDescription);
					b.putString("url", UserVariables.vect_show_obj.get(
							position).smallIconUrl);

					// These four lookups read from the end of my_vids_price as it stands at click
					// time, so it needs at least four entries. Example: with [10, p1, 20, p2],
					// price1 is 10 (size-4), Pid is p1 (size-3), price is 20 (size-2) and Pid1 is
					// p2 (size-1).
					b.putString("price", UserVariables.my_vids_price
							.get(UserVariables.my_vids_price.size() - 2));
					b.putString(
							"price1",
							UserVariables.my_vids_price
									.get(UserVariables.my_vids_price.size() - 4)
									+ "");
					b.putString("Cid", UserVariables.vect_show_obj.get(
							position).cId);
					b.putString("Pid", UserVariables.my_vids_price
							.get(UserVariables.my_vids_price.size() - 3));
					b.putString("Pid1", UserVariables.my_vids_price
							.get(UserVariables.my_vids_price.size() - 1));

					intent.putExtras(b);
					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Blocks the calling thread while it posts action, class id and auth key as a form and
		 * feeds the response to SubscribeContentParser. It returns nothing, so callers see the
		 * outcome only through what that parser writes.
		 */
		private void postContent(String ClassID, String AUTH_KEY) {

			// Shown here and dismissed in the finally block, so it closes on success and after
			// every caught failure alike.
			mProg.show();

			// Every exception from here on is reported to analytics under one label and swallowed;
			// the caller notices a failure only because no new details vector appears.
			try {

				HttpClient client = new DefaultHttpClient();
				HttpPost request = new HttpPost(
						CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair("action", "cont"));

				System.out.println(ClassID + "?????CID");

				postParameters.add(new BasicNameValuePair("cId", ClassID));

				postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));

				// UrlEncodedFormEntity given no charset encodes the parameters as ISO-8859-1.
				request.setEntity(new UrlEncodedFormEntity(postParameters));

				HttpResponse response = client.execute(request);

				HttpEntity resEntityGet = response.getEntity();

				// The body is always decoded as UTF-8, whatever charset the response declares.
				InputSource insrc = new InputSource(new InputStreamReader(
						resEntityGet.getContent(), "utf-8"));

				// A new factory, parser and handler are made on every call, so no parsing state
				// carries over between taps.
				spf = SAXParserFactory.newInstance();

				try {
					sp = spf.newSAXParser();

					xr = sp.getXMLReader();

					/* Create a new ContentHandler and apply it to the XML-Reader */
					xr.setContentHandler(new SubscribeContentParser());
					// Do not resolve external entities from the server response
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					EasyTracker.getTracker().sendEvent(
							"Exception",
							" DashBoard :: PostPackInfo1 ", e.toString(), 0L);
					e.printStackTrace();
				} catch (SAXException e) {
					EasyTracker.getTracker().sendEvent(
							"Exception",
							" DashBoard :: PostPackInfo1 ", e.toString(), 0L);
					e.printStackTrace();
				}

				if (insrc != null)
					xr.parse(insrc);

			} catch (SAXException e) {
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
			} catch (Exception e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), 0L);
				System.out.println("yhi hai wo" + e);

				e.printStackTrace();
			} finally {
				mProg.dismiss();
			}
		}

		/**
		 * Sends one analytics transaction for the channel at pos; its id is phone, an underscore
		 * and the current time in milliseconds. Amounts are in micros: a price of 30 becomes 30 *
		 * 1000000 = 30,000,000. The product is computed in int, so it is exact only for prices up
		 * to 2147.
		 */
		public void onPurchaseCompleted() {

			Transaction myTrans = new Transaction.Builder(phone + "_"
					+ System.currentTimeMillis(), price * 1000000)
					.setAffiliation("Hello1 App Store").setTotalTaxInMicros(0)
					.setShippingCostInMicros(0).setCurrencyCode("INR").build();
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"
					+ UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name, price * 1000000,
					1).setProductCategory("Live Tv").build());

			Tracker tracker = EasyTracker.getTracker();
			tracker.sendTransaction(myTrans);
		}

	}

	public int price;
	public String phone;
}
