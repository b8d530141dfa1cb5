/*
 * Plays an item from the download list. onCreate picks the entry and takes the text after its
 * first pipe as the stream URL. It appends a fixed query parameter and the mobile number stored in
 * shared preferences, then parses the result into myUri and starts playback through playVideo. The
 * prepared listener closes the loading dialog and starts playback; the error listener shows a
 * slow-network alert whose OK button stops playback and finishes the activity.
 * CommonData.playFirst is shared state that this class sets after it chooses an entry.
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

public class MediaPlayerMusic extends Activity{
	private VideoView mVideoView;
	ProgressDialog progressDialog;
	public String streamingUrl;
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
		
		// Opened on each onCreate; the mobile_number value read from it below is appended to the
		// URL.
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",		Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		
		setContentView(R.layout.player);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		mVideoView = (VideoView) findViewById(R.id.surface);
		mVideoView.setOnErrorListener(mOnErrorListener);
		
		
		MediaController controller=new MediaController(this);
		mVideoView.setMediaController(controller);
		// With no download list, streamingUrl keeps its current value, which is null on a new
		// instance, and the steps below run with it.
		if(UserVariables.vect_download!=null){
			
			// When CommonData.playFirst is 0 the entry at CommonData.selectedPosition is played; otherwise the first
			// entry is played over a background image.
			if(CommonData.playFirst==0){
				
				int pipe=UserVariables.vect_download.get(CommonData.selectedPosition).DeliveryUrl.indexOf("|");
				
				String url=UserVariables.vect_download.get(CommonData.selectedPosition).DeliveryUrl.substring(pipe+1);
				// String concatenation turns a missing mobile_number into the text null;
				// selectedPosition must be a valid index into vect_download.
				streamingUrl=url+"&bsnlmapp=91"+mySharedPre.getString("mobile_number", null);
				System.out.println(streamingUrl+ " URL in common data");
			}
			else{
				
				mVideoView.setBackgroundResource(R.drawable.bsnllive_forapp_xhdpi);
				 
				  int pipe=UserVariables.vect_download.get(0).DeliveryUrl.indexOf("|");
				  
				  String url=UserVariables.vect_download.get(0).DeliveryUrl.substring(pipe+1);
				  streamingUrl=url+"&bsnlmapp=91"+mySharedPre.getString("mobile_number", null);
				  System.out.println(streamingUrl+ " URL");
				
			}
			// Set after either branch, so later launches take the else branch and play entry 0
			// until other code resets playFirst to 0.
			CommonData.playFirst=1;
		}
		

		if (streamingUrl != null && streamingUrl.contains(" ")) {
			streamingUrl = streamingUrl.replace(" ", "");
		}
		try {
			
			myUri = Uri.parse(streamingUrl);
		} catch (Exception e) {
		}

		if("".equals(streamingUrl)){
			Toast.makeText(MediaPlayerMusic.this, "No Streaming url available",Toast.LENGTH_LONG).show();

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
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
	 * Returning true marks the error as handled, so VideoView shows no error dialog of its own.
	 */
	private OnErrorListener mOnErrorListener = new OnErrorListener() {

		public boolean onError(MediaPlayer player, int arg1, int arg2) {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
			myAlertDialog.setTitle("Audio Player");
			myAlertDialog.setMessage("Sorry !! Your N/W is Slow.");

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
	 * Exceptions from setVideoURI or start are caught here: the dialog closes, playback stops and
	 * the activity finishes with no message.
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
