/*
 * Shows a two-column grid of catalogue items fetched from the content service, and on a tap
 * fetches that item's subscription details before opening Music_Detail. onCreate builds the screen
 * and, when the network check passes, runs a background task that asks PostData for the category
 * list. The list comes back through the static UserVariables.vect_cat_obj, which ImageAdapter then
 * draws. A tap calls postPackInfo1 and then reads the plan entries from
 * UserVariables.my_vids_price. Requests carry the Auth_Key kept in the shared preferences, which
 * login_Cds writes after a login call.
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

public class MusicActivity extends Activity {
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	/**
	 * Static, so other classes can read the same preferences through this field once onCreate has
	 * run; every onCreate assigns it again.
	 */
	public static SharedPreferences mySharedPre;
	String key = "YOUR_API_KEY";
	private Context context = null;
	SharedPreferences.Editor editor;
	AutoCompleteTextView tvSearch;

	GridView gvFeaturedChannels;
	AsyncTask<Void, Void, Void> aTask;
	ProgressDialog mProg;
	/**
	 * Set by ImageAdapter.getView to each position it renders, so it holds the most recently drawn
	 * cell, not necessarily the tapped one; onPurchaseCompleted indexes
	 * UserVariables.featuredChannel with it.
	 */
	public int pos;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	/**
	 * Whole currency units; onPurchaseCompleted multiplies it by 1,000,000 to get the micro-units
	 * the analytics transaction expects.
	 */
	public int price;
	NetWork_Checking network;
	TextView tvMoreChannels;
	/**
	 * Read from the mobile_number preference in onCreate; if it was never stored it is null, and
	 * transaction ids then begin with "null_".
	 */
	public String phone;
	PostData post;
	Intent in;
	/**
	 * The parser objects are rebuilt on every postPackInfo1 call and kept in these fields between
	 * calls.
	 */
	private XMLReader xr;
	private SAXParserFactory spf;
	private SAXParser sp;
	 String def="vids";
	 
	
	
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
	 // Highlights the videos button and the first tab by giving them their hover backgrounds.
	 Button videos=(Button)findViewById(R.id.videos);
		  Button first_tab=(Button)findViewById(R.id.btnMy_Channels1);
		  videos.setBackgroundResource(R.drawable.videos_hover);
		  first_tab.setBackgroundResource(R.drawable.videopacks_hover);
		this.context = this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// featured_layout is inflated without a parent, so addView gives it default layout params
		// when it joins llMainnew.
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);
		
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		 int width = mDisplay.getWidth();
		 CommonData.show_button=2;
		 View currentView = getWindow().getDecorView().getRootView();
		 ShowHeaderService show_header = new ShowHeaderService();
		 show_header.setView(MusicActivity.this, context, currentView,false, true,
				 true,def);
		
		

		imgLoader = new ImageLoader(this);

		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		// Allows every operation on the main thread, including the synchronous network call
		// postPackInfo1 makes from a grid click, which the default policy on newer releases would
		// reject.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
      // Each column gets half the screen width less 10 pixels; on a 720-pixel-wide display that is
      // 350.
      gvFeaturedChannels.setColumnWidth((width/2)-10);
		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences(
				"bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		network = new NetWork_Checking(MusicActivity.this);
		try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			// Reads the id and name of the preferred APN into locals only. A null cursor, an empty
			// result or a missing permission throws into the catch, which logs and reports it so
			// startup continues.
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int index = c.getColumnIndex("_id");
			short currentAPNID = c.getShort(index);
			index = c.getColumnIndex("name");
			String currentAPNName = c.getString(index);

		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			// Beacon : FeatureChannel : PREFERRED_APN_URI
			EasyTracker.getTracker().sendEvent("Exception",
					" Featured Channel:: PREFERRED_APN_URI ", e.toString(),
					Long.valueOf(0));
			e.printStackTrace();
		}
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// With no network the grid stays empty and only a toast is shown; nothing retries.
		if (network.netstatus) {

			aTask = new AsyncTask<Void, Void, Void>() {

				ProgressDialog mProgressDialog = new ProgressDialog(
						MusicActivity.this);

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();

				}

				@Override
				protected Void doInBackground(Void... params) {
					System.out.println("doin ..1");
                  
					// Runs off the main thread; onPostExecute then reads the category list from
					// UserVariables.vect_cat_obj. A null Auth_Key is passed as is when no login
					// has stored one.
					post.category_main_cds(CommonData.videoHome, mySharedPre.getString(
									"Auth_Key", null));				
					System.out.println("doin 2");
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

					// The grid is filled only while this dialog still shows; since it cannot be
					// cancelled, it normally is.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							 
							int priceCount = UserVariables.my_vids_price.size();
							// An absent or empty list gives the No Data toast instead of an
							// adapter.
							if (UserVariables.vect_cat_obj != null&& UserVariables.vect_cat_obj.size() > 0) {
									ImageAdapter img = new ImageAdapter(
											UserVariables.vect_cat_obj);
									gvFeaturedChannels.setAdapter(img);
									gvFeaturedChannels
											.setTextFilterEnabled(true);

							}
							else 
								Toast.makeText(
										getApplicationContext(),
										"No Data Available.",
										Toast.LENGTH_LONG).show();
							
						} catch (Exception e) {
							// Beacon : FeatureChannel : Featured Thread
							EasyTracker.getTracker().sendEvent(
									"Exception",
									" Featured Channel:: Featured Thread ",
									e.toString(), Long.valueOf(0));
							System.out.println("Feachered channel " + e);
							e.printStackTrace();
						}
					}

				}
			};
			// The three null arguments are ignored by doInBackground.
			aTask.execute(new Void[] { null, null, null });
			@SuppressWarnings("unused")
			int my_tv = MY_TV.my_tv;

		} else {
			// mProg has not been shown at this point, so dismiss has no visible effect.
			mProg.dismiss();

			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Logs in on a new thread and returns at once, so Auth_Key may not be stored yet when this
	 * returns. The request uses UserVariables.mobile, not the Mobile argument.
	 */
	public void login_Cds(String Mobile) {

		try {

			// Emptied first, so a login that yields no entries leaves the vector empty and the
			// preference untouched.
			UserVariables.user_login_vect = new Vector<>();
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					System.out.println("Login 1");
					post.login_cds(UserVariables.mobile);
					System.out.println("Login 2");
					if (UserVariables.user_login_vect != null
							&& UserVariables.user_login_vect.size() > 0) {
						String AUTH_KEY = "";
						if (UserVariables.user_login_vect != null
								&& UserVariables.user_login_vect.size() > 0) {
							// Only the first entry's key is stored; commit writes it synchronously
							// on this worker thread.
							editor.putString("Auth_Key", UserVariables.user_login_vect.get(0).authkye);
							editor.commit();
						} else {
							if (UserVariables.login_vect != null
									&& UserVariables.login_vect.size() > 0) {
								AUTH_KEY = UserVariables.login_vect.get(0).authKey;
								editor.putString("Auth_Key",
										UserVariables.login_vect.get(0)
												.authKey);
								editor.commit();
							}

						}
						System.out.println("AUTH_KEY : " + AUTH_KEY);
					}

				}
			});
			th.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics context is set before activityStart and activityStop, so both lifecycle
		// calls set it first.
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
	 * Binds the shared UserVariables.vect_cat_obj to grid cells; getItem and getItemId return
	 * fixed values, so anything that needs an item must index the vector directly.
	 */
	public class ImageAdapter extends BaseAdapter {

		String msg;

		public ImageAdapter(Vector data) {
			// Stores the vector in the static field, not in a member, so every method here reads
			// whatever that field holds at call time.
			UserVariables.vect_cat_obj = data;
		}

		public int getCount() {
			// Each branch returns the size of the shared vector, so the count does not depend on
			// MY_TV.my_tv; a null vector throws here.
			if (MY_TV.my_tv == 0)
				return UserVariables.vect_cat_obj.size();
			else if (MY_TV.my_tv == 1)
				return UserVariables.vect_cat_obj.size();
			else
				return UserVariables.vect_cat_obj.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			pos = position;
			LayoutInflater li = getLayoutInflater();

			// A recycled cell keeps its views; only the thumbnail, title and click listener are
			// refreshed below.
			if (convertView == null)
				convertView = li.inflate(R.layout.grid_view2, parent, false);
			ImageView iv = null;

			try {
				iv = (ImageView) convertView.findViewById(R.id.thumbnail);

				// Outer blanks are trimmed and inner spaces encoded, so "a b.png " becomes
				// "a%20b.png".
				imgLoader.DisplayImage(
						UserVariables.vect_cat_obj.get(position).smallIconUrl
								.trim().replace(" ", "%20"), iv);
				
				TextView tv = (TextView) convertView.findViewById(R.id.title);
				tv.setText(UserVariables.vect_cat_obj.get(position).name);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each bind sets a new listener over the old one, so a recycled cell opens the
			// position it now shows, captured through the final parameter.
			iv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						// Only the reference is kept; the check below compares identity, so it
						// sees whether the request replaced the vector, not whether its contents
						// changed.
						Vector last = UserVariables.my_vids_detail;
						// Runs the request on the main thread; the tap blocks until the reply is
						// parsed or fails.
						postPackInfo1(
								UserVariables.vect_cat_obj.get(position).classId,
								mySharedPre.getString("Auth_Key", null));
						if (UserVariables.my_vids_detail == last) {	// no answer: the details are still an earlier content's
							Toast.makeText(MusicActivity.this,
									"Some problem in network, please try again later.",
									Toast.LENGTH_LONG).show();
							return;
						}
						  Intent intent = new Intent(MusicActivity.this,
			                         Music_Detail.class);
			                Bundle b = new Bundle();
			                b.putString("name", UserVariables.vect_cat_obj.get(position).name);
			                b.putString("lDesc", UserVariables.vect_cat_obj.get(position).longDesc);
			                b.putString("sDesc", UserVariables.vect_cat_obj.get(position).shortDescription);
			               b.putString("url", UserVariables.vect_cat_obj.get(position).smallIconUrl);
			            
			                int size = UserVariables.my_vids_price.size();	// the tapped item's own plans, paired as Music_Detail reads them
			                // With four plan entries [p1, id1, p2, id2], price is p2, Pid is id2,
			                // price1 is p1 and Pid1 is id1. With fewer than four entries get
			                // throws IndexOutOfBoundsException; the catch below prints it and no
			                // screen opens.
			                b.putString("price", UserVariables.my_vids_price.get(size - 2));
			                b.putString("price1", UserVariables.my_vids_price.get(size - 4));
			                b.putString("Cid", UserVariables.vect_cat_obj.get(position).classId);
			                b.putString("Pid", UserVariables.my_vids_price.get(size - 1));
			                b.putString("Pid1", UserVariables.my_vids_price.get(size - 3));
			                System.out.println("PID "+UserVariables.vect_cat_obj.get(position).pricingID+" CID "+
			                                        UserVariables.vect_cat_obj.get(position).classId);
			                intent.putExtras(b);
			                startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return convertView;
		}

		/**
		 * Posts action=cont with the class id and auth key, then SAX-parses the reply with
		 * SubscribeContentParser. Failures are reported to analytics and swallowed, so the caller
		 * can tell a failure only because the shared detail vector stays unchanged.
		 */
		private void postPackInfo1(String ClassID, String AUTH_KEY) {
			mProg.show();

			HttpClient client;
			try {
				client = new DefaultHttpClient();
				HttpPost request = new HttpPost(CommonData.url("http://203.0.113.10:9980/cdsapis/SubscriberApiSevice"));

				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters.add(new BasicNameValuePair(
						"action", "cont"));
				System.out.println(ClassID + "?????CID");
				postParameters.add(new BasicNameValuePair(
						"cId", ClassID));
				postParameters.add(new BasicNameValuePair(
						"authKey", AUTH_KEY));
				// Form-encoded body; with no charset given, UrlEncodedFormEntity uses ISO-8859-1.
				request.setEntity(new UrlEncodedFormEntity(postParameters));
				// Errors from here on fall into the catches below; UnsupportedEncodingException
				// and ClientProtocolException come before IOException because they are its
				// subclasses.
				HttpResponse response = client.execute(request);

				HttpEntity resEntityGet = response.getEntity();
				// The body is decoded as UTF-8 whatever charset the response declares.
				InputSource insrc = new InputSource(new InputStreamReader(
						resEntityGet.getContent(), "utf-8"));

				// A fresh factory, parser and reader are built on each call and kept in the
				// fields.
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					SubscribeContentParser contentParser = new SubscribeContentParser();
					xr.setContentHandler(contentParser);
					// do not resolve external entities from the server response
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// Beacon : DashBoard : PostPackInfo1
					EasyTracker
							.getTracker()
							.sendEvent(
									"Exception",
									" DashBoard :: PostPackInfo1 ",
									e.toString(), Long.valueOf(0));
					e.printStackTrace();
				} catch (SAXException e) {
					// Beacon : DashBoard : PostPackInfo1
					EasyTracker
							.getTracker()
							.sendEvent(
									"Exception",
									" DashBoard :: PostPackInfo1 ",
									e.toString(), Long.valueOf(0));
					e.printStackTrace();
				}
				if (insrc != null)
					xr.parse(insrc);

			} catch (SAXException e1) {
				System.out.println("hi1" + e1);
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e1.toString(),
						Long.valueOf(0));

			} catch (UnsupportedEncodingException e1) {
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e1.toString(),
						Long.valueOf(0));

			} catch (ClientProtocolException e1) {
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e1.toString(),
						Long.valueOf(0));

			} catch (IOException e1) {
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e1.toString(),
						Long.valueOf(0));
				System.out.println(e1);
			} catch (ParseException e1) {
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e1.toString(),
						Long.valueOf(0));

			} catch (Exception e) {
				// Beacon : DashBoard : PostPackInfo1
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(),
						Long.valueOf(0));
				System.out.println("yhi hai wo" + e);
				e.printStackTrace();
			} finally {
				// Runs on success and on failure, so the dialog shown at the start is always
				// closed.
				mProg.dismiss();
			}

		}

		/**
		 * Reports a purchase to analytics for the channel at pos in UserVariables.featuredChannel,
		 * using price as both the order total and the item price.
		 */
		public void onPurchaseCompleted() {

			// The transaction id joins phone and the current time. A price of 30 gives 30,000,000
			// micros of revenue, with no tax or shipping.
			Transaction myTrans = new Transaction.Builder(phone + "_"
					+ System.currentTimeMillis(), price * 1000000)
					.setAffiliation("Hello1 App Store").setTotalTaxInMicros(0)
					.setShippingCostInMicros(0).setCurrencyCode("INR").build();

			// Quantity is 1, and the SKU is "Channel ID ::" followed by the channel's Id.
			Transaction.Item myItem = new Transaction.Item.Builder(
					"Channel ID ::" + UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name,price*1000000, 1)
					.setProductCategory("Live Tv").build();
			myTrans.addItem(myItem);
			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);

		}

	}
}
