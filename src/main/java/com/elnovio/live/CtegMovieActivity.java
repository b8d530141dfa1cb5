/*
 * Shows the movie list held in the shared static UserVariables.ctegInfo and lets the user open
 * free titles or buy priced ones. onCreate builds the screen, reads the stored mobile number and
 * attaches ImageAdapter only when NetWork_Checking reports a connection and the list is non-empty.
 * The adapter binds each row. Free rows post a part request and open Movie_Part_Activity. Priced
 * rows, after a confirmation dialog, send an SMS and post a subscription on a worker thread, then
 * read UserVariables.subsVect back on the UI thread. onPurchaseCompleted reports the sale to
 * analytics using the price and pos fields that getView last wrote.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

public class CtegMovieActivity extends Activity {

	/**
	 * Mobile number from the preferences key "mobile_number", or null if none is stored;
	 * onPurchaseCompleted uses it as the transaction id prefix, where null becomes the text
	 * "null".
	 */
	public String phone;
	PostData post;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	ProgressDialog mProg;
	NetWork_Checking network;
	LinearLayout threetabs, twotabs;

	private Context context = null;
	/**
	 * Passed as the last argument to ShowHeaderService.setView.
	 */
	String def = "movie";
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	ImageLoader imgLoader;
	ListView lvMovies;
	TextView tvSubscribe, tvChannelTitles, tvNo_channel, tvValide;
	/**
	 * DashBoard1.onCreate sets this shared static to 1.
	 */
	static int ctegMovie = 0;

	/**
	 * Overwritten by every getView call with the parsed cost of the row being bound, so it holds
	 * the most recently bound row's cost.
	 */
	public int price;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests after content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflator = getLayoutInflater();
		setContentView(R.layout.dashbord_new);

		Button movies = (Button) this.findViewById(R.id.movies);
		Button lattest_channel = (Button) this.findViewById(R.id.btnLatestChannels);
		Button featured_channel = (Button) this.findViewById(R.id.btnFeaturedChannels);

		// Gives the three dashboard buttons their movie-section drawables; the latest-channel
		// button gets the pressed-style one.
		movies.setBackgroundResource(R.drawable.movies);
		lattest_channel.setBackgroundResource(R.drawable.featured_movie_press);
		featured_channel.setBackgroundResource(R.drawable.movie_packs);
	    context = CtegMovieActivity.this;
		View currentView = this.getWindow().getDecorView().getRootView();
		
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true,
				def);

		mySharedPre = this.getApplicationContext().getSharedPreferences(
				"bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// Inflated with no parent, so the root's XML layout params are not applied until it is
		// added to llMainLayout.
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.live_tv_latest_channel, null);
		llMainLayout.addView(llSubLayout);
		lvMovies = (ListView) llSubLayout
				.findViewById(R.id.lvLive_latest);

		tvSubscribe = (TextView) llSubLayout.findViewById(R.id.tvSubscribePack);
		tvChannelTitles = (TextView) llSubLayout
				.findViewById(R.id.tvChannelTitle);
		tvNo_channel = (TextView) llSubLayout
				.findViewById(R.id.tvNo_of_Channels);
		tvValide = (TextView) llSubLayout.findViewById(R.id.tvValidity);
		mySharedPre = this.getApplicationContext().getSharedPreferences(
				"bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();

		imgLoader = new ImageLoader(this);
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		network = new NetWork_Checking(this);
		mProg.setMessage("Please wait....");
		// Shown before the checks below; both branches of the network test dismiss it.
		mProg.show();

		network = new NetWork_Checking(this);
		// Reads the preferred APN; the values are not used further
		try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			// A null cursor makes moveToFirst throw; that exception, like any query failure, is
			// reported to analytics and then ignored.
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int id = c.getColumnIndex("_id");
			Short id_value = Short.valueOf(c.getShort(id));

			int name = c.getColumnIndex("name");
			String apnName = c.getString(name);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception",
					"CtegMovieActivity:: APN Info", e.toString(), 0L);
			System.out.println("error in parsing APN:----" + e);
			e.printStackTrace();
		}

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// The adapter is set only if network.netstatus is true and ctegInfo has at least one
		// element; otherwise the list stays empty and a toast explains why.
		if (network.netstatus) {

			if ((UserVariables.ctegInfo != null)
					&& UserVariables.ctegInfo.size() > 0) {

				// The adapter constructor writes this same vector back into
				// UserVariables.ctegInfo.
				lvMovies.setAdapter(new ImageAdapter(
						UserVariables.ctegInfo));

			} else {
				Toast.makeText(getApplicationContext(), "No Data Available.",
						Toast.LENGTH_LONG).show();
			}

			mProg.dismiss();
		} else {
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Position of the most recently bound row; onPurchaseCompleted reads it.
	 */
	public int pos;
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Rows are always read from the static UserVariables.ctegInfo, so replacing that static
		 * elsewhere changes what this adapter shows.
		 */
		public ImageAdapter(Vector data) {
			UserVariables.ctegInfo = data;

		}

		public int getCount() {
			// Caps the count at five when the category selected by
			// CommonData.movieCategoryPosition has a name containing "Top Five Movie": 8 items
			// show 5, and 3 items show 3.
			if (UserVariables.allCatInfo.get(CommonData.movieCategoryPosition).catName
					.contains("Top Five Movie")) {
				return Math.min(5, UserVariables.ctegInfo.size());
			} else {
				return UserVariables.ctegInfo.size();
			}
		}

		

		/**
		 * Rows carry no item or id; callers get null and 0 for every position.
		 */
		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			pos = position;
			// parseInt throws NumberFormatException on a cost that is not an integer, such as
			// "49.0" or one with spaces; "49" gives 49.
			price = Integer
					.parseInt(UserVariables.ctegInfo.get(position).cost);
			LinearLayout v;

			// A new row is inflated on each call and convertView is not reused.
			v = (LinearLayout) inflator.inflate(R.layout.movie_item, null);
			ImageView moviicon = (ImageView) v.findViewById(R.id.movi_icon);
			TextView moviname = (TextView) v.findViewById(R.id.movi_name);
			TextView moviprice = (TextView) v.findViewById(R.id.moviPrice);
			TextView movidisc = (TextView) v.findViewById(R.id.tvOther);
			moviprice.setVisibility(View.VISIBLE);
			moviname.setText(UserVariables.ctegInfo.get(position).movieName);
			moviprice.setText("Rs. "
					+ UserVariables.ctegInfo.get(position).cost);
			movidisc.setText(UserVariables.ctegInfo.get(position).genr);
			// A cost of "0" after trimming marks a free title. Its price is hidden and the whole
			// row opens the title. Priced rows get no row click, only the price click below.
			if (UserVariables.ctegInfo.get(position).cost.trim().equals("0")) {

				moviprice.setVisibility(View.GONE);
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						System.out
								.println(UserVariables.ctegInfo
										.get(position).movieId
										+ " freeeee");
						// The number is sent with a "91" prefix; if none is stored, the literal
						// "Mo number" is appended instead.
						post.postMoviePart(
								CommonData.url("http://media.example/movieapi/GetMoviePartDetailes"),
								"rtsp",
								UserVariables.ctegInfo
										.get(position).movieId,
								"91"
										+ mySharedPre
												.getString(
														"mobile_number",
														"Mo number"));

						Intent intent = new Intent(
								CtegMovieActivity.this,
								Movie_Part_Activity.class);
						intent.putExtra("name", UserVariables.ctegInfo.get(position).movieName);
						startActivity(intent);
					}
				});

				
			}

			// This local shadows the phone field: the SMS goes to UserVariables.phone, not the
			// stored mobile number.
			final String phone = UserVariables.phone;
			// For name A, genre B and id 7 the message ends in "A,B -7".
			final String msg = "ACT HelloTV "
					+ UserVariables.ctegInfo.get(position).movieName
					+ ","
					+ UserVariables.ctegInfo.get(position).genr
					+ " -"
					+ UserVariables.ctegInfo.get(position).movieId;
			// Only the price text starts a purchase, and only after YES in this dialog.
			moviprice.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							CtegMovieActivity.this);

					// Setting Dialog Title
					alertDialog.setTitle("Service Activation");
					alertDialog
							.setMessage("Sending one SMS for Service Activation");
					alertDialog.setIcon(R.drawable.success);
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Analytics and SMS share one try, so a failure in either is
									// logged and the subscription post still runs.
									try {
										EasyTracker
												.getTracker()
												.sendEvent(
														"Transaction",
														"Movie :: Featured Movies "
																+ UserVariables.ctegInfo
																		.get(position).genr,
														UserVariables.ctegInfo
																.get(position).movieName
																+ UserVariables.ctegInfo
																		.get(position).cost,
														0L);
										SmsManager sms = SmsManager
												.getDefault();
										sms.sendTextMessage(phone, null, msg,
												null, null);
									} catch (Exception e) {
										EasyTracker
												.getTracker()
												.sendEvent(
														"Exception",
														"CtegMovieActivity:: Event Tracking",
														e.toString(), 0L);
										System.out
												.println("Error in event tracking........"
														+ e);
										e.printStackTrace();
									}

									mProg.show();

									Thread th = new Thread(new Runnable() {
										public void run() {
											// Cleared before the post, so the UI check below sees
											// only entries added after this call.
											if (UserVariables.subsVect != null) {
												UserVariables.subsVect
														.removeAllElements();
											}
											post.postMoviesubsc(
													CommonData.url("http://mediaportal.example/movieapi/Subscribe"),
													"movies",
													UserVariables.ctegInfo
															.get(position).movieId,
													"1",
													"91"
															+ mySharedPre
																	.getString(
																			"mobile_number",
																			"Mo number"));
											// If the first entry's status contains "FAIL", a
											// failure toast is shown; any other non-null status
											// shows success. Both call onPurchaseCompleted. A null
											// status shows nothing. An empty vector is taken as
											// already purchased.
											runOnUiThread(new Runnable() {
												public void run() {
													if (UserVariables.subsVect != null
															&& UserVariables.subsVect
																	.size() > 0) {
														if (UserVariables.subsVect
																.get(0).status != null) {
															if (UserVariables.subsVect
																	.get(0).status
																	.contains("FAIL")) {
																mProg.dismiss();
																Toast.makeText(
																		CtegMovieActivity.this,
																		"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																		Toast.LENGTH_LONG)
																		.show();
																onPurchaseCompleted();
															} else {
																mProg.dismiss();
																Toast.makeText(
																		CtegMovieActivity.this,
																		"Subscription Successfully Subscribed",
																		Toast.LENGTH_LONG)
																		.show();
																onPurchaseCompleted();
															}
														}
													} else {
														mProg.dismiss();
														Toast.makeText(
																CtegMovieActivity.this,
																"Movie Already purchased",
																Toast.LENGTH_LONG)
																.show();
													}

												}
											});
											// Runs on the worker thread right after posting the UI
											// runnable, possibly before it. Dialog.dismiss hands
											// the work to the dialog's own thread.
											mProg.dismiss();
										}
									});
									th.start();
								}
							});
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					// Showing Alert Dialog
					alertDialog.show();
				}
			});

			// The URL is trimmed and its spaces are encoded: " a b.png " becomes "a%20b.png".
			imgLoader
					.DisplayImage(
							UserVariables.ctegInfo.get(position).iconUri
									.trim().replace(" ", "%20"), moviicon);

			return v;
		}

		/**
		 * Reports one-item transactions in micros: price 30 gives 30,000,000. The row comes from
		 * pos and price, which are the values of the last bound row.
		 */
		public void onPurchaseCompleted() {

			Transaction myTrans = new Transaction.Builder(
					phone + "_" + System.currentTimeMillis(), price * 1000000)
					.setAffiliation("Hello1 App Store").setTotalTaxInMicros(0L)
					.setShippingCostInMicros(0L).setCurrencyCode("INR").build();

			Transaction.Item myItem = new Transaction.Item.Builder(
					"Category ID ::" + UserVariables.ctegInfo.get(pos).ctegId,
					UserVariables.ctegInfo.get(pos).movieName, price * 1000000,
					1L).setProductCategory("Movies ").build();
			myTrans.addItem(myItem);
			Tracker myTracker = EasyTracker
					.getTracker();
			myTracker.sendTransaction(myTrans);
		}

	}

	/**
	 * Registers the activity with EasyTracker; paired with activityStop in onStop.
	 */
	public void onStart() {
		super.onStart();
        EasyTracker.getInstance().setContext(CtegMovieActivity.this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * super.onBackPressed finishes this activity, then FeaturedMovies is started in its place.
	 */
	public void onBackPressed() {

		super.onBackPressed();
		Intent intent = new Intent(this, FeaturedMovies.class);
		startActivity(intent);
		finish();
	}

}
