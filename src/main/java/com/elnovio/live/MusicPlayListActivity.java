/*
 * Loads a music playlist and shows it as a three-column grid of thumbnails with titles. onCreate
 * builds the screen, sets up the helpers and, only when network.netstatus is true, runs an
 * AsyncTask. That task calls post.music_playlist off the UI thread, then binds the shared
 * UserVariables.music_playlist vector to ImageAdapter on the UI thread. Tapping a thumbnail opens
 * Music_PlayDetail with that item's fields. State passes through the static UserVariables,
 * CommonData and MY_TV fields and the app's shared preferences, and onStart/onStop report the
 * activity's lifecycle to EasyTracker.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

public class MusicPlayListActivity  extends Activity
{
	/**
	 * Fallback playlist argument, sent whenever CommonData.musicPlaylist is null.
	 */
	public String CtegId = "6101";
	private Context context = null;
	GridView gvFeaturedChannels;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	NetWork_Checking network;
	LayoutInflater inflator;
	LinearLayout llMainLayout, llSubLayout;
	TextView tvMoreChannels;
	ProgressDialog mProg;
	String def = "music";
    String AUTH_KEY = null;
    ImageLoader imgLoader;
    ImageLooader imgLooader;
    AutoCompleteTextView tvSearch;
    /**
     * Holds the running load task; onPostExecute sets it back to null once the dialog is
     * dismissed.
     */
    AsyncTask<Void, Void ,Void> aTask;
    Intent in;
    public int price;
    /**
     * Overwritten by every getView call, so it holds the most recently rendered position rather
     * than a tapped one; onPurchaseCompleted reads it together with price.
     */
    public int pos;
    public String phone;
    PostData post;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	      super.onCreate(savedInstanceState);
	      // Android requires window features to be requested before setContentView, so this call
	      // must stay first.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      setContentView(R.layout.dashbord_new);
	      Button music = (Button)findViewById(R.id.music);
	      Button first_tab = (Button)findViewById(R.id.btnMy_Channels1);
	      Button second_tab = (Button)findViewById(R.id.btnMy_Videos);
	      Button third_tab = (Button)findViewById(R.id.btnMy_Movies);
	      // The music tab and the playlist tab get hover drawables so that they appear selected.
	      music.setBackgroundResource(R.drawable.music_hover);
	      first_tab.setBackgroundResource(R.drawable.download);
	      second_tab.setBackgroundResource(R.drawable.categories);
	      third_tab.setBackgroundResource(R.drawable.playlist_hover);
	      
		  context = this;
		  inflator = getLayoutInflater();
		  
		  llMainLayout = (LinearLayout)findViewById(R.id.llMainnew);
		  // The layout is inflated without a parent and then attached by addView, so it takes
		  // llMainLayout's layout rules.
		  llSubLayout = (LinearLayout)inflator.inflate(R.layout.featured_layout, null);
		  llMainLayout.addView(llSubLayout);
		  
		    /*============== Set Menu=========*/	    	    
    		CommonData.show_button=1;
    		final View menuLayout = getWindow().getDecorView().getRootView();
    		ShowHeaderService show_header = new ShowHeaderService();
    		show_header.setView(MusicPlayListActivity.this, context, menuLayout, false, true, true, def);
    		
    		        		
    		Display mDisplay = getWindowManager().getDefaultDisplay();
    		int width  = mDisplay.getWidth();
    		 imgLoader = new ImageLoader(MusicPlayListActivity.this);
    		 imgLooader = new ImageLooader();
    		 
    		post = new PostData(MusicPlayListActivity.this);
    		
    		mProg = new ProgressDialog(MusicPlayListActivity.this);
    		// Above API 9 the thread policy is replaced with one that permits everything, so disk
    		// or network work on the main thread is not flagged.
    		if (Build.VERSION.SDK_INT > 9)
    		{ 
    			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
    			  StrictMode.setThreadPolicy(policy); 
    		}
    		
    		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
			editor = mySharedPre.edit();
			// Becomes part of the transaction id in onPurchaseCompleted, and is null when no
			// number has been stored.
			phone=mySharedPre.getString("mobile_number", null);
    		
    		mProg.setMessage("Please wait...");
    		gvFeaturedChannels = (GridView)findViewById(R.id.gvFeatured);
    		gvFeaturedChannels.setNumColumns(3);
    		
    	    // Each column gets a third of the display width less 10 px, e.g. 720 px wide gives 230
    	    // px columns.
    	    gvFeaturedChannels.setColumnWidth((width/3)-10);
    	    
    		
    	    
    		mProg.setCancelable(false);
    		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
			editor = mySharedPre.edit();
   		    network = new NetWork_Checking(MusicPlayListActivity.this);
   		    
   		    try
   			{

   				Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

   				// A null cursor or an empty result throws on the next lines, and the catch below
   				// absorbs that so onCreate carries on.
   				Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
   				c.moveToFirst();
   				int columnIndex=c.getColumnIndex("_id");
   				short apn_id = c.getShort(columnIndex);
   				columnIndex=c.getColumnIndex("name");
   				String apn_name = c.getString(columnIndex);
   				
   			} 
   			
   			catch (Exception e) 
   			{
   				System.out.println("error in parsing APN:----"+e);
   				 // The exception text is reported as an analytics event with value 0.
   				 EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", ""+e.toString() , (long) 0);
   				e.printStackTrace();
   			}
   			
   		    ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    getSystemService(Context.TELEPHONY_SERVICE);
		   
   		    // The playlist is requested only when the connectivity check passed; otherwise the
   		    // user just gets a toast.
   		    if(network.netstatus)
   		    {
   		    	
   		    	aTask = new AsyncTask<Void, Void, Void>()
   		       	 {
						// This dialog belongs to the task and is separate from the activity's
						// mProg.
						ProgressDialog mProgressDialog = new ProgressDialog(MusicPlayListActivity.this);

					 // show progressbar while searching is on going
						protected void onPreExecute() 
						{
							super.onPreExecute();
							// SHOW A PROGRESS DIALOG
							mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							mProgressDialog.setMessage("Loading.... ");
							System.out.println("pre.........");
							mProgressDialog.setCancelable(false);
							// SHOW DIALOG
							mProgressDialog.show();
						}

		       		@Override
		       		protected Void doInBackground(Void... arg0)
		       		{
						
						// A key from user_login_vect takes precedence; login_vect is checked only
						// when the first vector is null or empty.
						if (UserVariables.user_login_vect != null&& UserVariables.user_login_vect.size() > 0) 
						 {
							 AUTH_KEY = UserVariables.user_login_vect.get(0).authkye;
						}
						else if (UserVariables.login_vect != null && UserVariables.login_vect.size() > 0) 
						{
							AUTH_KEY = UserVariables.login_vect.get(0).authKey;
						}	
		       			
						// The request sends CommonData.musicPlaylist when it is set, otherwise
						// CtegId, along with the "Auth_Key" preference, which is null if never
						// saved.
						if(CommonData.musicPlaylist != null)
		       			{
		       				post.music_playlist(CommonData.musicPlaylist, mySharedPre.getString("Auth_Key", null));
		       			}
		       		  	else
		       		  	{
		       		  		post.music_playlist(CtegId, mySharedPre.getString("Auth_Key", null));
		       		  	}
		       				return null;
		       		}
		       		
		       	  	@Override
		   			protected void onPostExecute(Void result)
		   			{
		   				// Results are bound only while the dialog is still showing.
		   				if (mProgressDialog.isShowing()) 
		   				{
		   					System.out.println("post.....");
		   					try
		   					{
		   						// DISMISS PROGRESS DIALOG
		   						mProgressDialog.dismiss();
		   						mProgressDialog = null;
		   						aTask = null;
		   						
		   						int my_tv=MY_TV.my_tv;
		   						
								// A null or empty playlist gives a "No Data Available." toast
								// instead of an adapter.
								if(UserVariables.music_playlist!=null && UserVariables.music_playlist.size() > 0)
								{
									ImageAdapter img = new ImageAdapter(UserVariables.music_playlist);
									gvFeaturedChannels.setAdapter(img);
									gvFeaturedChannels.setTextFilterEnabled(true);
								}
								else
								{
									Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show(); 
								}
		   						
		   					}
		   					catch(Exception e)
		   					{
		   						EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ", ""+e.toString() , (long) 0);
		   						System.out.println("Feachered channel "+e);
		   						e.printStackTrace();
		   					}
		   				}
		   			}
		   			
		       	 };
		       	 
		       	 // doInBackground ignores its arguments, so the three nulls have no effect.
		       	 aTask.execute(new Void[]{null, null, null});
		       	 
		       	 int my_tv=MY_TV.my_tv;
		       	 
	   		}
	   		else
			{
				mProg.dismiss();
				Toast.makeText(MusicPlayListActivity.this, "Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
			}
	}
	
	@Override
	 public void onStart() 
	{
		 super.onStart();
		 // The context is set before activityStart so the tracker is bound to this activity.
		 EasyTracker.getInstance().setContext(this);
		 EasyTracker.getInstance().setContext(this);
		 EasyTracker.getInstance().activityStart(this);
	}

	 
	@Override
	 public void onStop() 
	{
		 super.onStop();
		 EasyTracker.getInstance().setContext(this);
		 EasyTracker.getInstance().activityStop(this);
	}

	 
	/**
	 * Reads its items straight from the static UserVariables.music_playlist. getItem and getItemId
	 * return placeholders, so the grid depends on getView alone.
	 */
	public class ImageAdapter extends BaseAdapter
	{
	    
		String msg;
	    public ImageAdapter(Vector data) 
	    {
	       	// The given vector replaces the shared playlist, so other readers of
	       	// UserVariables.music_playlist see it too.
	       	UserVariables.music_playlist = data;
	    }

	    public int getCount() 
	    {
	       	 // Both branches return the playlist size, so MY_TV.my_tv does not change the count.
	       	 if(MY_TV.my_tv==0)
	       	  	return UserVariables.music_playlist.size();
	       	  	else
	       	  	return UserVariables.music_playlist.size();
	    }

	    public Object getItem(int position) 
	    {
	        return null;
	    }

	    public long getItemId(int position) 
	    {
	        return 0;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) 
	    {
	     	  
	   	      pos = position;
	          LayoutInflater li = getLayoutInflater();
	          
	   	      // A recycled cell is reused as-is; it is inflated only when the grid has none to
	   	      // offer.
	   	      if(convertView == null)
	           {
	               convertView = li.inflate(R.layout.grid_view2 , parent, false);
	               }
	   	      
	   	      ImageView iv = null;
	   	
	         try 
			{
	        	 iv = (ImageView) convertView.findViewById(R.id.thumbnail);
			     // The icon URL is trimmed and each space is encoded, e.g. " a b.png" becomes
			     // "a%20b.png".
			     imgLoader.DisplayImage(UserVariables.music_playlist.get(position).deviceIconUrl.trim().replace(" ", "%20"), iv);
				 TextView tv = (TextView) convertView.findViewById(R.id.title);
				 tv.setText(UserVariables.music_playlist.get(position).name);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
	   
	        // A fresh listener is attached on every bind, and it captures the final position, so a
	        // click always opens the item this cell currently shows.
	        iv.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v) 
				{
					// The purchase flag is set before the detail screen opens.
					CommonData.purchage =1;
					 
					 Intent intent = new Intent(MusicPlayListActivity.this, Music_PlayDetail.class);
					 Bundle b = new Bundle();
					 b.putString("name", UserVariables.music_playlist.get(position).name);
					 // "price" carries PriceLine rather than the price field, and "url" carries
					 // smallIconUrl rather than the deviceIconUrl shown in the grid.
					 b.putString("price", UserVariables.music_playlist.get(position).PriceLine);
				     b.putString("sDesc" ,UserVariables.music_playlist.get(position).shortDescription);
					 b.putString("url" , UserVariables.music_playlist.get(position).smallIconUrl);
				     b.putString("pricing_id", UserVariables.music_playlist.get(position).pricingID);
				     b.putString("class_id", UserVariables.music_playlist.get(position).classId);
				     System.out.println(UserVariables.music_playlist.get(position).pricingID+" pricing id");
					 intent.putExtras(b);
					 startActivity(intent);
				}
	        });
	        
	      
	        return convertView;
	    }  
	   
	    /**
	     * Records an analytics purchase whose id is phone, an underscore and the current time in
	     * milliseconds. Amounts are in micros: a price of 49 becomes 49000000, computed in int
	     * arithmetic. The item is described from UserVariables.featuredChannel at pos.
	     */
	    public void onPurchaseCompleted() 
	    {
	   	    // Create Transaction Object
	        Transaction myTrans = new Transaction.Builder( phone+"_"+System.currentTimeMillis(), (price*1000000))
	        .setAffiliation("Hello1 App Store")
	        .setTotalTaxInMicros(0)
	        .setShippingCostInMicros(0)
	        .setCurrencyCode("INR").build();
	        // Create Item within Transaction
	        myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"+UserVariables.featuredChannel.get(pos).Id,UserVariables.featuredChannel.get(pos).ch_name,(price)*1000000,1).setProductCategory("Live Tv").build());
	        // Send Transaction 
	        Tracker myTracker = EasyTracker.getTracker();
	        myTracker.sendTransaction(myTrans);
	    }
	    
	}
	
}
