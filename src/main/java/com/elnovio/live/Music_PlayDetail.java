/*
 * Shows a detail screen for one music item described by the launching Intent's extras, and lets
 * the user activate it by SMS plus an HTTP charge request. onCreate builds the tab bar and header,
 * inflates the detail layout, reads the stored mobile number and, when the network check passes,
 * fills the image, text and price views from the extras and builds the SMS text. A background task
 * shows a spinner and attaches the subscribe listener, so subscribe only reacts after that task
 * has run. Tapping subscribe opens a confirmation dialog whose YES button sends the SMS and then
 * calls musicSubscription, which posts the charge form and shows a toast from the response status.
 * videoSubscription posts the same form to a different endpoint and only logs the reply.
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
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Activity whose fields carry state from onCreate into the click handlers and HTTP methods: the
 * extras bundle b, the stored phone, and the pid, cid and msg values built from the extras.
 */
public class Music_PlayDetail extends Activity

{
	Intent in;
	GridView gvFeaturedChannels;
	LayoutInflater inflator;
	LinearLayout llMainLayout;
	RelativeLayout llSubLayout;
	Bundle b;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	/**
	 * Copied from the extras "pricing_id" and "class_id" only when the network check passes; they
	 * end the SMS text and are passed to musicSubscription.
	 */
	public String pid,cid;
	ImageLoader imgLoader;

	AutoCompleteTextView tvSearch;
	ProgressDialog mProg;
	
	//declare object of PostData 
	PostData post;
	/**
	 * Set back to null in onPostExecute once the spinner is dismissed.
	 */
	AsyncTask<Void, Void, Void> aTask;

//network status
	NetWork_Checking network;
	private Context context = null;
	TextView tvMoreChannels;
	ImageLooader imgLooader;
    /**
     * phone comes from the preferences key "mobile_number" and is null if it was never stored; msg
     * is assigned only on the network-available path.
     */
    public String msg,phone;
    String def="";
   public int price;
    public int pos;
/*************************************** Called when the activity is first created.
 ************************************************************/
@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
	    // The music and playlist tabs get hover drawables to mark the current screen, while the
	    // other two tabs keep their normal ones.
	    Button music=(Button)findViewById(R.id.music);
	    Button first_tab=(Button)findViewById(R.id.btnMy_Channels1);
	    Button second_tab=(Button)findViewById(R.id.btnMy_Videos);
	    Button third_tab=(Button)findViewById(R.id.btnMy_Movies);
        music.setBackgroundResource(R.drawable.music_hover);
        first_tab.setBackgroundResource(R.drawable.download);
        second_tab.setBackgroundResource(R.drawable.categories);
        third_tab.setBackgroundResource(R.drawable.playlist_hover);
		/*****************************************
		 * 1.Instantiation
		 ***********************************/
	    context = this;
		// 2.Get Layout Inflater instance from the context
		inflator = getLayoutInflater();
		// 3.Gets the reference to the main LinearLayout
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		
		/*****************************************
		 * 4.Add the structure layout in the main layout
		 **************/
		llSubLayout = (RelativeLayout) inflator.inflate(R.layout.detail_mdownload, null);
		// The detail views looked up next live in the inflated sub layout, so it must be attached
		// first or findViewById on the activity would return null for them.
		llMainLayout.addView(llSubLayout);
		
		ImageView detail_img=(ImageView)findViewById(R.id.detail_image);
		TextView desc1=(TextView)findViewById(R.id.Description1);
		TextView desc2=(TextView)findViewById(R.id.Description2);
		TextView desc3=(TextView)findViewById(R.id.Description3);
         TextView price=(TextView)findViewById(R.id.priceline);
         TextView price1=(TextView)findViewById(R.id.priceline1);
         TextView price2=(TextView)findViewById(R.id.priceline2);
		TextView subscribe1=(TextView)findViewById(R.id.subscribe1);
		TextView subscribe2=(TextView)findViewById(R.id.subscribe2);
		TextView subscribe3=(TextView)findViewById(R.id.subscribe3);
		// Only the first subscribe button and first price line stay visible; price1 still receives
		// text later but remains hidden.
		subscribe2.setVisibility(View.GONE);
		subscribe3.setVisibility(View.GONE);
		price1.setVisibility(View.GONE);
		price2.setVisibility(View.GONE);
		
