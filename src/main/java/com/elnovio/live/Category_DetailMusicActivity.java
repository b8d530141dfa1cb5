/*
 * Shows a two-column grid of music items for the selected music category and lets the user
 * download an item or open its detail screen. onCreate checks the network and runs an AsyncTask
 * whose background step fetches the category's content into UserVariables.music_download, and
 * whose UI step wraps that shared list in ImageAdapter. Tapping a thumbnail first refreshes the
 * offer state, then either requests a delivery URL with postDownloadData and streams the file to
 * external storage on a ThreadProgress thread, or opens Music_downloadDetail with the item's
 * fields. State flows mostly through static UserVariables lists and values read from shared
 * preferences.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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

import com.elnovio.util.DownLoadParser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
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
import org.apache.http.protocol.HTTP;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Category_DetailMusicActivity extends Activity 
{
	/**
	 * Dialog id handled by onCreateDialog and passed to showDialog and dismissDialog in
	 * DownloadFileFromURL; the value 0 selects the horizontal download dialog.
	 */
	public static final int progress_bar_type = 0;
	
    private XMLReader xr;
	private DefaultHttpClient client;
	private HttpPost httppost;
	private SAXParserFactory spf;
	private SAXParser sp;
	/**
	 * Position of the most recent cell built by getView; onPurchaseCompleted uses it as an index
	 * into UserVariables.featuredChannel.
	 */
	public int pos;
	TextView tvMoreChannels;
	AutoCompleteTextView tvSearch;
	Intent in;
	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	/**
	 * Shared progress dialog: onCreate sets it up as a wait dialog, and startDownloading and
	 * onCreateDialog replace it with a horizontal 0 to 100 download dialog that ThreadProgress and
	 * the progress callbacks update.
	 */
	ProgressDialog mProg;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	PostData post;
	LayoutInflater inflator;
	String key="YOUR_API_KEY";
	/**
	 * Mobile number loaded from preferences in onCreate; it forms the first half of the analytics
	 * transaction id.
	 */
	public String phone;
	/**
	 * Price in whole currency units; onPurchaseCompleted converts it to micros by multiplying by
	 * 1,000,000.
	 */
	public int price;
	LinearLayout llMainLayout,llSubLayout;
	private Context context=null;
	/**
	 * Section key passed to ShowHeaderService.setView for the header.
	 */
	String def="music";
	/**
	 * Background load started in onCreate; its onPostExecute sets this back to null.
	 */
	AsyncTask<Void, Void, Void> aTask;
	
	NetWork_Checking network;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context=this;
		
		Button music 	   	 =(Button) findViewById(R.id.music);
		Button first_tab 	 =(Button) findViewById(R.id.btnMy_Channels1);
		Button second_tab	 =(Button) findViewById(R.id.btnMy_Videos);
		Button third_tab   	 =(Button) findViewById(R.id.btnMy_Movies);
		
		// Marks the music tab as active and gives the other three tabs their normal images.
		music.setBackgroundResource(R.drawable.music_hover);
		first_tab.setBackgroundResource(R.drawable.download);
		second_tab.setBackgroundResource(R.drawable.categories_hover);
		third_tab.setBackgroundResource(R.drawable.playlist);
		
		inflator=this.getLayoutInflater();
		
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// featured_layout is inflated without a parent and then added, so llMainLayout supplies
		// its layout params.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		 View currentView = getWindow().getDecorView().getRootView();

	      ShowHeaderService   show_header= new ShowHeaderService();  
		   	show_header.setView(this,context,currentView,false,true,true,def);	
		
			imgLoader=new ImageLoader(this);
			imgLooader =new ImageLooader();
			post= new PostData(this);
			mProg=new ProgressDialog(this);
			
			// A permit-all thread policy turns off StrictMode's checks for network and disk access
			// on the main thread; postDownloadData, called from the click handler on the UI
			// thread, makes an HTTP request there.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
		
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number has been stored; string concatenation in onPurchaseCompleted then
		// yields an id starting with "null_".
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
     		   	
     	gvFeaturedChannels=(GridView)findViewById(R.id.gvFeatured);
     	// Two columns, each half the screen width minus 10 px; for example a 720 px display gives
     	// 350 px columns.
     	gvFeaturedChannels.setNumColumns(2);
	  	  gvFeaturedChannels.setColumnWidth(width/2-10);
	     mProg.setCancelable(false);
	     
	     
			mySharedPre = getApplicationContext().getSharedPreferences("bsnl",Context.MODE_PRIVATE);
			editor = mySharedPre.edit();
	     
	     network = new NetWork_Checking(this);
	     	
	     // Reads the id and name of the preferred APN row; any failure here, including a null
	     // cursor or a missing column, is printed and reported as an analytics event, and setup
	     // continues.
	     try {
				Uri PREFERRED_APN_URI=Uri.parse("content://telephony/carriers/preferapn");
				    Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);  
				        c.moveToFirst();
				        int index = c.getColumnIndex("_id");
				        short current=c.getShort(index);
				        index = c.getColumnIndex("name");
				        String name =c.getString(index);
			} catch (Exception e) {
				System.out.println("error in parsing APN:----"+e);
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", e.toString(), (long) 0);
				e.printStackTrace();
			}
	    ConnectivityManager conmanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conmanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
	    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The load only starts when NetWork_Checking reported a connection when it was
		// constructed; otherwise the wait dialog is dismissed and a toast is shown.
		if(network.netstatus){
			
			aTask=new AsyncTask<Void, Void, Void>()
			{   
				// Spinner dialog owned by this task, shown in onPreExecute and dismissed in
				// onPostExecute.
				ProgressDialog 	mProgressDialog = new ProgressDialog(Category_DetailMusicActivity.this);
						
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
					protected Void doInBackground(Void... params) 
					{
						System.out.println("doin ..1");
						// Clicked_all_content runs its Runnable through Thread.run, so the request
						// completes on this worker thread before doInBackground returns and
						// onPostExecute sees the filled list.
						Clicked_all_content();
						System.out.println("doin 2");
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) 
					{
						
						// The grid is filled only while this task's own dialog is still showing.
						if(mProgressDialog.isShowing())
						{
							System.out.println("post.....");
									
						try
						{
						mProgressDialog.dismiss();
						mProgressDialog=null;
						aTask=null;
						
						int my_tv=MY_TV.my_tv;
						// A null or empty result leaves the grid without an adapter and shows a
						// toast instead.
						if (UserVariables.music_download != null && UserVariables.music_download.size() > 0) 
						{
							
								// The adapter constructor stores the same vector back into
								// UserVariables.music_download, and all of its methods read that
								// static list.
								ImageAdapter img = new ImageAdapter(UserVariables.music_download);
								gvFeaturedChannels.setAdapter(img);
								gvFeaturedChannels.setTextFilterEnabled(true);
							}
						
						else 
						{
							Toast.makeText(getApplicationContext(),"No Data Available.", Toast.LENGTH_LONG).show();
							
						}
						}
						
						
						catch(Exception e)
						{
							EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ", e.toString(), (long) 0);
						 System.out.println("Feachered channel " +e);
							e.printStackTrace();
		                   
						}
						   
						}
					}
			};
			// The three nulls stand for the Void parameters, which doInBackground ignores.
			aTask.execute(null,null,null);
			int my_tv=MY_TV.my_tv;
			
		}
		
		
		
		else
		{
			mProg.dismiss();
			Toast.makeText(this, "Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
		}
				
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	     
		// EasyTracker is given this activity as its context and then told the activity has
		// started; onStop mirrors this with activityStop.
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
	 
	
	/**
	 * Fetches the download list for the music category at CommonData.selectedPosition. The work is
	 * wrapped in a Thread but started with run(), so it executes synchronously on the caller's
	 * thread, which is the AsyncTask worker in onCreate. The request passes the Auth_Key stored in
	 * preferences; authKey is looked up from user_login_vect first, then login_vect.
	 */
	public void Clicked_all_content(){
		
		Thread th = new Thread(new Runnable() 
	    {
			public void run()
			{
				// A fresh connectivity check is made here rather than reusing the field set in
				// onCreate.
				NetWork_Checking network = new NetWork_Checking(Category_DetailMusicActivity.this);
				if(network.netstatus){
					String authKey="";
					if(UserVariables.user_login_vect!=null && UserVariables.user_login_vect.size()>0)
					{
						authKey=UserVariables.user_login_vect.get(0).authkye;
					}
					else if(UserVariables.login_vect!=null && UserVariables.login_vect.size()>0)
					{
						
						authKey=UserVariables.login_vect.get(0).authKey;
					}	
					
					
					
					
					Bundle b=getIntent().getExtras();
					
					post.music_download_content(UserVariables.music_category.get(CommonData.selectedPosition).Id,
							mySharedPre.getString("Auth_Key", null));

		}else{
			
			// Toasts have to be shown from the UI thread, and this code runs on the worker.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Category_DetailMusicActivity.this, "No internet connection is found. Please connect to internet & try again.", Toast.LENGTH_LONG).show();
						
				}
			});
			
		}
	}
	});
    th.run();
	
}
	
	/**
	 * Posts three form fields to the featured-channels endpoint returned by CommonData.url and
	 * streams the UTF-8 response into FeaturedParser. Every listed exception is reported as an
	 * analytics event and swallowed, and the method returns nothing.
	 */
	public void postFeaturedChannel1()
		{
			try
			{
				InputSource insrc;
				HttpClient client = new DefaultHttpClient();
				HttpPost request = new HttpPost(CommonData.url("http://tv-portal.example/api/GetFeaturedChannels"));
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("protocol","rtsp"));
				nameValuePairs.add(new BasicNameValuePair("deviceModel","Android"));
				nameValuePairs.add(new BasicNameValuePair("version","2.3"));
						
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs);
				request.setEntity(formEntity);
				HttpResponse response = client.execute(request);
				HttpEntity resEntityGet = response.getEntity();
				
				
				insrc=new InputSource(new InputStreamReader(resEntityGet.getContent(),"utf-8"));
				
				// A new parser is built on each call and kept in the spf, sp and xr fields, which
				// postDownloadData also overwrites.
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					FeaturedParser myFeaturedParser = new FeaturedParser();
					xr.setContentHandler(myFeaturedParser);
				} catch (ParserConfigurationException e) {
					EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long) 0);
					e.printStackTrace();
				} catch (SAXException e) {
					EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long) 0);
					e.printStackTrace();
				}
				if (insrc != null)
					xr.parse(insrc);		
							
			
			}catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long) 0);
				System.out.println("hi1"+e);
			} catch (UnsupportedEncodingException e1) {
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e1.toString(), (long) 0);
			} catch (ClientProtocolException e2) 
			{
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e2.toString(), (long) 0);
			} 
			
			catch (IOException e){
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long) 0);
				System.out.println(e);
			}
			catch (ParseException e) {
				EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PostFeatureChnnl Parsing ", e.toString(), (long) 0);
			}
		}
	
	/**
	 * Grid adapter over the static UserVariables.music_download list. Each cell shows an item's
	 * small icon and name, and tapping the icon drives the purchase check and download flow.
	 * Download state (mProg, f_url, file_url, progressValue, mThreadProgress) is shared between
	 * startDownloading, the Cancel button and ThreadProgress.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		
		public ImageAdapter(Vector data){
			UserVariables.music_download=data;
		}
			
		
		@Override
		public int getCount()
		{
			// Both branches return the full list size, whatever MY_TV.my_tv holds.
			if(MY_TV.my_tv == 0)
				return UserVariables.music_download.size();
		 	else 
				return UserVariables.music_download.size();
				
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Records the last position built; onPurchaseCompleted indexes featuredChannel with
			// it.
			pos = position;
			LayoutInflater li = getLayoutInflater();
		
			// Recycled cells are reused as they are; only the image, title and click listener are
			// rebound below.
			if(convertView == null)
			{
				convertView = li.inflate(R.layout.grid_view2, parent, false);
			}
			
			ImageView iv=null;
			try{
				
				iv=(ImageView)convertView.findViewById(R.id.thumbnail);
				// The icon URL is trimmed and each space becomes %20, so " a b.png" becomes
				// "a%20b.png".
				imgLoader.DisplayImage(UserVariables.music_download.get(position).smallIconUrl
						.trim().replace(" ", "%20"),iv);
				 TextView tv =(TextView)convertView.findViewById(R.id.title);
				 tv.setText(UserVariables.music_download.get(position).name);
				}catch(Exception e){
					
					e.printStackTrace();
				}
			// The listener captures this call's final position, so each recycled cell acts on the
			// item it currently shows.
			iv.setOnClickListener(new View.OnClickListener() {
			
				
					@Override
					public void onClick(View v) {
		
						
						try
						{
							 // Refreshes my_vids_detail through
							 // Category_DetailActivity.postContent with the stored D_offer and
							 // Auth_Key. The first entry's isPurchased text decides the branch: if
							 // it contains "true" a download starts, and anything else opens the
							 // detail screen.
							 Category_DetailActivity.postContent(mySharedPre.getString("D_offer", null), mySharedPre.getString("Auth_Key", null));
							 System.out.println(UserVariables.my_vids_detail.get(0).isPurchased+" <<offerrrrrrrrrrrrrrr "+UserVariables.my_vids_detail.size());
							 if (UserVariables.my_vids_detail.get(0).isPurchased.contains("true")) {
								 System.out.println(UserVariables.music_download.get(position).pricingID+" price ID");
							 // Fetches the delivery record for this item's cId and pricingID. The
							 // result comes back through UserVariables.vect_download, which
							 // postDownloadData clears first, so a null or empty vector means the
							 // request or the parse produced nothing.
							 postDownloadData(mySharedPre.getString("Auth_Key", null),
										UserVariables.music_download.get(position).cId,
										UserVariables.music_download.get(position).pricingID);
								 if (UserVariables.vect_download == null || UserVariables.vect_download.isEmpty()) {
									 Toast.makeText(getApplicationContext(), "Some Server Problem please try again.", Toast.LENGTH_LONG).show();
									 return;
								 }
								 Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_LONG).show();
								// The download URL is the first delivery URL plus an m parameter
								// followed by the stored mobile number, or the literal "Mo number"
								// when none is stored.
								file_url=UserVariables.vect_download.get(0).DeliveryUrl+"&m=91"+mySharedPre.getString("mobile_number","Mo number");
								
								System.out.println("File url "+file_url);
								
				       		     // The file is written to external storage, so the download only
				       		     // starts when ShowHeaderService reports an SD card.
				       		     if(ShowHeaderService.isSdCardPresent())   {
				       		    	            startDownloading(file_url);
				       	            		}
				       				else{
				       					Toast.makeText(context, "SD Card NOT Present",Toast.LENGTH_LONG).show();
				       				}
				       		
					       		        
							 }
							 
							 else
							 {
								 
								 // Items not yet purchased open Music_downloadDetail, carrying the
								 // name, both descriptions, the large icon, the pricing id and the
								 // class id as extras.
								 Intent intent = new Intent(Category_DetailMusicActivity.this, Music_downloadDetail.class);
					    	        Bundle b = new Bundle();
					    	        b.putString("name", UserVariables.music_download.get(position).name);
					    	        b.putString("lDesc", UserVariables.music_download.get(position).longDesc);
					    	        b.putString("sDesc", UserVariables.music_download.get(position).shortDescription);
					    	        b.putString("url", UserVariables.music_download.get(position).largeIconUrl);
					    	        b.putString("pricing_id", UserVariables.music_download.get(position).pricingID);
					    	        b.putString("class_id", UserVariables.music_download.get(position).classId);
					    	        intent.putExtras(b);
					    	        startActivity(intent);
							 }
							 }catch(Exception e){
									
									// Any failure in the click flow, such as an empty
									// my_vids_detail list, is only printed.
									e.printStackTrace();
								}
					}
				  			
			});
				
			return convertView;
		}
		
		/**
		 * For progress_bar_type this replaces mProg with a cancelable horizontal dialog on a 0 to
		 * 100 scale and shows it; any other id yields null.
		 */
		protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case progress_bar_type: // we set this to 0
	            mProg = new ProgressDialog(context);
	            mProg.setMessage("Downloading file. Please wait...");
	            mProg.setIndeterminate(false);
	            mProg.setMax(100);
	            mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            mProg.setCancelable(true);
	            mProg.show();
	            return mProg;
	        default:
	            return null;
	        }
	    }
		/**
		 * The running download thread; the Cancel button interrupts it and its read loop checks
		 * the same reference.
		 */
		ThreadProgress mThreadProgress;
		
		/**
		 * Stores the URL in f_url for ThreadProgress to read, shows a non-cancelable horizontal
		 * dialog whose only exit is its Cancel button, and then starts the download thread. Cancel
		 * interrupts the thread, resets progress to 0 and dismisses the dialog; the thread stops
		 * at its next read and deletes the partial file.
		 */
		public void startDownloading(String f_url){
			this.f_url=f_url;
			mProg = new ProgressDialog(context);
			mProg.setMessage("Downloading file. Please wait...");
			mProg.setIndeterminate(false);
			mProg.setMax(100);
			mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProg.setCancelable(false);
			mProg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
	        	
	        	public void onClick(DialogInterface dialog, int which) {
	        		mThreadProgress.interrupt();
	        		progressValue = 0;
	        		mProg.setProgress(progressValue);
	        		dialog.dismiss();
	        		Toast.makeText(context, "Downloading Cancel",Toast.LENGTH_LONG).show();
	        	}
	        });
	            mProg.show();
	            mThreadProgress = new ThreadProgress();
	            mThreadProgress.start();
	    }
		String msg;
		String file_url="";
		/**
		 * Last computed download percentage, from 0 to 100 while the content length is known.
		 */
		int progressValue=0;
		String f_url="";
		/**
		 * Downloads f_url into the external download folder. The file name comes from getFileName,
		 * so a URL without a query is saved as "temp". Progress is set on mProg after every chunk.
		 */
		public class ThreadProgress extends Thread implements Runnable {
			public void run() {
				int count;
				try {
					URL url = new URL(f_url);
					// This connection is used only for the content length; url.openStream below
					// opens a second connection for the body.
					URLConnection conection = url.openConnection();
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();
					System.out.println(lenghtOfFile + " lenth of file");
					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(url.openStream(), 8192);
					String downloaded_file_name = getFileName(f_url);
					String PATH=ShowHeaderService.getExternalDirectoryFolder();
						
			        File file = new File(PATH);
			        if(!file.exists())
			        {
			        	// Creates any missing parent folders of the download path.
			        	file.mkdirs();
			        }
				 File outputFile = new File(file, downloaded_file_name.toString());
		   		     OutputStream output = new FileOutputStream(outputFile);

				byte data[] = new byte[1024];
				long total = 0;

				while ((count = input.read(data)) != -1) {
					// Interruption is checked between reads, so a cancel takes effect once the
					// current read returns.
					if(mThreadProgress.isInterrupted()){
						break;
					}
					total += count;
					// Percent done from the bytes read so far: 500,000 of 2,000,000 bytes gives
					// 50,000,000 / 2,000,000 = 25. total is a long, so total * 100 stays in range
					// for large files. A content length of 0 makes this division throw, which
					// lands in the catch below.
					progressValue = (int) ((total * 100) / lenghtOfFile);
					Message message = new Message();
					message.arg1 = progressValue;
					mProg.setProgress(progressValue);
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();
				// closing streams
				output.close();
				input.close();
				if(mThreadProgress.isInterrupted())
					outputFile.delete();	// a cancelled download leaves no partial file
				mProg.dismiss();
			} catch (Exception e) {
				// Any failure, including a bad URL or a write error, dismisses the dialog and
				// shows a toast posted to the UI thread.
				System.out.println("download failed "+e);
				mProg.dismiss();
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Downloading failed, please try again.",Toast.LENGTH_LONG).show();
					}
				});
			}

		}

	}
		
		/**
		 * Relays a progress value in msg.arg1 to mProg on the UI thread; returning false lets the
		 * Handler's own handleMessage run as well.
		 */
		Handler handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(final Message msg) {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mProg.setProgress(msg.arg1);
						
						
					}
				});
				return false;
			}
		});	
		
		/**
		 * Requests the delivery record for one item and parses it with DownLoadParser. The auth
		 * key, content id and pricing id go in the query string, and the body is read fully into a
		 * string first so it can be rewritten before parsing. Every exception is printed and
		 * swallowed, so callers detect failure only through UserVariables.vect_download.
		 */
		public void postDownloadData(String authKey,String cId,String pId)
		{
			UserVariables.vect_download = null;	// no earlier item's delivery is kept if this one fails
			try
					
			{ 
				InputSource insrc; 
				
				client = new DefaultHttpClient();
				
				String URL = CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=delivery&authKey=")+authKey
										+"&cId="+cId+"&pId="+pId+"&isTokenReq=true";
				// Trimming removes whitespace only at the two ends, for example a trailing newline
				// carried in pId.
				URL = URL.trim();
				
				httppost = new HttpPost(URL);
				
				httppost.setHeader(HTTP.CONTENT_TYPE, "application/xml;charset=UTF-8");
				
				HttpResponse response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				
				InputStream ir = resEntityGet.getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						ir));
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine drops line breaks, so the joined string has no newlines between the
				// original lines.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				String xmlStream = sb.toString();
				// Every escaped ampersand entity is swapped for a plain token before parsing, so
				// the SAX parser does not turn it back into a bare ampersand in the parsed text.
				xmlStream = xmlStream.replace("&amp;", "ITSHOULDREMOVE");
				br.close();
				
				// getBytes and the InputStreamReader both use the platform default charset, so the
				// text round-trips unchanged.
				ir = new ByteArrayInputStream(xmlStream.getBytes());
										
				insrc=new InputSource(new InputStreamReader(ir));
				
				System.out.println("8888 : "+xmlStream);
			    spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					DownLoadParser downloadParser=new DownLoadParser();
					xr.setContentHandler(downloadParser);
				} catch (ParserConfigurationException e) {
					
					e.printStackTrace();
				} catch (SAXException e) {
					
					e.printStackTrace();
				}
				if (insrc != null)
					xr.parse(insrc);
				
			}
			catch (SAXException e)
			{ 
				System.out.println("hi1"+e);
				System.out.println("Catch 3 : "+e);
				
			}
			
			catch (UnsupportedEncodingException e1)
			{
				
				System.out.println("Catch 4 : "+e1);
			}
			catch (ClientProtocolException e2)
			{
				System.out.println("Catch 5 : "+e2);
			} 
			
			catch (IOException e)
			{
				System.out.println("Catch 6 : "+e);
			}
			
			catch (ParseException e)
			{
				
			}
			
			catch (Exception e) 
			{
				System.out.println("yhi hai wo"+e);
				e.printStackTrace();
			}
			
			
			} 
		
		
		
		
		/**
		 * Requests the video category details for the "id" extra of the launching intent. Unlike
		 * the activity's method of the same name, this one starts a real background thread and
		 * returns at once.
		 */
		public void Clicked_all_content()
		{
			Thread th = new Thread(new Runnable() 
		    {
				public void run()
				{
					NetWork_Checking network = new NetWork_Checking(Category_DetailMusicActivity.this);
		 			if(network.netstatus)
					{	
						
		 				String authKey="";
						if(UserVariables.user_login_vect!=null && UserVariables.user_login_vect.size()>0)
						{
							authKey=UserVariables.user_login_vect.get(0).authkye;
						}
						else if(UserVariables.login_vect!=null && UserVariables.login_vect.size()>0)
						{
							
							authKey=UserVariables.login_vect.get(0).authKey;
						}	
						
						
						Bundle b=getIntent().getExtras();
						
						post.video_categ_detail(b.getString("id"),
								mySharedPre.getString("Auth_Key", null));

				}else
					{
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Category_DetailMusicActivity.this, "No internet connection is found. Please connect to internet & try again.", Toast.LENGTH_LONG).show();
								
						}
					});
					
				} 
                }
			});
	        th.start();
		
	}
		
		
		/**
		 * AsyncTask download that shows and dismisses its dialog through showDialog and
		 * dismissDialog with progress_bar_type. It takes the URL as its first argument, saves the
		 * body to the same folder and file name as ThreadProgress, and swallows any exception.
		 */
		class DownloadFileFromURL extends AsyncTask<String, String, String> 
		{
			@Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            showDialog(progress_bar_type);
	        }

	        @Override
			protected String doInBackground(String... f_url)
	        {
	            int count;
	            try 
	            {
	            	URL url = new URL(f_url[0]);
	            	
	            	System.out.println("In do in back ground");
	                URLConnection conection = url.openConnection();
	                conection.connect();
	                // getting file length
	                int lenghtOfFile = conection.getContentLength();
	                // input stream to read file - with 8k buffer
	                InputStream input = new BufferedInputStream(url.openStream(), 8192);
	                String downloaded_file_name = getFileName(f_url[0]);
	                String PATH=ShowHeaderService.getExternalDirectoryFolder();
	                File file = new File(PATH);
	                if(!file.exists())
			        {
			        	file.mkdirs();
			        }
	                 File outputFile = new File(file, downloaded_file_name.toString());
                     OutputStream output = new FileOutputStream(outputFile);

	                byte data[] = new byte[1024];

	                long total = 0;

	                while ((count = input.read(data)) != -1) 
	                {
	                    total += count;
	                  
	                    // Progress travels as a percentage string: 300 of 1,200 bytes gives "25",
	                    // which onProgressUpdate parses back to an int on the UI thread.
	                    publishProgress(""+(int)((total*100)/lenghtOfFile));
	                    output.write(data, 0, count);
	                }
	                // flushing output
	                output.flush();
	                // closing streams
	                output.close();
	                input.close();
	            }
	            catch (Exception e){}
	            return null;
	        }
	        protected void onProgressUpdate(String... progress) {
	            // setting progress percentage
	            mProg.setProgress(Integer.parseInt(progress[0]));
	       }
	        
	        @Override
	        protected void onPostExecute(String file_url){
	               // Runs on the UI thread after doInBackground, whether or not the transfer
	               // succeeded, so the dialog is closed either way.
	               dismissDialog(progress_bar_type);
	        }
		 }
	
		/**
		 * Takes the last path segment before the query string, so ".../media/song.mp3?t=1" gives
		 * "song.mp3"; a URL with no "?" gives "temp", so all such downloads share that file name.
		 */
		public String getFileName(String fileUrl) {
		    String fName = "temp";
		    if (fileUrl.contains("?")) {
		        String withoutQuery = fileUrl.substring(0, fileUrl.indexOf("?"));
		        fName = withoutQuery.substring(withoutQuery.lastIndexOf("/") + 1);
		    }
			return fName;
		}
    
		/**
		 * Sends a one-item analytics transaction. The transaction id joins phone and the current
		 * time in milliseconds, and amounts are in micros (a price of 49 becomes 49,000,000) with
		 * zero tax and shipping. The single item is the featuredChannel entry at pos, with
		 * quantity 1.
		 */
		public void onPurchaseCompleted() {
			Transaction myTrans = new Transaction.Builder(phone+"_"+System.currentTimeMillis(), price*1000000)
		    .setAffiliation("Hello1 App Store")
		    .setTotalTaxInMicros(0)
		    .setShippingCostInMicros(0)
		    .setCurrencyCode("INR")
		    .build();
		
			myTrans.addItem(
			                new Transaction.Item.Builder("Channel ID ::"+UserVariables.featuredChannel.get(pos).Id,
			                      UserVariables.featuredChannel.get(pos).ch_name, price*1000000, (long) 1)
			                .setProductCategory("Live Tv")
			                .build());
			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);
			
		}
	
	}
	
	
}
