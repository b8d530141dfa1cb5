/*
 * Shows a two-column grid of music categories and opens a detail screen for the tapped one.
 * onCreate highlights this screen's menu buttons, builds the header, reads the "bsnl" preferences
 * and, when the network check passes, starts an AsyncTask. That task calls
 * PostData.category_Music_cds in the background, then binds an ImageAdapter over the static
 * UserVariables.music_category vector. The adapter, the click handler and onPurchaseCompleted all
 * read shared static state in UserVariables and CommonData instead of holding their own copies.
 * onStart and onStop report the activity's lifecycle to EasyTracker.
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
import android.os.Bundle;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class MusicCategory extends Activity {

	LinearLayout llMainLayout,llSubLayout;
	TextView tvMoreChannels;

	LayoutInflater inflator;
	private Context context = null;
	AsyncTask<Void, Void, Void> aTask;
	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	/**
	 * Overwritten by every getView call, so it holds the position of the most recently drawn cell,
	 * not necessarily the tapped one; onPurchaseCompleted uses it as an index.
	 */
	public int pos;
	/**
	 * Category id sent to the server when CommonData.musicCateg is null.
	 */
	String CtegId = "5020";
	String def="music";
	Intent in;
	ImageLooader imgLooader;
	NetWork_Checking network;
	ProgressDialog mProg;
	PostData post;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	/**
	 * Whole currency units; onPurchaseCompleted multiplies by 1,000,000 to get micros, so a price
	 * of 5 becomes 5,000,000.
	 */
	public int price;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	String key = "YOUR_API_KEY";
	public String phone;
	AutoCompleteTextView tvSearch;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		
		/* Menu items code Start */
		Button music = (Button)findViewById(R.id.music);
		Button first_tab = (Button)findViewById(R.id.btnMy_Channels1);
		Button second_tab = (Button)findViewById(R.id.btnMy_Videos);
		Button third_tab = (Button)findViewById(R.id.btnMy_Movies);
		// The hover drawables on the music button and the categories tab mark them as the current
		// screen, while the other two tabs get their plain drawables.
		music.setBackgroundResource(R.drawable.music_hover);
		first_tab.setBackgroundResource(R.drawable.download);
    	second_tab.setBackgroundResource(R.drawable.categories_hover);
    	third_tab.setBackgroundResource(R.drawable.playlist);
    	/* Menu items code ends */
    	
		context = this;
		inflator = getLayoutInflater();

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);

        // Inflated without a parent, so the layout is only attached when it is added to
        // llMainLayout below.
        llSubLayout = (LinearLayout) inflator.inflate(R.layout.featured_layout, null);
       
		llMainLayout.addView(llSubLayout);
		CommonData.show_button = 3;
		CommonData.purchage = 1;
		
		/* call header code on MUsic Category page */
		View rootView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header =new  ShowHeaderService();
		show_header.setView(MusicCategory.this,MusicCategory.this,rootView,false,true,true,def);
		/* Header code ends */
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		// Each of the two grid columns gets half the screen width minus 10 pixels; a 720-pixel
		// display gives 350-pixel columns.
		int width = mDisplay.getWidth();
		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		// Allowing everything on the main thread keeps StrictMode from throwing when network or
		// disk work runs on the UI thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
        editor = mySharedPre.edit();
		// Null when no number has been stored; it then appears as "null" in the transaction id
		// built by onPurchaseCompleted.
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		gvFeaturedChannels.setColumnWidth((width / 2) - 10);
		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
        editor = mySharedPre.edit();
	    network = new NetWork_Checking(MusicCategory.this);
	    // Reads the preferred APN row. A null cursor, an empty result or a refused query lands in
	    // the catch, which logs it and sends an analytics event so that onCreate can continue.
	    try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int index = c.getColumnIndex("_id");
			short currentId = c.getShort(index);
			index = c.getColumnIndex("name");
			String apn = c.getString(index);
			
		} catch (Exception ex) {
			System.out.println("error in parsing APN:----" + ex);
			EasyTracker.getTracker()
			.sendEvent("Exception",
							" Featured Channel:: PREFERRED_APN_URI ",
							ex.toString(), (long) 0);
			ex.printStackTrace();
		}
		ConnectivityManager cm = (ConnectivityManager) getSystemService(
			      Context.CONNECTIVITY_SERVICE);

			  		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
    	
			  		TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));

	    // The category request is made only when the check reports a connection; otherwise a toast
	    // is shown and the grid stays empty.
	    if (network.netstatus) {
		
	    	
		aTask = new AsyncTask<Void, Void, Void>() {

				// Each task owns its own dialog; onPostExecute uses it being shown as the sign
				// that the result should still be applied.
				ProgressDialog mProgressDialog = new ProgressDialog(
						MusicCategory.this);

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... params) {

			// The key is taken from the first entry of user_login_vect when that vector is
			// non-empty, and falls back to the first entry of login_vect.
			String Authkey =null;
		    if((UserVariables.user_login_vect != null) && (UserVariables.user_login_vect.size() > 0))
		   {
		      Authkey = UserVariables.user_login_vect.get(0).authkye;
		   }else{
		    if((UserVariables.login_vect != null) && (UserVariables.login_vect.size() > 0))
		   {
		    Authkey = UserVariables.login_vect.get(0).authKey;
		   
		    }
		}

			// A category chosen elsewhere in CommonData takes precedence over the default id; in
			// both cases the auth key comes from the "Auth_Key" preference.
			if(CommonData.musicCateg != null){

			post.category_Music_cds(CommonData.musicCateg,mySharedPre.getString("Auth_Key", null));
			}else{
				post.category_Music_cds(CtegId, mySharedPre.getString("Auth_Key", null));
				}
		
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Results are applied only while the dialog is showing. The dialog and aTask
					// are cleared, and any exception while binding is logged and sent to analytics
					// rather than crashing the activity.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							ImageAdapter img;
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;

							// A null or empty vector gives a "No Data Available." toast instead of
							// an adapter.
							if ((UserVariables.music_category != null)
									&& (UserVariables.music_category.size() > 0)) {
								img = new ImageAdapter(
										UserVariables.music_category);
								gvFeaturedChannels.setAdapter(img);
								gvFeaturedChannels.setTextFilterEnabled(true);
							} else {
								Toast.makeText(getApplicationContext(),
										"No Data Available.", Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							EasyTracker
									.getTracker()
									.sendEvent("Exception",
													" Featured Channel:: Featured Thread ",
													ex.toString(), (long) 0);
							System.out.println("Feachered channel " + ex);

							ex.printStackTrace();
						}

					}
				}

			};
			aTask.execute(null, null, null);

			switch (MY_TV.my_tv) {
			case 1:
				break;
			case 5:
				break;
			default:
				break;
			}
		} else {
			mProg.dismiss();
			Toast.makeText(MusicCategory.this,
					"Some problem in network, please try again later.",
 Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		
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
	 * Serves grid cells straight from the static UserVariables.music_category vector. The
	 * constructor stores the passed vector there, so the adapter and every other reader share one
	 * list.
	 */
	public class ImageAdapter extends BaseAdapter {
		String msg;

		public ImageAdapter(Vector vect) {
			UserVariables.music_category = vect;
		}

		/**
		 * The count is the vector's size whatever the value of MY_TV.my_tv.
		 */
		public int getCount() {
			if(MY_TV.my_tv == 0){
				return UserVariables.music_category.size();
			}
			else{
				return UserVariables.music_category.size();
			}
		}

		/**
		 * There is no item lookup or item id; taps are handled by the listener that getView
		 * attaches to each thumbnail.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled convertView is reused; otherwise grid_view2 is inflated. The image URL is
		 * trimmed and its spaces are encoded, so " a b.jpg" loads as "a%20b.jpg".
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			pos = position;
			TextView tv;

			LayoutInflater li = getLayoutInflater();
			if (convertView==null)
			    vi = li.inflate(R.layout.grid_view2, parent, false);
			ImageView iv=null;
			try {
				  iv = (ImageView) vi.findViewById(R.id.thumbnail);
					imgLoader.DisplayImage(UserVariables.music_category.get(position).WebUrl.trim().replace(" ", "%20"), iv);
				tv = (TextView) vi.findViewById(R.id.title);
				tv.setText(UserVariables.music_category.get(position).Name);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A new listener replaces the old one on every bind, so a recycled cell always opens
			// the position it currently shows.
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tapped position is passed to the detail screen through CommonData.selectedPosition. The
					// Bundle attached to the intent is always empty.
					CommonData.selectedPosition=position;
					Intent intent = new Intent(MusicCategory.this, Category_DetailMusicActivity.class);
					Bundle b = new Bundle();
					System.out.println(UserVariables.music_category.get(position).Id+"  >,,id.....???");
					
					intent.putExtras(b);
					startActivity(intent);
				}
			});

			
           return vi;
		}
		

		/**
		 * Reports a purchase to analytics with "phone_timestamp" as the transaction id and amounts
		 * in micros. The item comes from UserVariables.featuredChannel at pos, which is the last
		 * cell drawn.
		 */
		public void onPurchaseCompleted() {
				Transaction myTrans = new Transaction.Builder(phone + "_"
						+ System.currentTimeMillis(), price * 1000000)
						.setAffiliation("Hello1 App Store").setTotalTaxInMicros(0)
						.setShippingCostInMicros(0)
						.setCurrencyCode("INR").build();

				myTrans
						.addItem(new Transaction.Item.Builder(
								"Channel ID ::"
										+ UserVariables.featuredChannel
												.get(pos).Id,
								UserVariables.featuredChannel.get(pos).ch_name,
								price * 1000000, (long) 1)
								.setProductCategory("Live Tv").build());

				Tracker myTracker = EasyTracker.getTracker();
				myTracker.sendTransaction(myTrans);
			}
	}

	/**
	 * Runs the network check on a new thread and, only when offline, posts a toast back to the UI
	 * thread; when online it does nothing more.
	 */
	public void Clicked_all_category() {

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				NetWork_Checking network = new NetWork_Checking(MusicCategory.this);
				if (!network.netstatus) {
					MusicCategory.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(MusicCategory.this,
									"No internet connection is found. Please connect to internet & try again.",
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
		th.start();
	}
}