		View currentView = getWindow().getDecorView().getRootView();
					ShowHeaderService show_header=new ShowHeaderService();
					// The header service gets the window's root decor view so it can find and set
					// up the header inside the shared dashboard layout.
					show_header.setView(this, context, currentView, false, true, true, def);
		
		/****************************************
		 * 8.Instantiation
		 ***********************************/
		// This object is for setting images to ImageView
		
		imgLoader = new ImageLoader(Music_PlayDetail.this);		
		imgLooader = new ImageLooader();
		// Object of PostData class
       
		post = new PostData(this);
		// Progress dialog to display before executing Thread
		mProg = new ProgressDialog(this);
		
		// Lifting the StrictMode thread checks lets the blocking HTTP call in musicSubscription
		// run from the dialog click handler on the main thread without a
		// NetworkOnMainThreadException on newer API levels.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		mySharedPre=getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor=mySharedPre.edit();
		
		 phone=mySharedPre.getString("mobile_number", null);
		 System.out.println(phone+"?????????czzzzzz??");
		// The extras must carry url, name, lDesc, sDesc, price, price1, pricing_id and class_id; a
		// missing url or a missing bundle makes the later getString or trim calls throw.
		b=getIntent().getExtras();
		// Set message to the progress dialog
		
		mProg.setMessage("Please wait...");
		// Set progress dialog cancelable false
		mProg.setCancelable(false);
		
		
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor=mySharedPre.edit();
		/***************************** 12.Network check
		 ************************************/
		network = new NetWork_Checking(Music_PlayDetail.this);
		/*****************************************
		 * 5.APN check
		 *****************************************/
		try {
			// Queries the preferred APN row and reads its id and name without keeping them; an
			// empty cursor, a null cursor or a refused query throws, and the catch logs it, sends
			// an analytics event and lets onCreate continue.
			Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			c.moveToFirst();
			int index = c.getColumnIndex("_id");
			Short.valueOf(c.getShort(index));
			index = c.getColumnIndex("name");
			c.getString(index);
			
			
		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker().sendEvent("Exception"," Featured Channel:: PREFERRED_APN_URI ", e.toString(),(long) 0);
			e.printStackTrace();
		}
		/********************************* 6.Get some important value from OS
		 ******************************/
		ConnectivityManager mConnectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		/********************************* 7.If network is available
		 ******************************/
		if (network.netstatus) {
			
			// The image URL is trimmed and its spaces encoded, so " a b.jpg " is requested as
			// "a%20b.jpg".
			imgLoader.DisplayImage(b.getString("url").trim().replace(" ", "%20"), detail_img);
			desc1.setText(b.getString("name"));
			desc2.setText(b.getString("lDesc"));
			desc3.setText(b.getString("sDesc"));
		    price.setText(b.getString("price"));
		    price1.setText(b.getString("price1"));
		    pid=b.getString("pricing_id");
		    cid=b.getString("class_id");
	       System.out.println(" CID and PID "+cid+","+pid);
	       try {
	       // Joins a fixed prefix, the name, short description, pid and cid with single spaces,
	       // e.g. name "Song", sDesc "Pack", pid "5", cid "7" gives the prefix followed by "Song
	       // Pack 5 7".
	       msg="ACT HelloTV  "+b.getString("name")+" "+b.getString("sDesc")+" "+pid+" "+cid;
	       }catch(Exception e) {
	    	   e.printStackTrace();
	       }
		/*****************************************
		 * Background task that attaches the subscribe click listener
		 *****************************************/
		
		aTask = new AsyncTask<Void, Void, Void>() {
			// ProgressDialog object to activate before executing Thread
			private Activity context;
			// A separate dialog from mProg, shown from onPreExecute and dismissed in
			// onPostExecute.
			ProgressDialog mProgressDialog = new ProgressDialog(
					Music_PlayDetail.this);

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage("Loading.... ");
				System.out.println("pre.........");
				mProgressDialog.setCancelable(false);
				// Non-cancelable, so the screen is blocked until onPostExecute dismisses the
				// spinner.
				mProgressDialog.show();

			}

			@Override
			protected Void doInBackground(Void... params) {
				System.out.println("doin ..1");
			
					{
					// Attaching this listener is the task's only work; until it runs, taps on
					// subscribe do nothing.
					subscribe1.setOnClickListener(new View.OnClickListener() {
				         
				         @Override
				         public void onClick( View v )
				         {
				          AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_PlayDetail.this);
				            alertDialog.setTitle("Service Activation");
				            alertDialog.setMessage("Sending one SMS for Service Activation");
				           
				         // Setting Icon to Dialog
				            alertDialog.setIcon(R.drawable.success);
				         // Setting YES Button
				            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

				               @Override
				               public void onClick( DialogInterface dialog, int which )
				               {
				            	   // Sends msg to UserVariables.phone with no sent or delivery
				            	   // intents, so the SMS outcome is never reported and the charge
				            	   // request below follows straight away.
				            	   SmsManager sms =SmsManager.getDefault();
        							sms.sendTextMessage(UserVariables.phone, null, msg, null, null);

				            // Runs on the main thread inside the dialog callback, which is why the
				            // toast calls inside musicSubscription work without extra thread
				            // switching.
				            musicSubscription(pid,cid);
				               }
				            });
				         // Setting NO Button
				            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				               @Override
				               public void onClick(DialogInterface dialog, int which) {
				                  // Closing the dialog with NO sends nothing and posts no charge.
				                  dialog.cancel();
				               }
				            });
				         // Showing Alert Dialog
				            alertDialog.show();
					  
				         }
				});
					
				}
				
			System.out.println("doin 2");
				
				return null;
	}
			
			
			
			@Override
			protected void onPostExecute(Void result) {
				// Dismisses only a dialog that is still showing; any failure while dismissing is
				// logged and sent as an analytics event rather than crashing the screen.
				if (mProgressDialog.isShowing()) {
					System.out.println("post.....");
					try {
						
						mProgressDialog.dismiss();
						mProgressDialog = null;
						aTask = null;
					} catch (Exception e) {
						EasyTracker.getTracker().sendEvent("Exception"," Featured Channel:: Featured Thread ", e.toString(),(long) 0);
						System.out.println("Feachered channel " + e);
						e.printStackTrace();
					}
				}

				

			}

		};
		/*****************************************
		 * Start the AsyncTask
		 *******************************************/
		aTask.execute(new Void[] { null, null, null });
		int my_tv=MY_TV.my_tv;

	}

	/********************************* Network is not available
	 ******************************/
	else {
		// On this path no subscribe listener is attached and the views keep their layout defaults,
		// so the user only sees the toast.
		mProg.dismiss();
		Toast.makeText(this,"Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
	}

	}
