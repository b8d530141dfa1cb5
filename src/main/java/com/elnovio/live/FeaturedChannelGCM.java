/*
 * Shows a grid of featured channels fetched from a server and lets the user subscribe to one by
 * SMS plus a subscription request. onCreate places the featured layout inside the dashboard frame
 * and sets up helpers. When NetWork_Checking reports a connection, it runs an AsyncTask whose
 * background step posts a form request and SAX-parses the XML reply with FeaturedParser;
 * onPostExecute then builds the grid from UserVariables.featuredChannel. ImageAdapter gives each
 * cell three options that confirm, send an SMS, post a subscription on a worker thread, report
 * back on the UI thread and, on success, record an analytics transaction. State is shared through
 * static fields of UserVariables and CommonData, which are written and read from several threads.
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
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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

/**
 * Each step that touches the network runs off the UI thread (AsyncTask or a plain Thread), while
 * dialogs, toasts and adapter changes happen on the UI thread.
 */
public class FeaturedChannelGCM extends Activity {
	/**
	 * Holds the loading task while it runs; onPostExecute sets it back to null after dismissing
	 * its dialog.
	 */
	AsyncTask<Void, Void, Void> aTask;
	private static final int ID_ONE_DAY = 1;
	private static final int ID_SEVEN_DAYS = 2;

	private static final int ID_THIRTY_DAYS = 3;
	LinearLayout llSubLayout, llMainLayout;
	String key = "YOUR_FLURRY_API_KEY";
	private Context context = null;
	/**
	 * Passed as the last argument to ShowHeaderService.setView when the header is set up.
	 */
	String def = "tv";

	AutoCompleteTextView tvSearch;
	GridView gvFeaturedChannels;
	TextView tvMoreChannels;
	private XMLReader xr;
	private SAXParserFactory spf;
	private SAXParser sp;
	/**
	 * Written by getView with the position of every cell it builds and read by onPurchaseCompleted
	 * to pick the channel for the transaction item.
	 */
	public int pos;


	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	NetWork_Checking network;


