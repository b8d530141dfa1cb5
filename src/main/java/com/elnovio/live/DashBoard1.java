/*
 * Dashboard screen that wires its tab buttons once a connection is confirmed. The live TV, movies,
 * music and videos buttons each open LiveTvLattest1 and finish this activity. The five sub-tab and
 * channel buttons only show a "Clicked" toast. onCreate also resets shared static flags in
 * CommonData, MY_TV and CtegMovieActivity, which other screens read. Without a connection no
 * listener is attached, so every button does nothing and a toast reports the problem.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class DashBoard1 extends Activity {
	String key = "YOUR_API_KEY";
	LinearLayout twotabs, tabwidget, threetabs;
	Intent in;
	Button lattestChannel, featureChannel, subtab1, subtab2, subtab3;

	ImageView ivChannel1, ivChannel2, ivChannel3;
	TextView tvMpreMoviespack, tvMoreChannelsPack;
	PostData post;
	ImageLoader imgLoader;
	ProgressDialog prog;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	NetWork_Checking network;
	Tracker tracker;
	Button live_tv, movies, music, video, btn;
	LayoutInflater inflator;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashbord_new);

		twotabs = (LinearLayout) findViewById(R.id.twotabs);
		tabwidget = (LinearLayout) findViewById(R.id.tabwidget);
		threetabs = (LinearLayout) findViewById(R.id.threetabs);

		live_tv = (Button) findViewById(R.id.live_tv);
		movies = (Button) findViewById(R.id.movies);
		music = (Button) findViewById(R.id.music);
		video = (Button) findViewById(R.id.videos);

		featureChannel = (Button) findViewById(R.id.btnFeaturedChannels);
		subtab1 = (Button) findViewById(R.id.btnMy_Channels1);
		subtab2 = (Button) findViewById(R.id.btnMy_Videos);
		subtab3 = (Button) findViewById(R.id.btnMy_Movies);
		lattestChannel = (Button) findViewById(R.id.btnLatestChannels);

		// The application context is set before getTracker, so the tracker is not tied to this
		// activity's lifetime.
		EasyTracker.getInstance().setContext(getApplicationContext());
		tracker = EasyTracker.getTracker();

		mySharedPre = this.getApplicationContext().getSharedPreferences(
				"bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();

		// These shared statics are reset on each dashboard creation; CtegMovieActivity.ctegMovie
		// becomes 1 here.
		CommonData.chTrack = 0;
		MY_TV.my_tv = 1;
		CtegMovieActivity.ctegMovie = 1;
		post = new PostData(this);
		imgLoader = new ImageLoader(this);
		network = new NetWork_Checking(this);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Listeners are attached only in this branch; offline, the buttons stay without handlers.
		if (network.netstatus) {

			live_tv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					in = new Intent(DashBoard1.this, LiveTvLattest1.class);
					// finish removes the dashboard, so Back from the opened screen does not return
					// here.
					startActivity(in);
					finish();
				}
			});

			// All four section buttons lead to the same LiveTvLattest1 screen.
			movies.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					in = new Intent(DashBoard1.this, LiveTvLattest1.class);
					startActivity(in);
					finish();
				}
			});

			music.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					in = new Intent(DashBoard1.this, LiveTvLattest1.class);
					startActivity(in);
					finish();
				}
			});

			video.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					in = new Intent(DashBoard1.this, LiveTvLattest1.class);
					startActivity(in);
					finish();
				}
			});

			// The five remaining buttons only show a short toast and do not navigate.
			featureChannel
					.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

							Toast.makeText(getApplicationContext(), "Clicked",
									Toast.LENGTH_SHORT).show();

						}
					});

			lattestChannel
					.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

							Toast.makeText(getApplicationContext(), "Clicked",
									Toast.LENGTH_SHORT).show();
						}
					});

			subtab1.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {

					Toast.makeText(getApplicationContext(), "Clicked",
							Toast.LENGTH_SHORT).show();

				}
			});

			subtab2.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {

					Toast.makeText(getApplicationContext(), "Clicked",
							Toast.LENGTH_SHORT).show();

				}
			});

			subtab3.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {

					Toast.makeText(getApplicationContext(), "Clicked",
							Toast.LENGTH_SHORT).show();

				}
			});
		} else {
			// Guards the dismiss, since prog may not hold a dialog.
			if (prog != null) {
				prog.dismiss();
			}
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Starts EasyTracker activity tracking; onStop ends it with activityStop.
	 */
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * Unlike onStart, this does not reset the tracker context before stopping.
	 */
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