//=======================================Video Sunscition======================
	
	

	
	public void videoSubscription(String pid,String cid) {
		// Posts the mobile number and the bundle's class_id and pricing_id; the pid and cid
		// parameters appear only in the log lines, and the reply body is read and logged without
		// affecting the UI.
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 30000;
			// Both the connect and the read timeouts are 30 seconds, so a silent server blocks the
			// calling thread for up to that long before the catch runs.
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			System.out.println("Resquest in Post free method...no by pref "+ phone+" pck id "+pid);
			HttpPost chargePost = new HttpPost(CommonData.url("http://video.streamhost.example/video-portlet/chargeOTP"));
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// Mobile number is sent with the country code prefix
			postParameters.add(new BasicNameValuePair("mobile", "91"+phone));
			postParameters.add(new BasicNameValuePair("cid", b.getString("class_id")));
			postParameters.add(new BasicNameValuePair("pid", b.getString("pricing_id")));
				System.out.println("pack id " + pid+ "  >>>>" + cid);
			// Encodes the three fields as a UTF-8 form body, e.g. mobile=91 followed by the stored
			// number, then cid=7 and pid=5.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, "UTF-8");
			chargePost.setEntity(formEntity);
		
//------------------------------------
			System.out.println(chargePost+" Url hitting for  video charging...");
			 BasicHttpResponse   response =(BasicHttpResponse) httpclient.execute(chargePost);
			
				 System.out.println("Response "+response);	
		
				 BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent())); 
			        StringBuffer sb = new StringBuffer("");
			        String line = "";
			        // readLine strips line terminators, so each line is re-terminated with the
			        // platform separator to keep the logged body's line structure.
			        String NL = System.getProperty("line.separator");
			        while ((line = in.readLine()) != null) {
			            sb.append(line + NL);
			        }
			        in.close();
			        String result = sb.toString();
			        System.out.println("@@@@@@@ "+result);
			     
			}
			 catch (Exception e) {
				 System.out.println("Error in gold pack "+e);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						

						}
						
				});
				// Failures such as timeouts or I/O errors are only printed; the caller gets no
				// signal that the charge request failed.
				e.printStackTrace();
			}
		
	}
	
	
		