	ProgressDialog mProg;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	PostData post;
	LayoutInflater inflator;
	Intent in ;
	/**
	 * Set to 2, 20 or 30 by the tapped option before the subscription thread starts;
	 * onPurchaseCompleted multiplies it by 1,000,000 to get micros, so 20 becomes 20,000,000.
	 */
	public int price;
	/**
	 * Read from the "mobile_number" preference in onCreate and null when that key is absent; used
	 * only to build the transaction id.
	 */
	public String phone;
	/**
	 * Builds the screen, reads the saved mobile number, then starts loading the featured list only
	 * when the network check passes.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
	
		Button live_tv = (Button) findViewById(R.id.live_tv);
		Button featured_channel = (Button) findViewById(R.id.btnFeaturedChannels);
		
		live_tv.setBackgroundResource(R.drawable.livetv_hover);
		featured_channel.setBackgroundResource(R.drawable.featuredchannels_hover);
	
		context=this;
		inflator = getLayoutInflater();
		llMainLayout =   (LinearLayout) findViewById(R.id.llMainnew);
		// The featured layout must be added to llMainLayout before findViewById(R.id.gvFeatured)
		// runs, because the activity only searches views attached to its content.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.featured_layoutgc, null);
		llMainLayout.addView(llSubLayout);

		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService  show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true,false,def);
	

		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);

		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		  }

		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		
		gvFeaturedChannels = (GridView)findViewById(R.id.gvFeatured);
		mProg.setCancelable(false);
		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor = mySharedPre.edit();

		network= new NetWork_Checking(FeaturedChannelGCM.this);
		try {
			// Reads the preferred APN entry; the values read are not used further
			Uri PREFERRED_APN_URI = 
					Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, 
					null, null, null, null); 
			c.moveToFirst();
			int index = c.getColumnIndex("_id");
			Short rowID =c.getShort(index);
			index = c.getColumnIndex("name");
			String apnID =c.getString(index);
			
		
		}
		catch (Exception e) {
			// Any failure here, such as a null cursor, an empty result or a denied query, is only
			// logged and reported as an analytics event, and onCreate carries on.
			System.out.println("error in parsing APN:----"+e);
			
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", e.toString(), (long)0);

			e.printStackTrace();
		}	
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// With no connection, the else branch shows a toast and no request is made, so the grid
		// stays empty.
		if(network.netstatus) {
			aTask=new AsyncTask<Void, Void, Void>()
			{
				// The task's own spinner, separate from mProg; it cannot be cancelled, so the
				// screen stays blocked until onPostExecute dismisses it.
				ProgressDialog mProgressDialog = new ProgressDialog(FeaturedChannelGCM.this);
				Activity context;
				protected void onPreExecute() 
				{
					super.onPreExecute();
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					StringBuilder Strbuilder=new StringBuilder();
					Strbuilder.append("Loading.... ");
					mProgressDialog.setMessage(Strbuilder);
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				protected Void doInBackground(Void... param) 
				{
					System.out.println("doin ..1");
					 // The request is made only when UserVariables.gcm is 0; for any other value
					 // onPostExecute shows whatever UserVariables.featuredChannel already holds,
					 // or the no-data toast.
					 if (UserVariables.gcm == 0) {
						postFeaturedChannel1();
					 }
					System.out.println("doin 2");
					return null;
				}
				protected void onPostExecute(final Void result) 
				{
					// Results are applied only while the spinner is still showing; the task
					// reference is cleared so it can be garbage-collected.
					if(mProgressDialog.isShowing())
					{
						System.out.println("post.....");
						try
						{

							mProgressDialog.dismiss();
							mProgressDialog=null;
							aTask=null;

							// A null or empty list produces the "No Data Available." toast instead
							// of a grid.
							if(UserVariables.featuredChannel!=null&&UserVariables.featuredChannel.size()>0) {
								// The adapter constructor assigns this same vector back to
								// UserVariables.featuredChannel, so the grid and the static field
								// refer to one object.
								ImageAdapter iadapter= new ImageAdapter(UserVariables.featuredChannel);
								gvFeaturedChannels.setAdapter(iadapter);
								gvFeaturedChannels.setTextFilterEnabled(true);
							}
							else
								Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
						}
						catch(Exception e)
						{
							
							EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ", e.toString(), (long)0);

							System.out.println("Feachered channel "+e);
							e.printStackTrace();
						}
					}

				}};aTask.execute(null,null,null);
				int my_tv=MY_TV.my_tv;
			}
		else
		{
			mProg.dismiss();
			Toast.makeText(FeaturedChannelGCM.this, "Some problem in network, please try again later.",Toast.LENGTH_LONG).show();
		}	

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers the activity with EasyTracker so its screen time is counted; onStop closes it
		// with activityStop.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Back ends the Flurry session, opens LiveTvLattest1 and finishes this activity, so it
		// does not stay on the back stack.
		super.onBackPressed();
		FlurryAgent.onEndSession(this);
		Intent intent= new Intent(this,LiveTvLattest1.class);
		startActivity(intent);
		FeaturedChannelGCM.this.finish();
	}

	/**
	 * Runs on the AsyncTask's background thread and returns nothing. Any result comes only from
	 * what FeaturedParser does while parsing, and every listed exception is reported as an
	 * analytics event and then swallowed.
	 */
	public void postFeaturedChannel1() {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonData.url("http://tvportal.example/api/GetFeaturedChannels"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("protocol","rtsp"));
			nameValuePairs.add(new BasicNameValuePair("deviceModel","Android"));
			nameValuePairs.add(new BasicNameValuePair("version","2.3"));	  
			// The form is URL-encoded with the library's default charset, giving a body such as
			// protocol=rtsp&deviceModel=Android&version=2.3.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			// The reply is always decoded as UTF-8, whatever charset the response headers declare.
			InputSource insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(),"utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				// A parser is built on every call; errors while setting it up are reported but do
				// not stop the method from reaching the parse step.
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				FeaturedParser myFeaturedParser = new FeaturedParser();
				xr.setContentHandler(myFeaturedParser);
				// Do not resolve external entities from the server response
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);

				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);

				e.printStackTrace();
			}
			if (insrc!= null)
				xr.parse(insrc);
		} catch (SAXException e1) {
			// Malformed or unexpected XML from the server ends up here after the parser has
			// stopped.
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e1.toString(), (long)0);

			System.out.println("hi1"+e1);
		}catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException and ClientProtocolException both extend IOException, so
			// their catches must come before the IOException catch, or the compiler rejects them
			// as unreachable.
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);
		} catch (IOException e) {
		
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);

			System.out.println(e);
		} catch (ParseException e) {
			// This is android.net.ParseException, a runtime exception, not the checked one from
			// java.text.
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long)0);

		}
	}

	/**
	 * An inner, non-static class, so it can reach the activity's imgLoader, post, mySharedPre,
	 * price and pos directly.
	 */
	@SuppressWarnings("deprecation")
	public class ImageAdapter extends BaseAdapter 
	{ String msg;
	
		/**
		 * Replaces the static list with the given vector; getCount reads the static field on every
		 * call, so any later reassignment of it changes the grid size.
		 */
		public ImageAdapter(Vector data) {
			UserVariables.featuredChannel = data;

		}
		
		public int getCount() 
		{
			return UserVariables.featuredChannel.size();
		}
		/**
		 * Items are not exposed through the adapter: getItem returns null and every id is 0, so
		 * taps are handled by listeners attached inside getView.
		 */
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new cell on every call, fills in the name and icon, builds the SMS text and
		 * attaches click handlers that capture this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			pos=position;
			View MyView = getLayoutInflater().inflate(R.layout.featured_gcmlayout, null);
			TextView tv = (TextView)MyView.findViewById(R.id.tv_name);
			TextView tv1 = (TextView)MyView.findViewById(R.id.tv_name1);
			TextView tv2 = (TextView)MyView.findViewById(R.id.tv_name2);
			TextView tv3 = (TextView)MyView.findViewById(R.id.tv_name3);
	
			tv.setText(UserVariables.featuredChannel.get(position).ch_name);
			ImageView iv = (ImageView)MyView.findViewById(R.id.fetured_icong);
			
			// The icon URL is trimmed and its spaces are encoded, so " icons/a b.png " becomes
			// "icons/a%20b.png" before it goes to ImageLoader.
			imgLoader.DisplayImage(UserVariables.featuredChannel.get(position).ico_url.trim().replace(" ", "%20"), iv);

			// This local hides the activity's phone field; the SMS goes to UserVariables.phone as
			// it is when the cell is built, not to the stored mobile number.
			final String phone = UserVariables.phone;

			try
			{

				// Always uses the first pack: a fixed prefix, then packName and discription with
				// no separator, then " -" and Id; packName "Gold", discription "Month" and Id 7
				// end in "GoldMonth -7". msg is one field shared by every cell.
				msg="ACT HelloTV "+UserVariables.packVect.get(0).packName+UserVariables.packVect.get(0).discription+" -"+UserVariables.packVect.get(0).Id;
				System.out.println(msg);

			}
			catch (Exception e1) {
				// An empty or null packVect lands here and msg keeps its earlier value, which is
				// null before any successful build.
				e1.printStackTrace();
			}
			// First option: after confirmation it sends the SMS, sets price to 2 and posts a
			// subscription whose last argument is "5".
			tv1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) 
				{

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeaturedChannelGCM.this);
					alertDialog.setTitle("Service Activation");
					alertDialog.setMessage("Sending one SMS for Service Activation");
					alertDialog.setIcon(R.drawable.success);

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							
							EasyTracker.getTracker().sendEvent("Transaction", "Feature Channel::Subscribe Option", "Channel name :-"+UserVariables.featuredChannel.get(position).ch_name, (long)1);

							SmsManager sms = SmsManager.getDefault();
							// No sent or delivery intents are passed, so whether the SMS went out
							// is not observed here.
							sms.sendTextMessage(phone, null, msg, null, null);
							price=2;
							// Written before the thread starts; the thread reads it back to pick
							// the channel Id, and a tap on the icon also overwrites it.
							CommonData.featur_chann = position;

							Thread thNew=new Thread(new Runnable(){
								public void run() {
									
									// The two branches differ only in clearing the shared result
									// vector first, so entries from an earlier subscription do not
									// stay ahead of this request's result.
									if(UserVariables.subsVect !=null){
										UserVariables.subsVect.removeAllElements();
										// The country prefix is prepended, so "9876543210" becomes
										// "919876543210"; if the preference is missing, the
										// default text gives "91Mo number".
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example:9080/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "5");
										// The post runs on this worker thread, but toasts and the
										// analytics call must run on the UI thread, hence
										// runOnUiThread.
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 // Success is detected only by element 0's status
					                        	 // containing the exact substring "Sucess"; any other
					                        	 // status shows nothing, while a null vector shows
					                        	 // the already-purchased toast.
					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Pack Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});
									}else{
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example:9080/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "5");
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Channel Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});
									}
									
								}
							});
							thNew.start();
						}
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
					});
					alertDialog.show();

				}
			});
			
			// Second option: the same flow as the first, but price becomes 20 and the last
			// subscription argument is "4".
			tv2.setOnClickListener(new OnClickListener() {

				public void onClick(View v) 
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeaturedChannelGCM.this);
					alertDialog.setTitle("Service Activation");
					alertDialog.setMessage("Sending one SMS for Service Activation");
					alertDialog.setIcon(R.drawable.success);

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							
							EasyTracker.getTracker().sendEvent("Transaction", "Feature Channel::Subscribe Option", "Channel name :-"+UserVariables.featuredChannel.get(position).ch_name, (long)1);

							SmsManager sms = SmsManager.getDefault();
							sms.sendTextMessage(phone, null, msg, null, null);

							price=20;
							CommonData.featur_chann = position;

							Thread thNew=new Thread(new Runnable(){
								public void run() {

									if(UserVariables.subsVect !=null){
										UserVariables.subsVect.removeAllElements();
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "4");
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Channel Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});

									}else{
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "4");
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Channel Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});
									}

									
								}
							});
							thNew.start();
						}
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
					});
					alertDialog.show();

				}
			});

			// Third option: the same flow again, with price 30 and last subscription argument "3".
			tv3.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeaturedChannelGCM.this);
					alertDialog.setTitle("Service Activation");
					alertDialog.setMessage("Sending one SMS for Service Activation");
					alertDialog.setIcon(R.drawable.success);

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							EasyTracker.getTracker().sendEvent("Transaction", "Feature Channel::Subscribe Option", "Channel name :-"+UserVariables.featuredChannel.get(position).ch_name, (long)1);

							SmsManager sms = SmsManager.getDefault();
							sms.sendTextMessage(phone, null, msg, null, null);
							price =30;
							CommonData.featur_chann = position;
							Thread thNew=new Thread(new Runnable(){
								public void run() {
									
									if(UserVariables.subsVect !=null){
										UserVariables.subsVect.removeAllElements();
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "3");
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Channel Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});
									}else{
										String msisdn = "91"+mySharedPre.getString("mobile_number", "Mo number");
										post.postSubscription(CommonData.url("http://tvportal.example/api/Subscribe"), "bsnllive", UserVariables.featuredChannel.get(CommonData.featur_chann).Id, msisdn, "4", "3");
										runOnUiThread(new Runnable(){ 
			     						public void run(){
			     							if(UserVariables.subsVect !=null){

					                        	 if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											     	  Toast.makeText(FeaturedChannelGCM.this, "Subscription Successfully Subscribed" ,Toast.LENGTH_LONG).show();
											     	 onPurchaseCompleted();
					                        	 }

			     							}else{
			     								Toast.makeText(FeaturedChannelGCM.this, "Channel Already purchased",Toast.LENGTH_LONG).show();
			     							}
			     						}
			     					});
									}

									
								}
							});
							thNew.start();
						}
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
					});
					alertDialog.show();

				}
			});
			


			// Tapping the icon only records this position in CommonData.featur_chann; it opens no
			// dialog and sends nothing.
			iv.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					CommonData.featur_chann = position;
				}
			});


			return MyView;
		}
	
		/**
		 * Records a Google Analytics ecommerce transaction. The id is the stored phone, "_" and
		 * the current time in milliseconds, such as "9876543210_123", and a null phone becomes
		 * "null" through String.valueOf. Revenue is in micros, so price 30 gives 30,000,000, which
		 * is 30 INR, with tax and shipping set to 0.
		 */
		public void onPurchaseCompleted() {
			 Transaction myTrans =
						new Transaction.Builder(new StringBuilder(String.valueOf(phone)).append("_").append(System.currentTimeMillis()).toString(),
								price*1000000)
						.setAffiliation("Hello1 App Store")
						.setTotalTaxInMicros(0)
						.setShippingCostInMicros(0)
						.setCurrencyCode("INR")
						.build();
			 
			 // Adds one line item with quantity 1, keyed by the Id and name of the channel at pos,
			 // priced the same as the transaction total.
			 myTrans.addItem(
					 new Transaction.Item.Builder("Channel ID ::"+UserVariables.featuredChannel.get(pos).Id, UserVariables.featuredChannel.get(pos).ch_name,
								price*1000000, 1L)
								.setProductCategory("Live Tv")
								.build());

					// Hands the finished transaction to EasyTracker's tracker, which dispatches it
					// with the app's other analytics hits.
					Tracker myTracker = EasyTracker.getTracker();
					myTracker.sendTransaction(myTrans);
					
		}
		
	}


}
