/*
 * Plays the address passed in the launching intent's "media_url" extra full screen in a VideoView
 * with a media controller. onCreate strips spaces from the address, parses it, shows a loading
 * dialog and starts playback, and the prepared listener closes the dialog and starts the video.
 * Errors reported by the player or thrown by playVideo stop playback and close the activity.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class PlayerActivity extends Activity {

	private VideoView mVideoView;
	Uri myUri;
	String streamingUrl;
	ProgressDialog progressDialog;
	String sUrl;
	final Context context = this;
	private MediaPlayer mp; 

	// For Error Handling
	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

		public boolean onError(MediaPlayer mp, int what, int extra) {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
					context);
			myAlertDialog.setTitle("Video Player");
			myAlertDialog.setMessage("Sorry !! This video cannot be played");
			myAlertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							if (mVideoView != null) {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.player);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Find the VideoView in the player layout
		mVideoView = (VideoView) findViewById(R.id.surface);
		mVideoView.setOnErrorListener(mOnErrorListener);


		mVideoView.setMediaController(new MediaController(this));

		// The intent must carry extras; otherwise getExtras() returns null and this call throws.
		streamingUrl = getIntent().getExtras().getString("media_url");

		if (streamingUrl != null && streamingUrl.contains(" ")) {

			// Every space is removed, so "a b c" becomes "abc".
			streamingUrl = streamingUrl.replace(" ", "");
		}

		// Uri.parse throws on a null address; the exception is swallowed and myUri stays null.
		try {
			myUri = Uri.parse(streamingUrl);
		} catch (Exception e) {

		}
		// An empty address only shows a toast; setup still continues below.
		if ("".equals(streamingUrl)) {
			Toast.makeText(PlayerActivity.this, "No Streaming url available",
					Toast.LENGTH_LONG).show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		
		// Create a progressbar
		progressDialog = new ProgressDialog(PlayerActivity.this);
		// Set progressbar message
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		// onCreate already runs on the UI thread, so playVideo runs at once rather than later.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				playVideo();
			}
		});
		mVideoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				progressDialog.dismiss();
				mVideoView.start();
			}
		});
		
	}

	

	/**
	 * If setting the URI or starting throws, this closes the dialog, stops playback and finishes
	 * the activity.
	 */
	private void playVideo() {

		try {
			// Set the path of the video to the uri
			mVideoView.setVideoURI(myUri);
			mVideoView.start();
			mVideoView.requestFocus();
			
		} catch (Exception e) {

			if (mVideoView != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				mVideoView.stopPlayback();
				finish();
			}
		}
		

	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