/**
 * Same request shape as videoSubscription but to the music charge endpoint, and the user is told
 * through a toast whether the server accepted the request.
 */
public void musicSubscription(String pid,String cid) {
	try {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is
		// established.
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		System.out.println("Resquest in Post free method...no by pref "+ phone+" pck id "+pid);
		HttpPost chargePost = new HttpPost(CommonData.url("http://music.streamhost.example/music-store-portlet/appCharge"));
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// Mobile number is sent with the country code prefix
		postParameters.add(new BasicNameValuePair("mobile", "91"+phone));
		postParameters.add(new BasicNameValuePair("cid", b.getString("class_id")));
		postParameters.add(new BasicNameValuePair("pid", b.getString("pricing_id")));
			System.out.println("pack id " + pid+ "  >>>>" + cid);
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, "UTF-8");
		chargePost.setEntity(formEntity);
	
//------------------------------------
		System.out.println(chargePost+" Url hitting for music  charging...");
		 // The cast assumes the client returns a BasicHttpResponse; any other response type throws
		 // ClassCastException, which lands in the catch below.
		 BasicHttpResponse   response =(BasicHttpResponse) httpclient.execute(chargePost);
		
			 System.out.println("Response "+response);	
		      
			 System.out.println("Status::::::::" +response.getStatusLine().toString());
			 
			
				 System.out.println("Response "+response);	
		//200 OK
		         String  status=response.getStatusLine().toString();
		        // Tests the whole status line text, e.g. "HTTP/1.1 200 OK" shows the in-process
		        // toast while "HTTP/1.1 500 Internal Server Error" shows the server-problem toast.
		        if (status.contains("200")) {
		    		Toast.makeText(getApplicationContext(), "Your Reqest in Process, Check My account after some time. Make sure, you have sufficient balance", Toast.LENGTH_SHORT).show();

		        }
		        else {
		        	Toast.makeText(getApplicationContext(), "Some Server Problem please try again.", Toast.LENGTH_LONG).show();			}
			 
				 // The body is read only for logging after the user has already been shown the
				 // toast.
				 BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent())); 
			        StringBuffer sb = new StringBuffer("");
			        String line = "";
			        String NL = System.getProperty("line.separator");
			        while ((line = in.readLine()) != null) {
			            sb.append(line + NL);
			        }
			        in.close();
			        String result = sb.toString();
			        System.out.println("@@@@@@@ "+result);
			     
			     
			}
			 catch (Exception e) {
				 // An exception here, including a timeout after 30 seconds, shows no toast, so the
				 // user sees neither the success nor the failure message.
				 System.out.println("Error in gold pack "+e);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						}
						
				});
				e.printStackTrace();
			}
		
	}

	/*****************************************
	 * Called after onCreate() or onRestart() to initialize EasyTracker
	 ******************************************/
	@Override
	public void onStart() {
		super.onStart();
		// The tracker needs a context before activityStart can record the screen start for
		// analytics.
		EasyTracker.getInstance().setContext(this);
		// Get an Analytics tracker to report app starts and uncaught exceptions
		// etc.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);

	}

	/****************************************
	 * Called after onPause() stopping the EasyTracker
	 ********************************************/

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		// activityStop pairs with the activityStart in onStart so the analytics session for this
		// screen is closed when it is no longer visible.
		EasyTracker.getInstance().activityStop(this);

	}

}
