/*
 * Shows a two-column grid of music pack items read from the shared vector
 * UserVariables.my_music_detail. onCreate builds the screen from dashbord_new plus
 * featured_layout, sets up the header through ShowHeaderService and reads the stored mobile number
 * into phone. If NetWork_Checking reports a connection, it runs an AsyncTask that shows a spinner
 * and then binds ImageAdapter to the grid, or shows a toast when there is no data. ImageAdapter
 * takes every cell from the first element's pack_detail_vect and records the last drawn position
 * in pos, which onPurchaseCompleted combines with price to send an analytics transaction.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class SubscribeDetailMusic extends Activity {
	GridView gvFeaturedChannels;
	TextView tvMoreChannels;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	AutoCompleteTextView tvSearch;
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	ProgressDialog mProg;
	NetWork_Checking network;
	public String phone;
	ImageLoader imgLoader;
	PostData post;
	public int pos;
	public int price;
	ImageLooader imgLooader;
	private XMLReader xr;
	private SAXParserFactory spf;
	private SAXParser sp;
	String key = "YOUR_API_KEY";
	Intent in;
	private Context context = null;
	String def = "vids";
	/**
	 * Holds the loading task while it runs; onPostExecute sets it back to null once the grid is
	 * bound.
	 */
	AsyncTask<Void, Void, Void> aTask;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context = this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// Inflated with no parent and then appended to llMainnew, so the grid inside it can be
		// found by the activity-level lookup of gvFeatured below.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.featured_layout,
				null);
		llMainLayout.addView(llSubLayout);
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true, def);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);

		// On API levels above 9 this allows every operation on the main thread, so StrictMode does
		// not throw on network or disk access made from UI callbacks.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number was saved; string concatenation in onPurchaseCompleted then turns it
		// into the order id prefix "null_".
		phone = mySharedPre.getString("mobile_number", null);

		mProg.setMessage("Please wait...");

		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		// Each column gets half the display width less 10 pixels, e.g. a 720-pixel display gives
		// columns 350 pixels wide.
		gvFeaturedChannels.setColumnWidth((width / 2) - 10);
		mProg.setCancelable(false);

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				MODE_PRIVATE);
		editor = mySharedPre.edit();

		network = new NetWork_Checking(this);

		/** to check the apn **/
		try {
			// Reads the id and name of the preferred APN row. A null cursor, an empty result or a
			// missing column throws here; the exception is printed and sent to analytics, and
			// onCreate carries on.
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);

			c.moveToFirst();
			int idIndex = c.getColumnIndex("_id");
			c.getShort(idIndex);

			int nameIndex = c.getColumnIndex("name");
			c.getString(nameIndex);
		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker().sendEvent(
					"Exception",
					" Featured Channel:: PREFERRED_APN_URI ",
					e.toString(), 0L);
			e.printStackTrace();
		}

		/** end **/

		ConnectivityManager connection_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		connection_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		getSystemService(Context.TELEPHONY_SERVICE);

		// netstatus is read once, right after NetWork_Checking is constructed above; when it is
		// false the grid is left without an adapter.
		if (network.netstatus) {
			aTask = new AsyncTask<Void, Void, Void>() {
				// A dialog separate from mProg, shown by onPreExecute and not cancelable, so it
				// stays up until onPostExecute dismisses it.
				ProgressDialog mProgressDialog = new ProgressDialog(SubscribeDetailMusic.this);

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
					System.out.println("doin ..1"
					);
					System.out.println("doin 2");
					return null;

				}

				@Override
				protected void onPostExecute(Void result) {

					// Binding happens only while the spinner is still showing. Because it cannot
					// be cancelled, this holds after a normal run.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;

							// Needs a non-null vector whose first element has a non-empty
							// pack_detail_vect. An empty outer vector makes get(0) throw, which
							// the catch reports to analytics instead of showing the toast.
							if(UserVariables.my_music_detail!=null && UserVariables.my_music_detail.get(0).pack_detail_vect.size()>0)
							{
								System.out.println(UserVariables.my_music_detail.get(0).pack_detail_vect.size()+"Item deatail size");
								// The adapter's constructor assigns the vector it is given back to
								// UserVariables.my_music_detail.
								ImageAdapter img = new ImageAdapter( UserVariables.my_music_detail);
								gvFeaturedChannels.setAdapter(img);

								gvFeaturedChannels.setTextFilterEnabled(true);
							}
							else
							{
								Toast.makeText(getApplicationContext(),
										"No Data Available.", Toast.LENGTH_LONG)
										.show();
							}
						}
						catch(Exception e)
						{
							EasyTracker.getTracker().sendEvent("Exception",
									" Featured Channel:: Featured Thread ",
									e.toString(), 0L);
							System.out.println("Feachered channel " + e);
							e.printStackTrace();
						}
					}

				}
			};

			// The three null arguments reach doInBackground as params, which it does not read.
			aTask.execute(new Void[] { null, null, null });
		} else {
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
	
		}

	}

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

	public void Clicked_show_category() {

		// The connection check and auth key lookup run off the UI thread; only the toast is posted
		// back with runOnUiThread.
		Thread th = new Thread(new Runnable() {
			public void run() {

				NetWork_Checking network;

				network = new NetWork_Checking(SubscribeDetailMusic.this);

				if (network.netstatus) {
					String authKey = "";

					// user_login_vect takes priority over login_vect. If both are null or empty,
					// authKey stays the empty string.
					if (UserVariables.user_login_vect != null
							&& UserVariables.user_login_vect.size() > 0) {

						authKey = UserVariables.user_login_vect.get(0).authkye;
					} else {

						if (UserVariables.login_vect != null
								&& UserVariables.login_vect.size() > 0) {

							authKey = UserVariables.login_vect.get(0).authKey;
						}
					}

					
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									SubscribeDetailMusic.this,
									"No internet connection is found. Please connect to internet & try again.",
									Toast.LENGTH_LONG).show();

						}
					});

				}

			}
		});

		th.start();

	}

	/**
	 * Every count, title, icon and price comes from UserVariables.my_music_detail.get(0), not from
	 * an index into the vector.
	 */
	public class ImageAdapter extends BaseAdapter {
		String msg;

		public ImageAdapter(Vector data) {
			UserVariables.my_music_detail = data;
		}

		public int getCount() {

			// Both values of MY_TV.my_tv give the same count, the size of the first element's
			// pack_detail_vect.
			if(MY_TV.my_tv==0)
			{
				return UserVariables.my_music_detail.get(0).pack_detail_vect.size();
			}
			else
			{
				return UserVariables.my_music_detail.get(0).pack_detail_vect.size();
			}
			
		}

		/**
		 * Items are not looked up through the adapter, so the grid gets null items and id 0 for
		 * every row.
		 */
		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// pos is overwritten on every bind, so it holds the position the grid drew last;
			// onPurchaseCompleted reads it.
			pos = position;
			LayoutInflater li = getLayoutInflater();
			// Recycles the cell passed in and inflates grid_view2 only when there is none.
			if (convertView == null) {
				convertView = li.inflate(R.layout.grid_view2, parent, false);
			}

			try {

				ImageView iv = (ImageView) convertView
						.findViewById(R.id.thumbnail);

				// The icon URL is trimmed and its spaces are encoded, e.g. " my pack.png " becomes
				// "my%20pack.png".
				imgLoader.DisplayImage(UserVariables.my_music_detail.get(0).pack_detail_vect
						.get(position).smallIconUrl.trim().replace(" ", "%20"), iv);

				TextView tv = (TextView) convertView.findViewById(R.id.title);
				tv.setText(UserVariables.my_music_detail.get(0).pack_detail_vect
						.get(position).name);
				// pack_price is indexed by the same position. If it is shorter, the exception is
				// caught after the icon and title are already set, so the cell still shows.
				System.out.println(UserVariables.my_music_detail.get(0).pack_price
						.get(position).price
						+ " price and price id"
						+ UserVariables.my_music_detail.get(0).pack_price
								.get(position).pricingID);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * The order id is phone plus "_" plus the current time in milliseconds. Amounts go in
		 * micros, e.g. a price of 49 is sent as 49000000 for the total and for the single item.
		 */
		public void onPurchaseCompleted() {

			// Create the transaction data (Order Number is the Key)
			Transaction myTrans = new Transaction.Builder(
					phone + "_" +System.currentTimeMillis() , ( price *1000000))
					.setAffiliation("Hello1 App Store")
					// total = subtotal + tax + shipping
					.setTotalTaxInMicros(0)
					.setShippingCostInMicros(0).setCurrencyCode("INR").build();

			// Add one or many items to the transaction
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"+UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name, (price *1000000), (long) 1)
					.setProductCategory("Live Tv").build());

			// Now, track the transaction
			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);
			
		}
	}

	
}
