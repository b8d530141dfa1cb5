/*
 * Plays one video stream full-screen. onCreate takes the URL of the current track from shared
 * static state, strips its spaces, parses it, shows a loading dialog and hands the URI to the
 * VideoView. The prepared listener then closes the dialog and starts playback. On a playback
 * error, an alert is shown whose OK button stops playback, closes the dialog and finishes the
 * activity.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class FeaturedMedia extends Activity {

	private VideoView mVideoView;

	private MediaPlayer mp;
	Uri myUri;

	String sUrl;
	String streamingUrl;

	/**
	 * Kept so the error listener can build its alert, since inside that anonymous class this
	 * refers to the listener.
	 */
	final Context context = this;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.player);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		mVideoView = (VideoView) findViewById(R.id.surface);
		mVideoView.setOnErrorListener(mOnErrorListener);

		mVideoView.setMediaController(new MediaController(this));
		
		// Takes the entry at index CommonData.palyerTrack in UserVariables.vectMoviePart; an index
		// outside the list throws here, before any dialog appears.
		streamingUrl = UserVariables.vectMoviePart.get(CommonData.palyerTrack).moveiUrl;

		System.out.println("Url " + streamingUrl);
		
		// Spaces are removed rather than encoded, so "a b.mp4" becomes "ab.mp4".
		if (streamingUrl != null && streamingUrl.contains(" ")) {
			streamingUrl = streamingUrl.replace(" ", "");
		}

		try {
			myUri = Uri.parse(streamingUrl);
		} catch (Exception e) {
		}

		// An empty URL only shows a toast; execution still goes on to create the loading dialog
		// and attempt playback.
		if ("".equals(streamingUrl)) {
			Toast.makeText(FeaturedMedia.this,
					"No Streaming url available", Toast.LENGTH_LONG).show();

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
		}

		progressDialog = new ProgressDialog(FeaturedMedia.this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		// onCreate already runs on the UI thread, so this Runnable runs at once rather than later.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				playVideo();
				mVideoView.requestFocus();
			}

		});

		mVideoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						progressDialog.dismiss();
						mVideoView.start();
					}

				});
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mp.setDisplay(holder);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		mp.setDisplay(null);
	}

	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {

			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
					context);
			myAlertDialog.setTitle("Video Player");
			myAlertDialog.setMessage("Sorry !! This video cannot be played");
			myAlertDialog.setPositiveButton("OK",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {

							if (FeaturedMedia.this.mVideoView != null) {
								mVideoView.stopPlayback();
							}

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							finish();

						}
					});
			myAlertDialog.show();



			return true;
		}
	};

	/**
	 * Any exception while setting the URI or starting playback closes the loading dialog, stops
	 * playback and finishes the activity.
	 */
	private void playVideo() {
		try {
		

			mVideoView.setVideoURI(myUri);
			mVideoView.start();
			mVideoView.requestFocus();

		} catch (Exception e) {

			if (FeaturedMedia.this.mVideoView != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				mVideoView.stopPlayback();
				finish();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
