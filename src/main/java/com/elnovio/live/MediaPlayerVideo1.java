/*
 * Plays the channel at CommonData.palyerTrack, but first appends a fixed query parameter and the
 * mobile number saved in shared preferences to the channel URL. onCreate builds and parses the
 * URL, shows a loading dialog and passes myUri to the VideoView through playVideo. The prepared
 * listener closes the dialog and starts playback, and the error listener shows an alert whose OK
 * button stops playback and finishes the activity.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class MediaPlayerVideo1 extends Activity{
	private VideoView mVideoView;
	ProgressDialog progressDialog;
	String streamingUrl;
	String sUrl;
	final Context context=this;
	Uri myUri;
	private MediaPlayer mp;
	SharedPreferences mySharedPre ;

	SharedPreferences.Editor editor ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.player);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		mVideoView = (VideoView) findViewById(R.id.surface);
		mVideoView.setOnErrorListener(mOnErrorListener);
		mVideoView.setMediaController(new MediaController(this));
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",		Context.MODE_PRIVATE);
		editor = mySharedPre.edit();

		// CommonData.palyerTrack must be a valid index into UserVariables.channelVect, or
		// Vector.get throws.
		streamingUrl=UserVariables.channelVect.get(CommonData.palyerTrack).chhanel_streamingurl;
				// Appended before the space check, so any spaces in the stored number are stripped
				// along with those in the URL; a missing number becomes the text null.
				streamingUrl=streamingUrl+"&bsnlmapp=91"+mySharedPre.getString("mobile_number", null);
		System.out.println("Url "+ streamingUrl);
		
		if (streamingUrl != null && streamingUrl.contains(" ")) {
			streamingUrl = streamingUrl.replace(" ", "");
		}
		// A parse exception is ignored, which leaves myUri null on a new instance.
		try {
			
			myUri = Uri.parse(streamingUrl);
		} catch (Exception e) {
		}

		if("".equals(streamingUrl)){
			Toast.makeText(MediaPlayerVideo1.this, "No Streaming url available",Toast.LENGTH_LONG).show();

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		// Runs at once because onCreate is on the UI thread, so playVideo starts loading before
		// the prepared listener is attached; the asynchronous prepare reports back later.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				playVideo();
				mVideoView.requestFocus();
			}
		});
		
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				progressDialog.dismiss();
				mVideoView.start();
			}
		});
		}
	
	
	

	/**
	 * Returning true tells VideoView the error is handled, so it shows no dialog of its own.
	 */
	private OnErrorListener mOnErrorListener = new OnErrorListener() {

		public boolean onError(MediaPlayer player, int arg1, int arg2) {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
			myAlertDialog.setTitle("Video Player");
			myAlertDialog.setMessage("Sorry !! This video cannot be played");

			myAlertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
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

	public void surfaceCreated(SurfaceHolder holder) {
		mp.setDisplay(holder);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		mp.setDisplay(null);
	}

	/**
	 * On any exception the dialog is closed and the activity finishes without telling the user.
	 */
	private void playVideo()
	{
		   try{
		    mVideoView.setVideoURI(myUri);
		    mVideoView.start();
		    mVideoView.requestFocus();
		   } catch(Exception x){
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
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	    }
}
