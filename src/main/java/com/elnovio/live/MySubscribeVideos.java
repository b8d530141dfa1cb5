/*
 * Loads the user's purchased videos from a subscriber API and shows them in a list. onCreate
 * inflates a sub-layout into the dashboard container. If NetWork_Checking reports a connection, it
 * starts an AsyncTask whose background step calls postPurchases with the stored auth key.
 * postPurchases posts a form and streams the XML reply into a SAX reader whose handler is a
 * Video_Subscribed_Parser. On the UI thread, the task then binds UserVariables.my_vids_subs
 * through VideoSubscribeAdapter, or shows an alert when that list is null or empty. The header is
 * set up at the end of onCreate whatever the network state.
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
import android.net.ConnectivityManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elnovio.util.Video_Subscribed_Parser;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MySubscribeVideos extends Activity{

	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	
	
	LayoutInflater inflator;
	LinearLayout textview,llMainLayout,llSubLayout;
	
	ImageLoader imgLoader;ImageLooader imgLooder;
	
	
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private PacakgeParser myRssParser;
	ProgressDialog mProg;
	NetWork_Checking network;
	String sim_Number;
	
	
	private Context context=null;
	ListView listvw;
	AsyncTask<Void, Void, Void> aTask;
	Fragment fg;
	Intent in;
	PostData post;
	int key=0;
	/**
	 * Passed as the last argument of ShowHeaderService.setView at the end of onCreate.
	 */
	String def="tv";
	
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		inflator=this.getLayoutInflater();
		
		 setContentView(R.layout.dashbord_new);
	     llMainLayout=(LinearLayout)findViewById(R.id.llMainnew);
	     
	     // Inflated without a parent, so it only joins the screen through the addView call below,
	     // after its inner textview block has been hidden.
	     llSubLayout=(LinearLayout)inflator.inflate(R.layout.livetv_lattest, null);
	     textview=(LinearLayout)llSubLayout.findViewById(R.id.textview);
	     textview.setVisibility(View.GONE);
		 
		 llMainLayout.addView(llSubLayout);
	     
		 context=this;
		network=new NetWork_Checking(this);
		post=new PostData(this);
		mProg=new ProgressDialog(this);
		mProg.setMessage("Please wait...");
        
        
		// This is the same private "bsnl" preferences file that OtpDialog writes mobile_number
		// into; here Auth_Key is read from it for the request.
		mySharedPre=getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		 editor=mySharedPre.edit();
		 

		  // On API levels above 9 this permits every operation on the main thread, including
		  // network access.
		  if (Build.VERSION.SDK_INT > 9) {
			    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				}
		  
		  
		  ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        // netstatus is read once, right after NetWork_Checking was constructed; when it is
	        // false, only a toast is shown and no request is made.
	        if (network.netstatus) 
	        {


	    		// Runs the purchase request off the UI thread behind its own non-cancelable
	    		// spinner, so the user cannot leave it until onPostExecute dismisses it.
	    		aTask=new AsyncTask<Void, Void, Void>(){
	    			
	    			private Activity context;
	    			ProgressDialog mProgressDialog = new ProgressDialog(MySubscribeVideos.this);
	    			protected void onPreExecute(){
	    				super.onPreExecute();
	    				
	    				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    				mProgressDialog.setMessage("Loading.... ");
	    				System.out.println("pre.........");
	    				mProgressDialog.setCancelable(false);
	    				mProgressDialog.show();
	    			}
	    			
	    			protected Void doInBackground(Void... params){

	    				
	    				// postPurchases catches every Exception itself, so this step returns
	    				// normally and onPostExecute still runs after a failed request.
	    				postPurchases(mySharedPre.getString("Auth_Key", null));
						
	    				
	    				return null;
	    				
	    			}
	    			
	    			protected void onPostExecute(Void result){
	    				
	    				// The list is bound only while the spinner is still showing; aTask is
	    				// cleared so the activity no longer refers to the finished task.
	    				boolean isshown=mProgressDialog.isShowing();
	    				try{
	    					if(isshown){
	    						System.out.println("post.....");
	    				mProgressDialog.dismiss();
	    				mProgressDialog = null;
	    				aTask=null;
	    				
	    				// A null or empty list, for example when the request failed before
	    				// parsing, leads to the alert instead of an adapter.
	    				if(UserVariables.my_vids_subs !=null && UserVariables.my_vids_subs.size() > 0 ){
	    				 
	    				 
	    				 VideoSubscribeAdapter vsa = new VideoSubscribeAdapter(MySubscribeVideos.this,
	 							R.layout.videolist_row,
	 							UserVariables.my_vids_subs);
	    				 
	    				 // list1 is looked up at bind time through the content view, which by now
	    				 // contains the inflated sub-layout.
	    				 listvw = (ListView) findViewById(R.id.list1);
	    				 listvw.setAdapter(vsa);
	    				 // Lets typing filter the rows through the adapter's filter.
	    				 listvw.setTextFilterEnabled(true);
	    				 
	    				}else{
	    	    		showDialog("No purchased content available");
	    	    		
	    	    		
	    				}
	    				
	    	    	
	    				}
	    				}
	    					catch (Exception e) {
	    						
	    						e.printStackTrace();
							}
	    				
	    				}
	    				
	    			}
	    		;

	    		aTask.execute(null, null, null);
	    		
	    		
	    		}

	        else
	        {
	        	
	    		Toast.makeText(this,"Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
	    		
	        }
	        
	        
	        // Header setup is reached on both the connected and the toast branch.
	        View currentView=getWindow().getDecorView().getRootView();
	        ShowHeaderService show_header=new ShowHeaderService();
	        show_header.setView(this, context, currentView, true, true, true, def);
	
	
	
	  
	}
	
	/**
	 * Sends action=getpurchase and the given auth key as a URL-encoded form to the address
	 * returned by CommonData.url, then parses the body as XML. It returns nothing: results go only
	 * to the SAX handler, and each caught exception is sent to EasyTracker under the same label.
	 */
	private void postPurchases(String Auth ){


		String phoneNo=mySharedPre.getString("mobile_number", "Mo number");

		String msisdn="91"+phoneNo;

		try{


			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action","getpurchase"));
			nameValuePairs.add(new BasicNameValuePair("authKey",Auth));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();  

			// Decodes the response stream as UTF-8 whatever charset the server declares.
			InputSource insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));



			// A fresh factory, parser and reader are stored in the fields on each call; if
			// creating them throws, the error is logged and execution still continues to the parse
			// step.
			spf = SAXParserFactory.newInstance();
			
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				xr.setContentHandler(new Video_Subscribed_Parser());
				
			} catch (ParserConfigurationException e) {
				
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 
				e.printStackTrace();
				
			} catch (SAXException e) {
				
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 
				e.printStackTrace();
				
			}
			if (insrc != null) {

				xr.parse(insrc);
				
			}

		}catch(SAXException e)
		{
			System.out.println("hi1"+e);
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 
		}
		catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 	
		}
		catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 
		}
		catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L);
			System.out.println(e);
		}


		catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L); 
		}

		catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0L);
			System.out.println("yhi hai wo"+e);e.printStackTrace();}



	}

	
		 


	/**
	 * Shows a titled alert whose only button dismisses it; nothing else happens on close, so the
	 * activity stays open without a list adapter.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		build.setTitle("Acme TV");
		build.setMessage(msg);
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
				arg0.dismiss();
				
			} 
		});
		build.show();
	}
	
	
}
