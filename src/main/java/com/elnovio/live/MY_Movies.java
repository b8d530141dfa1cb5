/*
 * Shows the user's purchased movies in a list that is loaded on a worker thread and bound on the
 * UI thread. onCreate builds the screen, forms the phone number with a "91" prefix from the "bsnl"
 * preferences, and asks PostData for purchases. The result comes back through the shared static
 * UserVariables.actMovie, so the request must finish before the adapter is set. Tapping a movie
 * either loads pack details and opens Movie_Details, or loads movie parts and opens
 * Movie_Part_Activity. A second adapter binds UserVariables.mytvVect rows with open-pack and
 * unsubscribe actions, using the same PostData instance and static state.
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
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.Date;
import java.util.Vector;

public class MY_Movies extends Activity {
	/**
	 * Static flag shared by all instances, starting at 1; the channel-row click below sets it to 0
	 * before opening ChannelPackDetailsNew.
	 */
	static int my_tv = 1;
	Button btMyMovie, btMyVideo, btMyChannel;
	LinearLayout llMainLayout, llSubLayout;
	NetWork_Checking network;
	LayoutInflater inflator;
	ListView llMovielist;
	String key = "YOUR_API_KEY";
	PostData post;
	ProgressDialog mProg;
	Date date;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	public Context context = null;
	public String msisdn;
	/**
	 * Prepended to the stored number to form msisdn; the request calls below build the same prefix
	 * from a literal "91".
	 */
	public String countryCode = "91";
	public int flag = 1;
	String androidOS;
	int OsV;
	String def = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
		// dashbord_new supplies only the outer container, and the list layout is inflated
		// separately and appended to llMainnew, so lvLive_latest must be looked up in llSubLayout.
		setContentView(R.layout.dashbord_new);
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.live_tv_latest_channel, null);
		llMainLayout.addView(llSubLayout);

		llMovielist = (ListView) llSubLayout.findViewById(R.id.lvLive_latest);

		context = this;

		// Layout Calling from Show Header Service
		View currentView = this.getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true, def);

		OsV = android.os.Build.VERSION.SDK_INT;
		androidOS = android.os.Build.VERSION.RELEASE;
		System.out.println("Version of Android" + android.os.Build.VERSION.SDK_INT + " ????" + androidOS);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor = mySharedPre.edit();
		// If no number is stored, getString returns null and concatenation yields "91null"; a
		// stored 9876543210 gives 919876543210.
		msisdn = countryCode + mySharedPre.getString("mobile_number", null);

		System.out.println("ye h sparta MSISDN"+msisdn);
		CtegMovieActivity.ctegMovie = 1;
		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");

		post = new PostData(this);
		network = new NetWork_Checking(this);
		// Shown before the network check; the offline branch dismisses it at once, and the online
		// branch dismisses it only after the list is bound.
		mProg.show();

		// Reads the preferred APN; the values are not used
		try{
			Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

			c.moveToFirst();

			int id_index = c.getColumnIndex("_id");
			Short currentAPNId = Short.valueOf(c.getShort(id_index));

			int name_index = c.getColumnIndex("name");
			String name = c.getString(name_index);

		}catch(Exception e){
			EasyTracker.getTracker().sendEvent("Exception", " Services :: My Movies " , e.toString(), (long) 0);
			System.out.println("error in parsing APN:----" + e);
			e.printStackTrace(); 
		}


		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

		if (network.netstatus) {
			mProg.show();
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs on the worker thread because it does network I/O; the purchases are
					// read afterwards from UserVariables.actMovie, not from a return value. A
					// missing number is sent as "91Mo number".
					post.postActiveMovie(
							CommonData.url("http://api.example/movieapi/GetPurchased"),
							"91"+ mySharedPre.getString("mobile_number", "Mo number"));

					// Adapter and dialog work must run on the UI thread, so the outcome is posted
					// back once the request has returned.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A null or empty vector, for example when nothing was bought, leads
							// to the dialog instead of an empty list.
							if (UserVariables.actMovie != null
									&& UserVariables.actMovie.size() > 0) {
								llMovielist.setAdapter(new MyMovieAdaptor(
										UserVariables.actMovie));
							}
							else {
								showDialog("No purchased content available");
							}

							// Dismissed in both branches, so the spinner does not outlive the
							// request.
							mProg.dismiss();
						}
					});
				}
			});
			th.start();
		} else {
			// No request is made offline; the list stays empty and only the toast explains why.
			mProg.dismiss();
			Toast.makeText(
					this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Binds the tracker to this activity before reporting its start; onStop reports the
		// matching stop.
		EasyTracker.getInstance().setContext(this);

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this); // Add this method.
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this); // Add this method.
	}

	/**
	 * Shows a modal alert titled "Stream Portal" with a single OK button that only closes it. It
	 * must run on the UI thread, which is where the fetch callback calls it.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		
		build.setTitle("Stream Portal");
		build.setMessage(msg);
		build.setNeutralButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		build.show();
	}
	
	
	/**
	 * Binds subscription rows from the shared UserVariables.mytvVect. The constructor stores its
	 * argument in that field, so every method reads the static vector rather than a private copy.
	 */
	public class LatestMyChannelAdaptor extends BaseAdapter {

		public LatestMyChannelAdaptor(Vector data) {
			UserVariables.mytvVect = data;
		}

		@Override
		public int getCount() {
			return UserVariables.mytvVect.size();
		}

		/**
		 * Returns no item and id 0; rows are found by position in the static vector instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is ignored, so each bind
			// creates new views and listeners.
			convertView = (LinearLayout) inflator.inflate(R.layout.my_account,
					null);
			
			TextView tvSname = (TextView) convertView.findViewById(R.id.comtvChannelName);
			TextView tvPurchaseDate = (TextView) convertView.findViewById(R.id.comtvNo_chammels);
			TextView tvExpiryDate = (TextView) convertView.findViewById(R.id.comtvChannelPrice);
			TextView tvSvalidity = (TextView) convertView.findViewById(R.id.comvalidity);
			ImageView img = (ImageView) convertView.findViewById(R.id.unSub);

			//CommonData.my_acct = 0 -----GONE
			if (CommonData.my_acct == 0) {
				img.setVisibility(View.GONE);
				tvPurchaseDate.setVisibility(View.GONE);
				tvExpiryDate.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
				tvPurchaseDate.setVisibility(View.VISIBLE);
				tvExpiryDate.setVisibility(View.VISIBLE);
			}

			try {
				// Pack id "14" shows the content name instead of the pack name. A null packID
				// throws here, and the catch leaves the name field as inflated.
				if (UserVariables.mytvVect.get(position).packID.equals("14")) {
					tvSname.setText(UserVariables.mytvVect.get(position).content_name);
				} 
				else {
					tvSname.setText(UserVariables.mytvVect.get(position).packName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvPurchaseDate.setText(UserVariables.mytvVect.get(position).puchaseDate);
			tvExpiryDate.setText(UserVariables.mytvVect.get(position).expiryDate);
			tvSvalidity.setText(UserVariables.mytvVect.get(position).valadity);

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					EasyTracker.getTracker().sendEvent("Switch Screen", "My Channel :: Channel List " , UserVariables.mytvVect.get(position).packName + ", Vald:" +  UserVariables.mytvVect.get(position).valadity, (long) 0);
					// Records the tapped row in shared state before the thread starts, so the next
					// screen can read it.
					CommonData.selectedPosition = position;
					Thread th = new Thread(new Runnable() {
						@Override
						public void run() {
							// A non-empty channelVect is cleared first, dropping a previous pack's
							// channels before this pack is requested; only the else branch wraps
							// the call in a try.
							if (UserVariables.channelVect != null 
									&& UserVariables.channelVect.size() > 0) {
								UserVariables.channelVect.clear();
								post.postShowInfo(
										CommonData.url("http://api.example:9080/bsnlapi/getSubscribedChannel"),
										"rtsp", UserVariables.mytvVect.get(position).packID,
										"Android", androidOS, msisdn, UserVariables.mytvVect.get(
												position).content_Id);
							} else {
								try {
									post.postShowInfo(
											CommonData.url("http://api.example:9080/bsnlapi/getSubscribedChannel"),
											"rtsp", UserVariables.mytvVect.get(position).packID,
											"Android", androidOS, msisdn, UserVariables.mytvVect.get(
													position).content_Id);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Opens the pack screen from the worker thread after the request
							// returns, sets the static my_tv to 0 and finishes this list.
							Intent intent = new Intent(MY_Movies.this,
									ChannelPackDetailsNew.class);
							my_tv = 0;
							startActivity(intent);
							finish();
						}
					});
					th.start();
				}
			});
			//unscribe click listener
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hidden at once; a GONE view takes no clicks, so this row cannot send a
					// second unsubscribe.
					img.setVisibility(View.GONE);
					Thread th = new Thread(new Runnable() {

						@Override
						public void run() {
							// Unlike the other requests, the number is sent here without the "91"
							// prefix.
							post.postUnsubscribe(
									CommonData.url("http://api.example/bsnlapi/Unsubscribe"),
									"streamportal", UserVariables.mytvVect.get(position).packID,
									mySharedPre.getString("mobile_number", "Mo number")
							);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Only the first response entry is shown: its error_msg if
									// non-empty, otherwise its message. A null or empty vector
									// shows nothing.
									if (UserVariables.vectUnsub != null
											&& UserVariables.vectUnsub.size() > 0) {
										if (UserVariables.vectUnsub.get(0).error_msg != null
												&& UserVariables.vectUnsub.get(0).error_msg.length() > 0) {
											Toast.makeText(MY_Movies.this,
													UserVariables.vectUnsub.get(0).error_msg,
													Toast.LENGTH_LONG).show();

										} else {
											Toast.makeText(MY_Movies.this,
													UserVariables.vectUnsub.get(0).message,
													Toast.LENGTH_LONG).show();
										}
									}
								}
							});
						}
					});
					th.start();
				}
			});
			return convertView;
		}
	}

	/**
	 * Binds purchased movies from UserVariables.actMovie. The constructor stores the vector there,
	 * so getCount and getView read the shared static field.
	 */
	private class MyMovieAdaptor extends BaseAdapter {
		public MyMovieAdaptor(Vector data) {
			UserVariables.actMovie = data;
		}

		@Override
		public int getCount() {
			return UserVariables.actMovie.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = (LinearLayout) inflator.inflate(R.layout.my_account, null);

			TextView tvSname = (TextView) convertView.findViewById(R.id.comtvChannelName);
			TextView tvPurchaseDate = (TextView) convertView.findViewById(R.id.comtvNo_chammels);
			TextView tvExpiryDate = (TextView) convertView.findViewById(R.id.comtvChannelPrice);
			TextView tvSvalidity = (TextView) convertView.findViewById(R.id.comvalidity);
			ImageView img = (ImageView) convertView.findViewById(R.id.unSub);

			tvSname.setText(UserVariables.actMovie.get(position).cont_name);
			tvPurchaseDate.setText(UserVariables.actMovie.get(position).purchaes_date);
			tvExpiryDate.setText(UserVariables.actMovie.get(position).expairy_date);

			// The icon and the validity field start hidden. When my_acct is nonzero, the check
			// below shows the icon and dates again, while validity stays hidden.
			img.setVisibility(View.GONE);
			tvSvalidity.setVisibility(View.GONE);

			// Runs for every row bound, so this holds the last bound position until a movie-part
			// click sets it again.
			CommonData.selectedPosition = position;

			if (CommonData.my_acct == 0) {
				img.setVisibility(View.GONE);
				tvPurchaseDate.setVisibility(View.GONE);
				tvExpiryDate.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
				tvPurchaseDate.setVisibility(View.VISIBLE);
				tvExpiryDate.setVisibility(View.VISIBLE);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Saved in shared state before the request starts, for the next screen to
					// read.
					CommonData.my_Movies = position;
					
					Thread th = new Thread (new Runnable() {

						@Override
						public void run() {
							// isPack is compared case-insensitively, so "TRUE" and "true" both
							// take the pack path; any other value loads movie parts.
							if (UserVariables.actMovie.get(position).isPack
									.equalsIgnoreCase("true")) {
								// Sends the literal OS version "2.3" rather than androidOS, along
								// with the "91"-prefixed number.
								post.postMoviePackDetail(
                                        
										CommonData.url("http://api.example/movieapi/GetPackDetails"),
										"rtsp", 
										UserVariables.actMovie.get(
												position).cont_id, 
												"Android", 
												"2.3", 
												"91" 
												+ mySharedPre.getString("mobile_number", "Mo number"));

								// Navigation runs on the UI thread here; it sets MY_TV.my_tv, not
								// this class's my_tv, and then closes this list.
								runOnUiThread(new Runnable() {
									public void run() {

										Intent intent = new Intent(
												MY_Movies.this,
												Movie_Details.class);
										startActivity(intent);
										MY_TV.my_tv = 0;
										finish();
									}
								});

							} else {
								// Movie parts come from a different host than the other requests.
								// The response is not read here; only the screen switch follows.
								post.postMoviePart(
										
										CommonData.url("http://movies.service.example/movieapi/GetMoviePartDetailes"),
										"rtsp", 
										UserVariables.actMovie.get(position).cont_id,
										"91" 
										+ mySharedPre.getString("mobile_number",
												"Mo number"));

								CommonData.selectedPosition = position;

								// Started from the worker thread with the movie name as the "name"
								// extra. This activity is not finished, so Back returns to the
								// list.
								Intent intent = new Intent(MY_Movies.this,
										Movie_Part_Activity.class);
								intent.putExtra("name", UserVariables.actMovie.get(position).cont_name);
								startActivity(intent);
							}

						}
					});
					th.start();

				}
			});
			return convertView;
		}
	}
}
