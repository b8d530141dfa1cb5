/*
 * Activity that shows video categories as a two-column grid of thumbnails and names. onCreate
 * builds the screen, and if the network check passes it runs a background task that calls
 * PostData.category_All_cds. When the task completes, UserVariables.all_category is bound to the
 * grid through the inner ImageAdapter, or a toast appears if that list is null or empty. The
 * adapter reads the shared list for every cell. A tap on a thumbnail stores the position in
 * CommonData and opens Category_DetailActivity with that category's id. onStart and onStop report
 * the screen to analytics.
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

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class VideoCategory extends Activity
{
	ImageLooader imgLooader; 
	/**
	 * Only onPurchaseCompleted uses this, multiplying it by 1,000,000 to get micros; nothing in
	 * this class assigns it, so it stays 0 unless set from outside.
	 */
	public int price;
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;
	GridView gvFeaturedChannels;
	SharedPreferences.Editor editor;
	LayoutInflater inflator;
	LinearLayout llMainLayout;
	LinearLayout llSubLayout;
	 public String CtegId = "13199";
	
	NetWork_Checking network;
	private Context context = null;
	SharedPreferences mySharedPre;
	ImageLoader imgLoader;
	ProgressDialog mProg;
	/**
	 * This holds the last position passed to getView, not the tapped one; onPurchaseCompleted
	 * indexes featuredChannel with it.
	 */
	public int pos;
	public String phone;
	AsyncTask<Void,Void,Void> aTask;
	
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	String key="YOUR_API_KEY";
	String def="video";
	PostData post;
	Intent in;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceSate)
	{
		super.onCreate(savedInstanceSate);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		
		// The highlighted backgrounds mark the videos tab and the categories tab as selected.
		Button videos = (Button)findViewById(R.id.videos);
		Button first_tab = (Button)findViewById(R.id.btnMy_Movies);
		videos.setBackgroundResource(R.drawable.videos_hover);
		first_tab.setBackgroundResource(R.drawable.categories_hover);
		
		context = this;
		inflator=this.getLayoutInflater();
		llMainLayout=(LinearLayout)findViewById(R.id.llMainnew);
		llSubLayout=(LinearLayout)inflator.inflate(R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);
		
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, false, true, true, def);
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		
		int width = mDisplay.getWidth();
		
		imgLoader=new ImageLoader(this);
		imgLooader = new ImageLooader();	
		post= new PostData(this);
		mProg=new ProgressDialog(this);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
		mySharedPre=getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor=mySharedPre.edit();
		// Stored mobile number, null if never saved; it forms the start of the transaction id in
		// onPurchaseCompleted.
		phone=mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels=(GridView)findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		// Each of the two columns is half the screen width less 10 pixels, so a 720-pixel display
		// gives 350-pixel columns.
		gvFeaturedChannels.setColumnWidth(width/2-10);
		
		mProg.setCancelable(false);
		mySharedPre=getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor=mySharedPre.edit();
		
		network=new NetWork_Checking(this);
		// Reads the preferred APN's id and name. Any failure, such as a missing permission or an
		// empty or null cursor, is sent to analytics as an event and otherwise ignored, so the
		// screen still loads.
		try {
			Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			c.moveToFirst();
			int id = c.getColumnIndex("_id");
			short apnId = c.getShort(id);
			
			 id = c.getColumnIndex("name");
			 String name = c.getString(id);
		} catch (Exception e) {
			System.out.println("error in parsing APN:----"+e);
			EasyTracker.getTracker().sendEvent(
					"Exception",
					" Featured Channel:: PREFERRED_APN_URI ", e.toString(),
					(long) 0);
			e.printStackTrace();
			
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		getSystemService(Context.TELEPHONY_SERVICE);
		
		
		// netstatus is read once here, and the grid is loaded only when it is true.
		if(network.netstatus)
		{

			// The spinner is non-cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			aTask= new AsyncTask<Void, Void, Void>()
			{
				ProgressDialog mProgressDialog = new ProgressDialog(VideoCategory.this);
				@Override
				protected void onPreExecute() 
				{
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
					// Runs off the UI thread with the stored Auth_Key, which is null if absent.
					// onPostExecute then reads UserVariables.all_category, so results reach the
					// grid only through that shared field.
					post.category_All_cds(CommonData.videoCateg,mySharedPre.getString("Auth_Key", null));
					System.out.println("doin 2");
					return null;
				}
					
				@Override
				protected void onPostExecute(Void result) 
				{
					// Work is done only while the dialog is still showing; otherwise the result is
					// dropped and aTask is not cleared.
					if (mProgressDialog.isShowing()) 
				    {
						System.out.println("post.....");
					try 
					{
						mProgressDialog.dismiss();
						mProgressDialog = null;
						aTask = null;
						// A null or empty list gives the toast instead of an empty grid.
						if(UserVariables.all_category!=null && UserVariables.all_category.size()>0)
						{
							gvFeaturedChannels.setAdapter(new ImageAdapter(UserVariables.all_category));
							gvFeaturedChannels.setTextFilterEnabled(true);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						// Exceptions while binding are sent to analytics as events and printed,
						// and the grid is left without an adapter.
						EasyTracker.getTracker().sendEvent(
								"Exception",
								" Featured Channel:: Featured Thread ", e.toString(),
								(long) 0);
						System.out.println("Feachered channel "+e);
						e.printStackTrace();
					}
				    }
					
				}
			};
			aTask.execute(new Void[] { null, null, null });
			
			int my_tv = MY_TV.my_tv;
		}
		
		else
		{
			// mProg was never shown on this path, so dismiss does nothing, and the toast explains
			// why no data appears.
			mProg.dismiss();
			Toast.makeText(this,"Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Adapter that reads UserVariables.all_category directly rather than a private copy; getItem
	 * and getItemId return placeholders because getView and the click handler index the shared
	 * list by position.
	 */
	public class ImageAdapter extends BaseAdapter
	{

		String msg;

		public ImageAdapter(Vector data)
		{
			// The passed vector becomes the shared field, so the adapter and every other reader
			// use the same list object.
			UserVariables.all_category=data;
		}

		@Override
		public int getCount()
		{

			// Both branches of the MY_TV.my_tv test return the full list size, one cell per
			// category.
			return MY_TV.my_tv == 0 ? UserVariables.all_category.size()
					: UserVariables.all_category.size();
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

		// one grid cell per category: thumbnail and name, a tap opens the category details
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// After each call, pos holds the most recently rendered position, which need not be
			// the cell the user taps.
			pos=position;
			ImageView imageView = null;
			LayoutInflater li= getLayoutInflater();
			View v=convertView;

			// A recycled cell is reused when one is given; grid_view2 is inflated only for new
			// cells.
			if(v == null)
			{
				  v=li.inflate(R.layout.grid_view2,parent,false);
			}
			
				try
				{
					
					 imageView = (ImageView)v.findViewById(R.id.thumbnail);
					
						// The URL is trimmed and its spaces become %20, so " img/a b.png " loads
						// as "img/a%20b.png".
						imgLoader.DisplayImage(UserVariables.all_category
							.get(position).WebUrl.trim().replace(" ", "%20"),imageView);
					
					TextView tv=(TextView)v.findViewById(R.id.title);
					
					tv.setText(UserVariables.all_category.get(position).Name);
					
				}
				catch(Exception e)
				{

					// Failures here are only printed; a null WebUrl or Name throws before the
					// cell's text is set.
					e.printStackTrace();
				}
		

				
				// The click is bound to the thumbnail, not the whole cell; position is final, so
				// each listener keeps its own cell's index.
				imageView.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// The position goes to CommonData.videoCategoryPosition, and the category
						// Id goes into the intent extras under the key "id".
						CommonData.videoCategoryPosition=position;
						Intent intent = new Intent(VideoCategory.this,Category_DetailActivity.class);
						Bundle b = new Bundle();
						b.putString("id", UserVariables.all_category.get(position).Id);
						System.out.println(" id "+UserVariables.all_category.get(position).Id);
						intent.putExtras(b); //Put your id to your next Intent
						startActivity(intent);
					}
				});
			
			
			return v;
		}

		/**
		 * Reports one analytics transaction. Its id is the phone, an underscore and the current
		 * milliseconds. Revenue is price times 1,000,000 micros in INR, so price 49 gives
		 * 49,000,000. It holds one item for the featuredChannel entry at pos, with quantity 1 and
		 * tax and shipping set to 0.
		 */
		public void onPurchaseCompleted()
		{
			Transaction myTrans = new Transaction.Builder(phone+"_"+System.currentTimeMillis(),price*1000000)
			.setAffiliation("Hello1 App Store")
			.setTotalTaxInMicros(0)
			.setShippingCostInMicros(0)
			.setCurrencyCode("INR")
			.build();
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"+UserVariables.featuredChannel.get(pos).Id,UserVariables.featuredChannel.get(pos).ch_name,price*1000000,1L)
			.setProductCategory("Live Tv")
			.build());
			
			
			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);
		}
	}
	


	
	
	
	/**
	 * Analytics start and stop follow the visible lifecycle, so the tracker records this screen's
	 * session.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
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
	
	
	
}
