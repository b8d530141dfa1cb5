/*
 * Shows a detail page for the first item in the shared video detail list, fills its image, texts
 * and two price lines, and lets the user activate one of two packs. onCreate adds the detail
 * layout to the dashboard, loads the stored mobile number and, if the network flag is set, fills
 * the views from UserVariables and builds the activation SMS text. A short AsyncTask shows a
 * spinner while click handlers are attached to the two subscribe buttons. Confirming a pack sends
 * the SMS and then posts the mobile number, content id and chosen price entry through
 * videoSubscription, whose response status decides the toast shown.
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
import android.net.NetworkInfo;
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
import org.apache.http.protocol.HTTP;

public class Music_Detail extends Activity  
{
	public int pos;
	/**
	 * Size of the shared price list, read once in onCreate; the click handlers use it later to
	 * pick entries counted from the end of that list.
	 */
	int size;
	/**
	 * phone holds the stored mobile number, msg the activation SMS text built in onCreate, and pid
	 * and pid1 the values passed in the launching intent's extras.
	 */
	public String phone,msg,pid,pid1;
	public int price;
	/**
	 * Set to this activity in onCreate and handed to the header service.
	 */
	private Context context = null;  
	ImageLooader imgLooader;
	ImageLoader imgLoader;
	LinearLayout llMainLayout;
	RelativeLayout llSubLayout;
	String def = "";
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;
	LayoutInflater inflator;
	GridView gvFeaturedChannels;
	PostData post;
    NetWork_Checking network;  
	Bundle b;
	Intent in;
	ProgressDialog mProg;
	SharedPreferences.Editor editor;  
	SharedPreferences mySharedPre;
	/**
	 * Content id of the first detail item, set in onCreate; being static, it keeps the id of the
	 * item most recently shown.
	 */
	public static String cid;
	/**
	 * Kept so that onPostExecute can clear it once the spinner is dismissed.
	 */
	AsyncTask<Void, Void, Void> aTask;
	


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Has to come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
	    setContentView(R.layout.dashbord_new);
	    final Button videos = (Button) findViewById(R.id.videos);
	    videos.setBackgroundResource(R.drawable.videos_hover);
	    
	    context = this;   
	    inflator = getLayoutInflater();    
	    llMainLayout = (LinearLayout)findViewById(R.id.llMainnew);   
	    // The detail page is inflated without a parent and then added to the dashboard's main
	    // container, so findViewById on the activity can reach the detail views looked up below.
	    llSubLayout = (RelativeLayout)inflator.inflate(R.layout.detail_page, null);    
	    llMainLayout.addView(llSubLayout); 
	    
	    
	    final ImageView detail_img=(ImageView)findViewById(R.id.detail_image);
	    final TextView desc1=(TextView)findViewById(R.id.Description1);
	    final TextView desc2=(TextView)findViewById(R.id.Description2);
	    final TextView desc3=(TextView)findViewById(R.id.Description3); 
	    
	    final TextView price=(TextView)findViewById(R.id.priceline);
	    final TextView   price1=(TextView)findViewById(R.id.priceline1);
	    final TextView   price2=(TextView)findViewById(R.id.priceline2);
	    final TextView subscribe1=(TextView)findViewById(R.id.subscribe1);
	    final TextView subscribe2=(TextView)findViewById(R.id.subscribe2);
	    final TextView subscribe3=(TextView)findViewById(R.id.subscribe3);
	    // Only two packs are offered, so the third price line and its subscribe button are hidden.
	    subscribe3.setVisibility(View.GONE);
	    price2.setVisibility(View.GONE);
	    
	    
	    View currentView = getWindow().getDecorView().getRootView();
        ShowHeaderService show_header = new ShowHeaderService();
        show_header.setView(Music_Detail.this, context, currentView, false, true, true, def);
        imgLoader=new ImageLoader(this);
        imgLooader=new ImageLooader();
          
        post = new PostData(Music_Detail.this);
	  	mProg = new ProgressDialog(this);
	  	
	  	 // Above API level 9 a permit-all thread policy is installed, which lets the HTTP call in
	  	 // videoSubscription run on the main thread from a dialog click without a StrictMode
	  	 // violation.
	  	 if (Build.VERSION.SDK_INT > 9) {
	         StrictMode.ThreadPolicy policy = 
	                 new StrictMode.ThreadPolicy.Builder().permitAll().build();
	         StrictMode.setThreadPolicy(policy);
	        } 
        mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE); 
        editor = mySharedPre.edit();
		// Null when no number has been stored under this key.
		phone = mySharedPre.getString("mobile_number", null);
		System.out.println(phone+"?????????czzzzzz??");
	  	b = getIntent().getExtras();
	  	
	  	// The dialog is non-cancelable, so the back button cannot dismiss it.
	  	mProg.setMessage("Please wait...");
	  	mProg.setCancelable(false);
		
	  	mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE); 
        editor = mySharedPre.edit();  
        network= new NetWork_Checking(Music_Detail.this);
      
      //[-------------	Getting current APN found in Mobile	-------------]
    	/*
    	 *  APN Basics:
			An Access Point Name (APN) is a logical name in GSM/UMTS mobile data networks used by devices 
			to connect to an IP gateway. To provide mobile data connectivity on a mobile device, mobile operators use the concept of APNs.
		*/
	  	
	  	try {
			 
	  		 final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			 // Any failure here, such as a null cursor or an empty result that makes getShort
			 // throw, ends in the catch below, which logs it and reports it as an analytics event;
			 // onCreate then carries on.
			 Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			 c.moveToFirst(); 
			 int id_index = c.getColumnIndex("_id"); 
			 Short id = c.getShort(id_index); 
			 int apn_index = c.getColumnIndex("name"); 
			 final String apn = c.getString(apn_index);			 
		
		 }catch(Exception e){ 
			System.out.println("error in parsing APN:----"+e);
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", e.toString(), (long)0);

			  e.printStackTrace();
		 } 
	  		
    //[-------------	Checking Network Connection	-------------]
      	
      	ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	
    	TelephonyManager tm =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);  
    	
    	// When the network flag is false, only the toast in the else branch runs and none of the
    	// views are filled.
    	if(network.netstatus)
        { 
    		 for (int i = 0; i < UserVariables.my_vids_price.size(); i++) {
    			 System.out.println("price " +UserVariables.my_vids_price.get(i));
    			
    		}
    		 
    		 try {
    		System.out.println(UserVariables.my_vids_detail.get(0).name);
    		System.out.println(UserVariables.my_vids_detail.get(0).longDesc);
    		System.out.println(UserVariables.my_vids_detail.get(0).deviceIconUrl);
    		// The icon URL is trimmed and its spaces percent-encoded, e.g. " a b.png " becomes
    		// "a%20b.png".
    		imgLoader.DisplayImage(UserVariables.my_vids_detail.get(0).smallIconUrl.trim().replace(" ", "%20"),detail_img);
    		desc1.setText(UserVariables.my_vids_detail.get(0).name);
    		desc2.setText(UserVariables.my_vids_detail.get(0).longDesc);
    		desc3.setText(UserVariables.my_vids_detail.get(0).shortDescription);
    		
    		// Worked example: with a four-entry price list, price shows index 2 and price1 index
    		// 0, while the handlers for subscribe1 and subscribe2 send index 3 and index 1. A list
    		// of fewer than four entries throws, and the catch then skips the pid, pid1 and cid
    		// assignments below.
    		size=UserVariables.my_vids_price.size();
    		price.setText(UserVariables.my_vids_price.get(size-2));
    		price1.setText(UserVariables.my_vids_price.get(size-4));
    		
    		// These reads come after the view filling, so an exception earlier in this block, or
    		// null extras, leaves pid, pid1 and cid unset.
    		pid1 =b.getString("Pid1");
	  		pid =b.getString("Pid");
	  		cid=UserVariables.my_vids_detail.get(0).cId;
    		 }catch (Exception e) {
				e.printStackTrace();
			} 
    		 
    		 System.out.println(" CID and PID "+cid+","+pid+" ,"+pid1);
    		 try {
    			 // The SMS text is a fixed prefix, two spaces, the item name, a space and its
    			 // short description; if the detail list is empty, msg stays null.
    			 msg= "ACT HelloTV"+"  "+UserVariables.my_vids_detail.get(0).name+" ";
    			 msg=msg+UserVariables.my_vids_detail.get(0).shortDescription;
         }catch (Exception e) {
			e.printStackTrace();
		}  
    		 // Wraps a spinner around attaching the two subscribe handlers; nothing is computed,
    		 // so Void is used for every type parameter.
    		 aTask = new AsyncTask<Void, Void, Void>() {
        		private Activity context;
        		ProgressDialog mProgressDialog = new ProgressDialog(Music_Detail.this);
        		@Override 
        		protected void onPreExecute() {
        			super.onPreExecute();
        			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        			mProgressDialog.setMessage("Loading.... ");
        			System.out.println("pre.........");
        			mProgressDialog.setCancelable(false);
        			mProgressDialog.show(); 
        		}
        		@Override
        		protected Void doInBackground(Void... arg0) {
        			System.out.println("doin ..1");	 
        			// Each handler asks for confirmation first: YES sends the SMS to
        			// UserVariables.phone and then requests the charge, and NO only closes the
        			// dialog.
        			subscribe1.setOnClickListener(new View.OnClickListener() {   
								
	        				@Override
	        				public void onClick(View v) { 
	        					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_Detail.this);
              					
	        					// size is read when the button is clicked but was fixed in
	        					// onCreate, so if the list size has changed since then, different
	        					// entries are picked.
	        					System.out.println(UserVariables.my_vids_price.get(size-1)+" Pid& ID"+UserVariables.my_vids_detail.get(0).cId);
	        					 alertDialog.setTitle("Service Activation");  
	        					    // Setting Dialog Message  
	        					 	alertDialog.setMessage("Sending one SMS for Service Activation");
	        					    alertDialog.setIcon(R.drawable.success);  
	        					    
	        					      // Setting Positive "Yes" Button 
	        					     	alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() 
	        					      {   
	        					              @Override
	        					              public void onClick(DialogInterface dialog,int which)
	        					              {
	        					            		SmsManager sms = SmsManager.getDefault();
	        					  			    // The SMS is sent before the charge request, with no
	        					  			    // sent or delivery intents, so its outcome is not
	        					  			    // checked here.
	        					  			    sms.sendTextMessage(UserVariables.phone, null,msg, null, null);
	        					            	
	        					            		 // First pack: the last entry of the price list
	        					            		 // together with the first item's content id.
	        					            		 videoSubscription(UserVariables.my_vids_price.get(size-1),UserVariables.my_vids_detail.get(0).cId);
	        					              }
	        					      }); 
	        					    
	        					      alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
	        					      {  
	        					              @Override
	        					              public void onClick(DialogInterface dialog,int which) 
	        					              {
	        					                    dialog.cancel();
	        					              }
	        					      });
	        					      alertDialog.show();
	        				}

	        			});
        			
        			 subscribe2.setOnClickListener(new View.OnClickListener() {   
								
        				@Override
        				public void onClick(View v) { 
        					
        					System.out.println(UserVariables.my_vids_price.get(size-3)+" Pid & ID"+UserVariables.my_vids_detail.get(0).cId);
        					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Music_Detail.this);
          					 alertDialog.setTitle("Service Activation");  
      					    // Setting Dialog Message  
      					 	alertDialog.setMessage("Sending one SMS for Service Activation");
      					    alertDialog.setIcon(R.drawable.success);  
      					 
      					      // Setting Positive "Yes" Button 
      					     alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() 
      					      {   
      					              @Override
      					              public void onClick(DialogInterface dialog,int which)
      					              {
      					            		SmsManager sms = SmsManager.getDefault();
      					  			    	sms.sendTextMessage(UserVariables.phone, null,msg, null, null);
      					                    // Second pack: the entry three places from the end of
      					                    // the price list, with the same content id.
      					                    videoSubscription(UserVariables.my_vids_price.get(size-3),UserVariables.my_vids_detail.get(0).cId);
      					              }
      					      }); 
      					    
      					      alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
      					      {  
      					              @Override
      					              public void onClick(DialogInterface dialog,int which) 
      					              {
      					                    dialog.cancel();
      					              }
      					      });
      					      alertDialog.show();
        				}

        				});
        			
        			System.out.println("doin 2");	 
        			return null;   
        		} 
        		@Override
        		protected void onPostExecute(Void result) {
        			// The dialog is dismissed only if it is still showing; the dialog and task
        			// fields are then cleared to release them once the handlers are attached.
        			if(mProgressDialog.isShowing()){
        				System.out.println("post.....");	 
        				try {	 
        					mProgressDialog.dismiss();	
        					mProgressDialog = null;		
        					aTask = null;	
        				} catch (Exception e) {	
        					EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ", e.toString(), (long)0); 

							System.out.println("Feachered channel "+e);

        					e.printStackTrace();	
        				} 
        			}
        		}
        	};
        	
        	// Null params are passed because doInBackground ignores its arguments.
        	aTask.execute(null, null, null); 	
	  	
    		int my_tv=MY_TV.my_tv;
         }	
      	else
      	{	
      		mProg.dismiss();
            Toast.makeText(Music_Detail.this, "Some problem in network, please try again later.", Toast.LENGTH_LONG).show();  
       	}	
	    
	}
	
	/**
	 * Posts a form-encoded charge request for one pack and reports the result in a toast; it is
	 * called from a dialog click, so it runs on the main thread and can block it for up to the
	 * timeouts below.
	 */
	public void videoSubscription(String prid,String clid)
	{	 	
		try{
		HttpParams httpParameters = new BasicHttpParams();
	     // Connection and read timeouts are 30 seconds each; a timeout throws into the catch, so
	     // no toast is shown.
	     int timeoutConnection = 30000;
	     HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	     int timeoutSocket = 30000;
	     HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	     DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
	     System.out.println("Resquest in Post free method...no by pref "+phone+" pck id "+pid);
	     
	     HttpPost post = new HttpPost(CommonData.url("http://charging.example/video-portlet/appCharge"));
	     List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	     //Parameters to Request
	     postParameters.add(new BasicNameValuePair("mobile","91"+phone));
	     postParameters.add(new BasicNameValuePair("cid", clid));
	     // The pid field here carries the chosen price-list entry, not the pid read from the
	     // intent.
	     postParameters.add(new BasicNameValuePair("pid", prid));
	     System.out.println("pack id "+prid+"  >>>>"+clid);
	     
	     UrlEncodedFormEntity entity;
	    
			entity = new UrlEncodedFormEntity(postParameters, HTTP.UTF_8);
		
	     post.setEntity(entity);
	     System.out.println(post + " Url hitting for  video charging...");
	      
	     BasicHttpResponse response = (BasicHttpResponse) httpclient.execute(post);
	     
	     System.out.println("Status::::::::"+response.getStatusLine().toString());
	     System.out.println("Response "+response);
	     // Success is judged from the status line text: "HTTP/1.1 200 OK" gives the processing
	     // toast, and a line without "200" gives the server-problem toast.
	     if(response.getStatusLine().toString().contains("200"))
	     {
	    	 Toast.makeText(getApplicationContext(), "Your Reqest in Process, Check My account after some time. Make sure, you have sufficient balance", Toast.LENGTH_SHORT).show();
	     }
	     else
	     {
	    	 Toast.makeText(getApplicationContext(),"Some Server Problem please try again.", Toast.LENGTH_LONG).show();
	     }
	     
	     // The body is read only for logging, after the toast has already been chosen, and each
	     // line is joined with the platform line separator.
	     BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb=new StringBuffer("");
			String line="";
			String NL = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + NL);
			}
			
			reader.close();
			String result=sb.toString();
			System.out.println("@@@@@@@ "+result);
		}catch (Exception e) 
		{
			System.out.println("Error in gold pack "+e);
			runOnUiThread(new Runnable(){
		        @Override
		        public void run() {
		        }
		    });
			e.printStackTrace();
		}
	}
	
	@Override 
	public void onStart() {
	  super.onStart();
	  // The tracker needs a context before activityStart records the start of this screen; onStop
	  // ends it with activityStop.
	  EasyTracker.getInstance().setContext(this);

	  EasyTracker.getInstance().setContext(this);
	  EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop() {
	  // Ends the analytics activity session that onStart opened.
	  super.onStop();
	  EasyTracker.getInstance().setContext(this);
	  EasyTracker.getInstance().activityStop(this);
	}
}
