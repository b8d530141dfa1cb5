/*
 * Shows a movie screen that loads movie categories in the background as soon as it opens, and
 * switches the same list to movie packs when the pack tab is clicked. Each fetch goes through a
 * PostData call that fills a shared vector in UserVariables. The screen then wraps that vector in
 * one of the two adapters on the UI thread. Tapping a category or pack row fetches its details on
 * a worker thread, opens the next activity and finishes this one. Tapping a pack price asks for
 * confirmation, sends an activation SMS and posts a subscription; a reply without "FAIL" records
 * an analytics transaction built from the pos and price fields.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

@SuppressWarnings("rawtypes")
public class FeaturedMovies extends Activity {
	Intent in;
	/**
	 * The stored mobile number, read from preferences in onCreate; it may be null.
	 * onPurchaseCompleted uses it as the prefix of the transaction id.
	 */
	public String phone;
	/**
	 * Index and parsed cost of a pack. getView writes them for every row it builds, the YES
	 * handler writes them again for the chosen pack, and onPurchaseCompleted reads them.
	 */
	public int pos, price;
	LayoutInflater inflator;
	LinearLayout llMainLayout, llSubLayout;
	ListView llMovielist;
	ProgressDialog mProg;
	PostData post;
	Button btFeatured, btMoviePack, btShortMovie;
	/**
	 * The category load; onPostExecute sets it back to null once the result has been handled.
	 */
	AsyncTask<Void, Void, Void> aTask;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	NetWork_Checking network;
	Context context = null;
	int key = 0;
	String def = "movie";

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can no longer be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflator = getLayoutInflater();

		setContentView(R.layout.dashbord_new);
		// The tab buttons are looked up inside this included layout, and the click listeners below
		// are attached to those views.
		View include = findViewById(R.id.dashbord1);

		Button movies = (Button) findViewById(R.id.movies);
		Button lattest_channel = (Button) findViewById(R.id.btnLatestChannels);
		Button featured_channel = (Button) findViewById(R.id.btnFeaturedChannels);

		 movies.setBackgroundResource(R.drawable.movies);
		 // The pressed drawable on the middle tab marks it as the current screen, while the other
		 // two tabs keep their normal drawables.
		 lattest_channel.setBackgroundResource(R.drawable.featured_movie_press);

		featured_channel.setBackgroundResource(R.drawable.movie_packs);

		context = this;
		View currentView = getWindow().getDecorView().getRootView();
		// ShowHeaderFooter
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, false, def);

		View feacturedmovies = include.findViewById(R.id.btnLatestChannels);
		View moviespack = include.findViewById(R.id.btnFeaturedChannels);

		llMainLayout = (LinearLayout) findViewById(R.id.threetabs);
		llMainLayout.setVisibility(View.GONE);

		// On API levels above 9 this replaces the thread policy with one that permits everything,
		// so StrictMode applies no checks to this thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number has been stored yet.
		phone = mySharedPre.getString("mobile_number", null);

		// llMainLayout is reused here as the content container, after the tab row found earlier
		// has been hidden.
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.live_tv_latest_channel,null);
		llMainLayout.addView(llSubLayout);

		// One ListView serves both categories and packs. Setting an adapter replaces whatever the
		// list showed before.
		llMovielist = (ListView) llSubLayout.findViewById(R.id.lvLive_latest);

		post = new PostData(this);
		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");
		MY_TV.my_tv = 1;

		// Prefixes 91 to the stored number, so "9876543210" becomes "919876543210". When no number
		// is stored, the default text "Mo number" is used instead.
		final String msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");

		network = new NetWork_Checking(FeaturedMovies.this);
		try{
			// Reads the preferred APN; the values are not used further
			final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			c.moveToFirst();
			int id = c.getColumnIndex("_id");
			Short apnId = c.getShort(id);
			id = c.getColumnIndex("name");
			String apnName = c.getString(id);
	
		}catch(Exception e){
			// Any failure in the query or the cursor reads, such as a null cursor, is only
			// reported, and onCreate carries on.
			EasyTracker.getTracker().sendEvent("Exception", " Featured Movie:: APN Info ", e.toString(), 0L);
			System.out.println("error in parsing APN:----"+e);
			e.printStackTrace();
		}
		
		ConnectivityManager conMng = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		conMng.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		TelephonyManager mng = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// When the network check fails, nothing is loaded and neither tab gets a click listener,
		// so the screen only shows the toast.
		if (network.netstatus) {
			aTask = new AsyncTask<Void, Void, Void>() {
				private Activity context;
				// This spinner belongs to the task and is separate from mProg, which the click
				// handlers use.
				ProgressDialog mProgressDialog = new ProgressDialog(
						FeaturedMovies.this);

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					// Not cancelable, so the user cannot dismiss it before the post returns.
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... urls) {

					// onPostExecute expects this call to leave the categories in
					// UserVariables.allCatInfo.
					post.postFeaturedMovie(CommonData.url("http://movies-portal.example/movieapi/GetAllCategory"), "movies", msisdn);

					return null;
				}

				@Override
				protected void onPostExecute(Void req) {

					// The list is only filled while this spinner is still showing. If it has been
					// dismissed by other means, the result is not shown.
					if (mProgressDialog.isShowing()) {
						try {
							System.out.println("post.....");
							mProgressDialog.dismiss();
							mProgressDialog=null;
							aTask=null;

							// A null or empty category vector shows a toast, and the list keeps
							// its previous content.
							if (UserVariables.allCatInfo != null
									&& UserVariables.allCatInfo.size() > 0) {
								llMovielist.setAdapter(new AllCategAdaptor(
										UserVariables.allCatInfo));

							} else{
								Toast.makeText(getApplicationContext(),"No Data Available.",Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			};
			aTask.execute((Void) null, (Void) null, (Void) null);

			// The featured tab restarts this same activity and finishes the current one, which
			// runs the category load again from onCreate.
			feacturedmovies.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					EasyTracker.getTracker().sendEvent("Switch Screen","Movie :: Featured Movies ","Movies List ",0L);
					Intent in = new Intent(FeaturedMovies.this,FeaturedMovies.class);
					startActivity(in);
					FeaturedMovies.this.finish();

				}
			});

			// The pack tab reloads the list in place instead of starting a new activity.
			moviespack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Button movies = (Button) findViewById(R.id.movies);
					Button featured_channel = (Button) findViewById(R.id.btnFeaturedChannels);

					 movies.setBackgroundResource(R.drawable.movies);
					 featured_channel.setBackgroundResource(R.drawable.movie_packs_press);

					EasyTracker.getTracker().sendEvent("Switch Screen","Movie :: Movies List","Movies List",1L);
					// mProg is shown before the worker starts. On the UI path below it is
					// dismissed in both the empty and the filled case.
					mProg.show();
					if (network.netstatus) {
						Thread th = new Thread(new Runnable() {

							@Override
							public void run() {

								// The UI callback expects this call to leave the packs in
								// UserVariables.moviePackInfo.
								post.postMoviePack(CommonData.url("http://movies-portal.example/movieapi/GetAllPack"),"movie", msisdn);

								// Views may only be changed on the UI thread, so the result is
								// applied through runOnUiThread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										if (UserVariables.moviePackInfo != null && UserVariables.moviePackInfo
												.size() > 0) {
											llMovielist.setAdapter(new AllMoviePackAdaptor(
													UserVariables.moviePackInfo));
										}
										else{
											mProg.dismiss();
											Toast.makeText(getApplicationContext(),"No Data Available.",Toast.LENGTH_LONG).show();
										}
										mProg.dismiss();

									}
								});
							}
						});
						th.start();
					} else {
						mProg.dismiss();
						Toast.makeText(
								FeaturedMovies.this,
								"Some problem in network, please try again later.",
								Toast.LENGTH_LONG).show();
					}

				}
			});

		} else {
			mProg.dismiss();
			Toast.makeText(FeaturedMovies.this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The context is set before activityStart so the tracker has an activity context when the
		// screen starts.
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
	 * Lists category names. Tapping a row loads that category's movies and hands over to
	 * CtegMovieActivity.
	 */
	private class AllCategAdaptor extends BaseAdapter {

		public AllCategAdaptor(Vector<com.elnovio.util.AllCategInfo> inf) {
			// Stores the vector in the shared UserVariables.allCatInfo. getCount and getView read
			// that field, so replacing it elsewhere changes what this adapter shows.
			UserVariables.allCatInfo = inf;

		}

		@Override
		public int getCount() {
			return UserVariables.allCatInfo.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are addressed only by position, so getItem and getItemId return placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {

			// A new row is inflated on every call and convertView is never reused.
			convertView = (LinearLayout) inflator.inflate(R.layout.common_list,null);
			TextView tvSname = (TextView) convertView.findViewById(R.id.comtvChannelName);

			tvSname.setText(UserVariables.allCatInfo.get(position).catName);


			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Stores the tapped index in CommonData before the fetch starts.
					CommonData.movieCategoryPosition = position;
					EasyTracker.getTracker().sendEvent("Switch Screen","Movie :: Featured Movies "+UserVariables.allCatInfo.get(position).catName,"Movies List ",0L);
					mProg.show();

					Thread th = new Thread(new Runnable() {
						final String msisdn = "91"
								+ mySharedPre.getString("mobile_number","Mo number");

						@Override
						public void run() {

							// Both branches send the same request and open CtegMovieActivity. The
							// first branch also empties ctegInfo beforehand, so entries from an
							// earlier category are gone.
							if (UserVariables.ctegInfo != null) {
								UserVariables.ctegInfo.removeAllElements();

								// Arguments in order: "rtsp", the category Id, "Android", "2.3",
								// "1", "20" and the msisdn built above.
								post.postCtegInfo(CommonData.url("http://movies-portal.example/movieapi/GetAllMovies"),"rtsp",UserVariables.allCatInfo.get(position).Id,"Android","2.3","1","20", msisdn);

								Intent in = new Intent(FeaturedMovies.this,CtegMovieActivity.class);
								startActivity(in);

								FeaturedMovies.this.finish();
							} else {

								post.postCtegInfo(CommonData.url("http://movies-portal.example/movieapi/GetAllMovies"),"rtsp",UserVariables.allCatInfo.get(position).Id,"Android","2.3","1","20", msisdn);

								Intent in = new Intent(FeaturedMovies.this,CtegMovieActivity.class);
								startActivity(in);

								FeaturedMovies.this.finish();
							}
							mProg.dismiss();
						}
					});
					th.start();
				}
			});

			return convertView;
		}

	}

	/**
	 * Lists movie packs with name, validity and cost. The cost label starts a purchase, and the
	 * rest of the row opens the pack details.
	 */
	private class AllMoviePackAdaptor extends BaseAdapter {

		public AllMoviePackAdaptor(Vector<MoviePackInfo> inf) {
			UserVariables.moviePackInfo = inf;

		}

		@Override
		public int getCount() {
			return UserVariables.moviePackInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			convertView = (LinearLayout) inflator.inflate(
					R.layout.list_latest_row, null);

			TextView tvSname = (TextView) convertView
					.findViewById(R.id.tvChannelName);
			TextView tvDays = (TextView) convertView
					.findViewById(R.id.tvNo_chammels);
			TextView tvPrice = (TextView) convertView
					.findViewById(R.id.tvChannelPrice);
			TextView tvSvalidity = (TextView) convertView
					.findViewById(R.id.validity);

			pos = position;
			// The cost must be an integer string. A value such as "49.00" makes parseInt throw
			// while the row is being built.
			price = Integer.parseInt(UserVariables.moviePackInfo.get(position).cost);

			tvSname.setText(UserVariables.moviePackInfo.get(position).name);
			tvDays.setText(UserVariables.moviePackInfo.get(position).validity);
			tvPrice.setText(UserVariables.moviePackInfo.get(position).cost);
			// The fourth label always reads "MOVIES", whatever the pack is.
			tvSvalidity.setText("MOVIES");

			// The SMS body is the fixed prefix, then name, a comma, validity, " -" and Id. For
			// name "Gold", validity "30" and Id "7" it ends in "Gold,30 -7".
			final String msg = "ACT HelloTV "
					+ UserVariables.moviePackInfo.get(position).name + ","
					+ UserVariables.moviePackInfo.get(position).validity + " -"
					+ UserVariables.moviePackInfo.get(position).Id;

			// The SMS goes to UserVariables.phone and not to the stored mobile number.
			final String phone = UserVariables.phone;

			// Only the price label starts a purchase; the row's own click listener opens the
			// details instead.
			tvPrice.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeaturedMovies.this);
					alertDialog.setTitle("Service Activation");
					alertDialog.setMessage("Sending one SMS for Service Activation");
					alertDialog.setIcon(R.drawable.success);

					alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,int which) {

						// the purchase record refers to the pack being bought
						pos = position;
						price = Integer.parseInt(UserVariables.moviePackInfo.get(position).cost);

						// The event label is name, validity and cost joined by commas, for example
						// "Gold,30,49".
						EasyTracker.getTracker().sendEvent("Transaction","Movie::Movie LIst::" + "Detail ",
						new StringBuilder(String.valueOf(UserVariables.moviePackInfo.get(position).name)).append(",")
						.append(UserVariables.moviePackInfo.get(position).validity).append(",")
						.append(UserVariables.moviePackInfo.get(position).cost).toString(),1L);

						SmsManager smgr = SmsManager.getDefault();
						// Both PendingIntents are null, so no sent or delivery result comes back.
						smgr.sendTextMessage(phone, null, msg, null, null);

						mProg.show();

						Thread th = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// Both branches post the same Subscribe request with the pack
									// Id and "0". The first branch also clears the old subsVect
									// entries before posting.
									if (UserVariables.subsVect != null) {
										UserVariables.subsVect.removeAllElements();

										post.postMoviesubsc(CommonData.url("http://movies-portal.example/movieapi/Subscribe"),"movies",UserVariables.moviePackInfo.get(position).Id,"0","91"+ mySharedPre.getString("mobile_number","Mo number"));

										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												try {
													if (UserVariables.subsVect != null) {
														// Only the first entry's status is checked. A status
														// containing "FAIL" shows the balance message, and
														// any other status counts as success and records the
														// transaction. A null subsVect shows "Pack Already
														// purchased", and an empty one throws, which is
														// reported by the catch below.
														if (UserVariables.subsVect.get(0).status.contains("FAIL")) {
															mProg.dismiss();
															Toast.makeText(FeaturedMovies.this,
																	"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																	Toast.LENGTH_LONG).show();
														} else {
															mProg.dismiss();
															Toast.makeText(FeaturedMovies.this,"Subscription Successfully Subscribed",
																	Toast.LENGTH_LONG).show();
															onPurchaseCompleted();
														}
													} else {
														mProg.dismiss();
														Toast.makeText(FeaturedMovies.this,"Pack Already purchased",
																Toast.LENGTH_LONG).show();
													}
												} catch (Exception ex) {
													EasyTracker.getTracker().sendEvent("Exception"," Featured Movie:: Vect Data is null ", ex.toString(), 0L);
													System.out.println("Feachered Movies2 " + ex);
													ex.printStackTrace();
												}
											}
										});
									} else {
										post.postMoviesubsc(CommonData.url("http://movies-portal.example/movieapi/Subscribe"),"movies",UserVariables.moviePackInfo.get(position).Id,"0", "91"+ mySharedPre.getString("mobile_number","Mo number"));

										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												try {
													if (UserVariables.subsVect != null) {

														if (UserVariables.subsVect.get(0).status.contains("FAIL")) {
															mProg.dismiss();
															Toast.makeText(FeaturedMovies.this,
																	"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																	Toast.LENGTH_LONG).show();
														} else {
															mProg.dismiss();
															Toast.makeText(FeaturedMovies.this,"Subscription Successfully Subscribed",
																	Toast.LENGTH_LONG).show();
															onPurchaseCompleted();
														}
													} else {
														mProg.dismiss();
														Toast.makeText(FeaturedMovies.this,"Pack Already purchased",Toast.LENGTH_LONG).show();

													}
												} catch (Exception ex) {
													EasyTracker.getTracker().sendEvent("Exception"," Featured Movie:: Vecter data Null ", ex.toString(), 0L);
													System.out.println("Feachered Movies "+ ex);
													ex.printStackTrace();
												}
											}
										});
									}
									mProg.dismiss();

								} catch (Exception ex) {
									EasyTracker.getTracker().sendEvent("Exception"," Featured Movie:: Subcriber vecter is null ",ex.toString(),0L);
									System.out.println("Subcriber vecter is null...."+ ex);
									ex.printStackTrace();
								}
							}
						});
						th.start();
					}
				});

					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});

					alertDialog.show();
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// FeaturedParser later reads CommonData.selectedPosition to pick the mytvVect
					// entry it compares channel ids against.
					CommonData.selectedPosition = position;
					MY_TV.my_tv = 1;
					mProg.show();

					Thread th = new Thread(new Runnable() {

						@Override
						public void run() {
							// Both branches post GetPackDetails for this pack and then open
							// Movie_Details. The first branch also empties moviepack_vect
							// beforehand.
							if (UserVariables.moviepack_vect != null) {
								UserVariables.moviepack_vect.removeAllElements();

								post.postMoviePackDetail(CommonData.url("http://movies-portal.example/movieapi/GetPackDetails"),"rtsp",UserVariables.moviePackInfo.get(position).Id, "Android","2.3","91"+ mySharedPre.getString("mobile_number","Mo number"));

								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Movie_Details is started on the UI thread and this
										// screen is finished, so Back does not return to the pack
										// list.
										Intent in = new Intent(FeaturedMovies.this,Movie_Details.class);
										startActivity(in);
										finish();
									}
								});
								mProg.dismiss();

							} else {
								post.postMoviePackDetail(CommonData.url("http://movies-portal.example/movieapi/GetPackDetails"),"rtsp",UserVariables.moviePackInfo.get(position).Id, "Android","2.3","91"+ mySharedPre.getString("mobile_number","Mo number"));

								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Intent in = new Intent(FeaturedMovies.this,Movie_Details.class);
										startActivity(in);
										finish();
									}
								});
								mProg.dismiss();
							}
						}
					});
					th.start();

				}
			});

			return convertView;
		}

		/**
		 * Records a sale of the pack at pos for price rupees. The id is the stored phone, "_" and
		 * the current time in milliseconds. Amounts are in micros, so a cost of 49 becomes
		 * 49000000. The single item has quantity 1 and the SKU "Category ID ::" followed by the
		 * pack Id.
		 */
		public void onPurchaseCompleted() {
			Transaction myTrans = new Transaction.Builder(
					new StringBuilder(String.valueOf(phone)).append("_")
							.append(System.currentTimeMillis()).toString(),
					(price * 1000000)).setAffiliation("Hello1 App Store")
					.setTotalTaxInMicros(0).setShippingCostInMicros(0)
					.setCurrencyCode("INR").build();

			myTrans.addItem(new Transaction.Item.Builder(
					"Category ID ::"
							+ UserVariables.moviePackInfo.get(pos).Id,
					UserVariables.moviePackInfo.get(pos).name, (price * 1000000),
					1L).setProductCategory("Movies ").build());
			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);
		}

	}
}
