/*
 * Shows a movie pack: it puts the pack-details layout into the shared dashboard layout and fills a
 * grid from the static UserVariables.moviepack_vect. MY_TV.my_tv picks the mode. With 0, the
 * screen shows only the pack title, and tapping a movie icon posts a parts request on a worker
 * thread and then opens Movie_Part_Activity. With any other value, it shows cost, validity and a
 * subscribe action for the pack at CommonData.selectedPosition. Subscribing asks for confirmation,
 * sends an activation SMS, posts a subscription request off the UI thread and reads the outcome
 * from UserVariables.subsVect on the UI thread. A success is reported to Google Analytics as a
 * transaction. Screens share most data through static fields, so each post call finishes before
 * the next UI step reads those fields.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

public class Movie_Details  extends Activity {
/**
 * Passed as the last argument to ShowHeaderService.setView, where Movie_Part_Activity passes an
 * empty string instead.
 */
String def="movie";
	NetWork_Checking network;
	TextView tvNo_channel, tvValide, tvSubscribe;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	LinearLayout llSubLayout,llMainLayout,threetabs;
	ProgressDialog mProg;
	Intent in;
	public int pos;
	/**
	 * Taken from the selected pack's cost only in the non-zero my_tv branch, so it stays 0 when
	 * the list-only branch ran; onPurchaseCompleted reads it.
	 */
	public int price;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android throws
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		inflator=getLayoutInflater();
		setContentView(R.layout.dashbord_new);
		context=this;
		/** Adding View With Dashboard New Layout*/
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// Inflated with a null parent and then added to llMainnew, so llMainnew's default layout
		// params apply to this sub layout.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.channel_deails, null);
		llMainLayout.addView(llSubLayout);
		
		Button movies= (Button) ((Activity)context).findViewById(R.id.movies);
		Button featured_channel= (Button) ((Activity)context).findViewById(R.id.btnFeaturedChannels);
	    // Swaps the header tab backgrounds so that the featured-channels button shows its pressed
	    // drawable on this screen.
	    movies.setBackgroundResource(R.drawable.movies);
	    featured_channel.setBackgroundResource(R.drawable.movie_packs_press);
		
		
		final View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header=new ShowHeaderService();
		show_header.setView(this,context,currentView,true,true,true,def);

		gvChannelPacks = (GridView) llSubLayout.findViewById(R.id.gvChannalsInPack);
		tvSubscribe = (TextView) llSubLayout.findViewById(R.id.tvSubscribePack);
		tvChannelTitles = (TextView) llSubLayout.findViewById(R.id.tvChannelTitle);
		tvNo_channel = (TextView) llSubLayout.findViewById(R.id.tvNo_of_Channels);
		tvValide = (TextView) llSubLayout.findViewById(R.id.tvValidity);
		tvNo_channel.setVisibility(View.GONE);
		mySharedPre = getApplicationContext().getSharedPreferences(
				"bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number is stored; onPurchaseCompleted then builds a transaction id of the
		// form "null_<millis>".
		phone = mySharedPre.getString("mobile_number", null);
		imgLooder = new ImageLooader();
		imgLoader = new ImageLoader(this);
		post=new PostData(this);
		network=new NetWork_Checking(this);

		// Not cancelable, so the user waits until the grid runnable or the no-network branch
		// dismisses it.
		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait....");
		mProg.setCancelable(false);
		mProg.show();
		CtegMovieActivity.ctegMovie=1;
		// Any failure while querying the preferred APN, including a null cursor, is caught and
		// only logged to analytics and stdout, so loading goes on.
		try {
			final Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");

			Cursor c = getContentResolver()
					.query(PREFERRED_APN_URI, null, null, null, null);
			c.moveToFirst();
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", "Movie_Detail:: APN Info", ""+e, (long) 0);
			System.out.println("error in parsing APN:----" + e);
			e.printStackTrace();
		}

		ConnectivityManager CManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = CManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telMonService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Network status decides the whole load; when it is false, the only result is a dismissed
		// dialog and a toast.
		if (network.netstatus) {
			// The worker thread hands its work straight back to the UI thread, so the adapter is
			// set where views may be touched, and the dialog is dismissed on both outcomes.
			new Thread(new Runnable() {
				public void run() {
					runOnUiThread(new Runnable() {

						public void run() {
							if (UserVariables.moviepack_vect != null && UserVariables.moviepack_vect.size() > 0) {
								gvChannelPacks.setAdapter(new ImageAdapter(UserVariables.moviepack_vect));

							} else {
								Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
							}
							mProg.dismiss();
						}
					});
				}
			}).start();

			// List-only mode: the title comes from the first movie's Pack_Name, and validity,
			// channel count and subscribe stay hidden.
			if (MY_TV.my_tv == 0) {

				if (UserVariables.moviepack_vect != null && UserVariables.moviepack_vect.size() > 0)
					tvChannelTitles.setText(UserVariables.moviepack_vect.get(0).Pack_Name);

				tvNo_channel.setVisibility(View.GONE);
				tvValide.setVisibility(View.GONE);
				tvSubscribe.setVisibility(View.GONE);
			} else {
				MY_TV.my_tv = 1;
				// The cost must be a plain integer string such as "49"; parseInt throws
				// NumberFormatException for anything else, such as "49.00".
				price=Integer.parseInt(UserVariables.moviePackInfo.get(CommonData.selectedPosition).cost);
				// Validity "30" displays as "30 Days".
				tvValide.setText(UserVariables.moviePackInfo.get(CommonData.selectedPosition).validity + " Days");

				tvChannelTitles.setText(UserVariables.moviePackInfo.get(CommonData.selectedPosition).name);

				tvSubscribe.setText(UserVariables.moviePackInfo.get(CommonData.selectedPosition).cost);

				// Built as the prefix followed by name, comma, validity, " -" and pack Id; for
				// example, name "Gold", validity "30" and Id "7" end in "Gold,30 -7".
				final String msg = "ACT HelloTV " + UserVariables.moviePackInfo.get(CommonData.selectedPosition).name+ ","
						+ UserVariables.moviePackInfo.get(CommonData.selectedPosition).validity + " -"+ UserVariables.moviePackInfo.get(CommonData.selectedPosition).Id;

				// Taken once when the listener is set up; this is the SMS destination, read from
				// UserVariables.phone rather than from the stored mobile number.
				final String phone1 = UserVariables.phone;
				tvSubscribe.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								Movie_Details.this);
						// Setting Dialog Title
						alertDialog.setTitle("Service Activation");
						// Setting Dialog Message
						alertDialog.setMessage("Sending one SMS for Service Activation");
						// Setting Icon to Dialog
						alertDialog.setIcon(R.drawable.success);
						// Setting Positive "YES" Btn
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							// Only YES reaches the analytics event, SMS and post; NO just cancels
							// the dialog.
							public void onClick(DialogInterface dialog,int which) {
								/** Capturing Transaction of Movies*/
								EasyTracker.getTracker().sendEvent(
										"Transaction","Movie::Movie LIst::Movie Deatil",
										UserVariables.moviePackInfo.get(CommonData.selectedPosition).name
										+","+UserVariables.moviePackInfo.get(CommonData.selectedPosition).validity
										+","+UserVariables.moviePackInfo.get(CommonData.selectedPosition).cost,
										(long) 1);
								SmsManager sms = SmsManager.getDefault();

								// No sent or delivery intents are passed, so the SMS result is
								// never observed; the toast outcome depends only on subsVect.
								sms.sendTextMessage(phone1, null, msg, null,
										null);
								mProg.show();
								Thread th = new Thread(
										new Runnable() {

											@Override
											public void run() {

												// The two branches differ only in that this one
												// clears the old entries first, so a previous result
												// is not read back as the new one.
												if (UserVariables.subsVect != null) {
													UserVariables.subsVect.removeAllElements();

													// The MSISDN is "91" plus the stored number, for
													// example "0123456789" becomes "910123456789"; with
													// no stored number the literal fallback text is
													// appended instead.
													post.postMoviesubsc(CommonData.url("http://media-portal.example/movieapi/Subscribe"),
															"movies",
															UserVariables.moviePackInfo.get(CommonData.selectedPosition).Id, "0", "91"
															+ mySharedPre.getString("mobile_number", "Mo number"));
													runOnUiThread(new Runnable() {
														public void run() {

															try {

																if (UserVariables.subsVect != null) {

																	// This is a substring test, so a status of "FAIL" or
																	// "FAILED" shows the failure toast, any other status
																	// counts as success, and an empty vector makes
																	// get(0) throw into the catch below.
																	if (UserVariables.subsVect.get(0).status.contains("FAIL")) {
																		mProg.dismiss();
																		Toast.makeText(
																				Movie_Details.this,
																				"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																				Toast.LENGTH_LONG)
																				.show();
																	} else {

																		 mProg.dismiss();
																		 Toast.makeText(Movie_Details.this, "Subscription Successfully Subscribed",
																		 Toast.LENGTH_LONG).show();
																	
																		// Analytics gets a transaction only on this success
																		// path.
																		onPurchaseCompleted();
																	}

																} else {
																	mProg.dismiss();
																	Toast.makeText(
																			Movie_Details.this,
																			"Pack Already purchased",
																			Toast.LENGTH_LONG)
																			.show();
																}
															} catch (Exception e) {
																// Exceptions here are logged to analytics and stdout
																// without a toast.
																EasyTracker.getTracker().sendEvent("Exception", "Movie_Detail:: error during SubsCription", ""+e, (long) 0);
																System.out.println("Eception During Subscription in movie detail..."	+ e);
																e.printStackTrace();
															}
														}
													});
												} else {

													post.postMoviesubsc(
															CommonData.url("http://media-portal.example/movieapi/Subscribe"),
															"movies",
															UserVariables.moviePackInfo.get(CommonData.selectedPosition).Id,
															"0", "91" + mySharedPre.getString("mobile_number", "Mo number"));

													runOnUiThread(new Runnable() {
														public void run() {

															try {
																if (UserVariables.subsVect != null) {
																	if (UserVariables.subsVect.get(0).status.contains("FAIL")) {
																		mProg.dismiss();
																		Toast.makeText(Movie_Details.this,"Dear Customer, subscription failed because of "
																				+ "low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",Toast.LENGTH_LONG).show();
																	} else {
																		mProg.dismiss();
																		Toast.makeText(
																				Movie_Details.this,
																				"Subscription Successfully Subscribed",
																				Toast.LENGTH_LONG)
																				.show();
																		onPurchaseCompleted();
																	}
																} else {
																	mProg.dismiss();
																	Toast.makeText(
																			Movie_Details.this,
																			"Pack Already purchased",
																			Toast.LENGTH_LONG)
																			.show();
																}
															} catch (Exception e) {
																// Unlike the first branch, this one only prints the
																// stack trace.
																e.printStackTrace();
															}

														}
													});
												}
												mProg.dismiss();

											}
										});
								th.start();



							}
						});
						// Setting Negative "NO" Btn
						alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						// Showing Alert Dialog
						alertDialog.show();


					}// end of onclick

				}); // end of tvSubscribe Action
			}

		} else {
			// Without network the dialog is closed at once and nothing is loaded.
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * Google analytics tracking
	 */
	
	public void onStart() {
	    // Paired with activityStop in onStop, so the tracker counts this screen while it is
	    // visible.
	    super.onStart();
	    EasyTracker.getInstance().setContext(this);
	    EasyTracker.getInstance().setContext(this);
	    EasyTracker.getInstance().activityStart(this);

	}
	/**
	 * Sends one analytics transaction with the id phone_millis and revenue of price in micros; for
	 * example, price 49 gives 49000000 micros, that is 49 INR. The product is computed in int, so
	 * a price above 2147 wraps before it is widened to long.
	 */
	public void onPurchaseCompleted() {
		
		Transaction myTrans = new Transaction.Builder(phone + "_" + System.currentTimeMillis() ,
				price * 1000000)
		.setAffiliation("Hello1 App Store")
		.setTotalTaxInMicros(0)
		.setShippingCostInMicros(0)
		.setCurrencyCode("INR")
		.build();
		// A single item with quantity 1, keyed by "Movie ID ::" plus the pack Id and valued at the
		// same micros as the total.
		myTrans.addItem( new Transaction .Item.Builder(
				"Movie ID ::"+UserVariables.moviePackInfo.get(CommonData.selectedPosition).Id,
				UserVariables.moviePackInfo.get(CommonData.selectedPosition).name,
				price * 1000000,
				1L)
		.setProductCategory("Movies")
		.build()
		);
		Tracker myTracker = EasyTracker.getTracker();
		myTracker.sendTransaction(myTrans);
		
	}
	
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().setContext(this);
	    EasyTracker.getInstance().activityStop(this);

	}
	/**
	 * Set to this activity in onCreate; the header buttons are found through it.
	 */
	private Context context = null;

	LayoutInflater inflator;
	/**
	 * Grid adapter for the movies of a pack. The constructor stores its argument in the shared
	 * UserVariables.moviepack_vect, so the count and every row read that field. getItem returns
	 * null and getItemId returns 0, and getView inflates a new row each time without reusing
	 * convertView.
	 */
	public class ImageAdapter extends BaseAdapter {

		public ImageAdapter(Vector datas) {
			UserVariables.moviepack_vect = datas;
		}
		@Override
		public int getCount() {

			return UserVariables.moviepack_vect.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View MyView = getLayoutInflater().inflate(R.layout.grid_item,null);

			ImageView imageview = (ImageView) MyView.findViewById(R.id.fetured_icon);
			TextView tv = (TextView) MyView.findViewById(R.id.tv_name);

			tv.setText(UserVariables.moviepack_vect.get(position).movie_Name);
			// Up to 10 movies, the bitmap from imgLooder.loadBitmap is set directly; larger lists
			// pass the ImageView to imgLoader.DisplayImage. The URL is trimmed and its spaces
			// encoded, so " a b.png" becomes "a%20b.png".
			if (UserVariables.moviepack_vect.size() <= 10) {
				try {
					// An exception while loading the icon is only printed, so the cell keeps its
					// name with no image.
					imageview.setImageBitmap(imgLooder.loadBitmap(UserVariables.moviepack_vect.get(position).Icon_Url.trim().replace(" ", "%20")));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				try {

					imgLoader.DisplayImage(UserVariables.moviepack_vect.get(position).Icon_Url.trim().replace(" ", "%20"), imageview);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Taps are handled only in list-only mode (my_tv 0); in other modes the icon does
			// nothing.
			imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (MY_TV.my_tv == 0) {
						if (network.netstatus) {
							tvSubscribe.setVisibility(View.GONE);
							// The tapped index goes into CommonData.palyerTrack, which the worker
							// thread and onCreateDialog's title read.
							CommonData.palyerTrack = position;
							Thread th = new Thread(new Runnable() {

								@Override
								public void run() {
									String msisdn = "91"+ mySharedPre.getString("mobile_number", "Mo number");
									// Asks for the movie's parts with the "rtsp" type; the intent
									// starts only after this call returns.
									post.postMoviePart(CommonData.url("http://api.media-portal.example/movieapi/GetMoviePartDetailes"), "rtsp",UserVariables.moviepack_vect.get(CommonData.palyerTrack).movie_Id,msisdn);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											Intent intent = new Intent(Movie_Details.this, Movie_Part_Activity.class);
											// Only the movie name travels in the intent;
											// Movie_Part_Activity takes the parts from
											// UserVariables.vectMoviePart.
											intent.putExtra("name", UserVariables.moviepack_vect.get(position).movie_Name);
											startActivity(intent);
										}
									});
								}
							});
							th.start();

						} else {
							Toast.makeText(Movie_Details.this, "No network available.", Toast.LENGTH_LONG).show();
						}
					}

				}
			}); // end of image view.

			return MyView;
		}

	}
	/**
	 * onCreateDialog builds a dialog only for this id and returns null for any other.
	 */
	static final int CUSTOM_DIALOG_ID = 0;

	/**
	 * Shows each part's moveiUrl, with spaces encoded as %20, in an unclickable row; like
	 * ImageAdapter, its constructor stores the data in the shared field.
	 */
	private class LatestMovieAdaptor extends BaseAdapter{

		public LatestMovieAdaptor(Vector data) {
			UserVariables.vectMoviePart=data;

		}
		@Override
		public int getCount() {			
			return UserVariables.vectMoviePart.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {			
			return 0;	
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout convertView1  = null;
			convertView1  = (LinearLayout) inflator.inflate(R.layout.action_item, null);
			TextView part = (TextView) convertView1.findViewById(R.id.tv_title);
			part.setText(UserVariables.vectMoviePart.get(position).moveiUrl.replace(" ", "%20"));
			return convertView1;
		}
	}
	/**
	 * this method is used to show  All movie paart
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the parts dialog, titled with the movie at palyerTrack; both cancel and dismiss
		// show a toast, and when there are no parts the grid gets no adapter and a toast is shown.
		Dialog dialog = null;
		switch (id) {
		case CUSTOM_DIALOG_ID:
			dialog = new Dialog(this);		
			dialog.setContentView(R.layout.dialoglayout);
			dialog.setTitle(UserVariables.moviepack_vect.get(CommonData.palyerTrack).movie_Name);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					Toast.makeText(Movie_Details.this, "OnCancelListener", Toast.LENGTH_LONG).show();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					Toast.makeText(Movie_Details.this, "OnDismissListener", Toast.LENGTH_LONG).show();
				}
			});		
			dialog_GridView = (GridView)dialog.findViewById(R.id.gvmoviepart);
			if(UserVariables.vectMoviePart!=null&& UserVariables.vectMoviePart.size()>0){
				dialog_GridView.setAdapter(new LatestMovieAdaptor(UserVariables.vectMoviePart));
			}else{
				Toast.makeText(getApplicationContext(), "No Network Available.", Toast.LENGTH_LONG).show();
			}

			break;		
		}
		return dialog;
	}
	GridView dialog_GridView;
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// Forwards to the two-argument super method, so args is not passed on.
		super.onPrepareDialog(id, dialog);
	}



	ImageLoader imgLoader;
	ImageLooader imgLooder;

	public String phone;

	GridView gvChannelPacks;
	TextView tvChannelTitles;

	PostData post;

}
