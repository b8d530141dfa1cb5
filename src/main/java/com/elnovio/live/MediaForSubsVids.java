/*
 * Plays one channel's stream full screen. onCreate takes the URL from the channel list entry at
 * CommonData.palyerTrack, strips its spaces, parses it into myUri, shows a loading dialog and
 * hands myUri to the VideoView through playVideo. The prepared listener then closes the dialog and
 * starts playback. The error listener shows an alert whose OK button stops playback and finishes
 * the activity. All three paths share the dialog, so each one dismisses it before leaving.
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
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class MediaForSubsVids extends Activity{
	private VideoView mVideoView;
	ProgressDialog progressDialog;
	String streamingUrl;
	String sUrl;
	final Context context=this;
	Uri myUri;
	private MediaPlayer mp;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.player);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		mVideoView = (VideoView) findViewById(R.id.surface);
		mVideoView.setOnErrorListener(mOnErrorListener);
		mVideoView.setMediaController(new MediaController(this));
		
		// CommonData.palyerTrack must be a valid index into UserVariables.channelVect, or
		// Vector.get throws and onCreate fails.
		streamingUrl = UserVariables.channelVect.get(CommonData.palyerTrack).chhanel_streamingurl;
		
		System.out.println("Url "+ streamingUrl);
		
		if (streamingUrl != null && streamingUrl.contains(" ")) {
			streamingUrl = streamingUrl.replace(" ", "");
		}
		// If parsing throws, the exception is dropped and myUri keeps its previous value, which is
		// null on a new instance.
		try {
			
			myUri = Uri.parse(streamingUrl);
		} catch (Exception e) {
		}

		if("".equals(streamingUrl)){
			Toast.makeText(MediaForSubsVids.this, "No Streaming url available",Toast.LENGTH_LONG).show();

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		// onCreate already runs on the UI thread, so runOnUiThread runs playVideo at once, before
		// the prepared listener below is set; the prepare that setVideoURI starts finishes later,
		// and that is when the listener is called.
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
	 * Returning true marks the error as handled, so VideoView neither shows its own error dialog
	 * nor calls its completion listener.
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
	 * Any exception from setting the URI or starting closes the dialog, stops playback and
	 * finishes the activity without a message.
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
