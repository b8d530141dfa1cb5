/*
 * Shows the pack chosen at CommonData.selectedPosition in UserVariables.packVect, with a grid of
 * the channels held in UserVariables.channelVect, and lets the user subscribe to that pack.
 * onCreate fills the pack texts and builds the activation SMS body. When the network check passes,
 * it attaches ImageAdapter to the grid. When MY_TV.my_tv is 1, the pack is shown as already owned:
 * the subscribe, validity and count views are hidden, and tapping a channel opens the player.
 * Subscribing sends an SMS, then subscribeChannelPack posts the request on a worker thread and
 * reads the outcome from UserVariables.subsVect on the UI thread, reporting a sale to analytics
 * when it succeeds.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ChannelPackDetailsNew extends Activity {

	GridView gvChannelPacks;
	LayoutInflater inflator;

	ImageLoader imgLoader;
	LinearLayout llMainLayout, llSubLayout;
	ProgressDialog mProg;
	/**
	 * Whole-rupee pack price, parsed in onCreate and turned into micros for the analytics
	 * transaction.
	 */
	public int price;
	PostData post;
	TextView tvSubscribe, tvChannelTitles, tvNo_channel, tvValide;
	NetWork_Checking network;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	/**
	 * Stored mobile number, or null if none was saved; it prefixes the analytics transaction id.
	 */
	public String phone1;
	/**
	 * Activation SMS body; it stays null if building it throws.
	 */
	String msg;
	ImageLooader imgLooder;
	Context context;
	int key = 0;

	LinearLayout threetabs, twotabs;

	String def="tv";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);

		Button live_tv = (Button)findViewById(R.id.live_tv);
		Button lattest_channel =(Button)findViewById(R.id.btnLatestChannels);
		
		live_tv.setBackgroundResource(R.drawable.livetv_hover);
		lattest_channel.setBackgroundResource(R.drawable.latestchannelpacks_hover);
		
		context = this;
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, false,def);

		// initialize things
		inflator = this.getLayoutInflater();
		imgLooder = new ImageLooader();
		imgLoader = new ImageLoader(ChannelPackDetailsNew.this);

		post = new PostData(ChannelPackDetailsNew.this);
		network = new NetWork_Checking(ChannelPackDetailsNew.this);
		mProg = new ProgressDialog(ChannelPackDetailsNew.this);
		mProg.setMessage("Please wait....");
		
		// phone1 comes from the "mobile_number" preference, so an unsaved number makes the
		// transaction id begin with "null_".
		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone1 = mySharedPre.getString("mobile_number",null);

		mProg.setCancelable(false);
		// The dialog cannot be cancelled by the user, so it stays up until one of the branches
		// below dismisses it.
		mProg.show();
		try {

			// No separator goes between name and description: name "Gold", description "50
			// Channels" and Id "12" give the fixed prefix followed by "Gold50 Channels-12".
			msg = "ACT HelloTV "
					+ UserVariables.packVect.get(CommonData.selectedPosition).packName
					+ UserVariables.packVect.get(CommonData.selectedPosition).discription
					+ "-"
					+ UserVariables.packVect.get(CommonData.selectedPosition).Id;

		} catch (Exception e1) {

			// This is reached when packVect is null or selectedPosition is out of range.
			e1.printStackTrace();
		}

		llMainLayout = (LinearLayout) this.findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.channel_deails,
				null);
		llMainLayout.addView(llSubLayout);

		// initialize gridview
		gvChannelPacks = (GridView) llSubLayout
				.findViewById(R.id.gvChannalsInPack);

		tvSubscribe = (TextView) llSubLayout.findViewById(R.id.tvSubscribePack);
		tvChannelTitles = (TextView) llSubLayout.findViewById(R.id.tvChannelTitle);
		tvNo_channel = (TextView) llSubLayout.findViewById(R.id.tvNo_of_Channels);
		tvValide = (TextView) llSubLayout.findViewById(R.id.tvValidity);

		// set texts with data
		if (MY_TV.my_tv != 1 && UserVariables.packVect != null && UserVariables.packVect.size() > 0) {

			tvChannelTitles.setText(UserVariables.packVect.get(CommonData.selectedPosition).packName);
			tvNo_channel.setText(UserVariables.packVect.get(CommonData.selectedPosition).discription);
			tvNo_channel.setVisibility(View.VISIBLE);
			tvValide.setText(UserVariables.packVect.get(CommonData.selectedPosition).validity + " Days");
			tvSubscribe.setText(UserVariables.packVect.get(CommonData.selectedPosition).price);

			// save price, for anlytics
			price = Integer.parseInt(UserVariables.packVect.get(CommonData.selectedPosition).price);
		}

		mySharedPre = this.getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		
		CtegMovieActivity.ctegMovie=1;

		// Initializing the value of apn connectivity
		try {
			// APN Parsing
			final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
			// The preferred-APN row is queried and closed without being read. Any failure, such as
			// a null cursor or a denied query, is only logged.
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,null, null, null);
			c.moveToFirst();
			c.close();

		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent(
					"Exception",
					"Channel PackDetail:: Apn Info  ",
					e.toString(), (long) 0);
			System.out.println("error in parsing APN:----" + e);
			e.printStackTrace();
		}

		// getting connectivity stat
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Captured once at creation; this is the SMS destination used by the YES handler below.
		String phone = UserVariables.phone;

		// Getting the info of connection
		connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Getting phone info

		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// subscribe button is clicked
		tvSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Only the YES path sends the SMS and subscribes; NO just closes the dialog.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						ChannelPackDetailsNew.this);
				alertDialog.setTitle("Service Activation");
				alertDialog.setMessage("Sending one SMS for Service Activation");
				alertDialog.setIcon(R.drawable.success);
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								//analytics
								EasyTracker.getTracker().sendEvent(
										"Transaction",
										"LiveTv_LatestChannel list :: Subscribe Activity ",
										(UserVariables.packVect.get(CommonData.selectedPosition).packName
												+ ","
												+ UserVariables.packVect.get(CommonData.selectedPosition).discription
												+ " -" + UserVariables.packVect
												.get(CommonData.selectedPosition).validity), 0L);

								// No sent or delivery intents are passed, so the SMS outcome is
								// not observed.
								SmsManager sms = SmsManager.getDefault();
								sms.sendTextMessage(phone, null, msg, null, null);

								// The subscribe request is made whatever happened to the SMS.
								subscribeChannelPack(UserVariables.packVect.get(CommonData.selectedPosition).Id);
							}
						});
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		});

		// The grid is built only when NetWork_Checking reports a connection; otherwise the dialog
		// is dismissed and an error toast is shown.
		if (network.netstatus) {

			try {

				if (UserVariables.channelVect != null
						&& UserVariables.channelVect.size() > 0) {

					// The adapter reads UserVariables.channelVect directly on every call, so the
					// grid shows whatever that vector holds when it is drawn.
					ImageAdapter iadapter = new ImageAdapter();
					gvChannelPacks.setAdapter(iadapter);

					mProg.dismiss();
				} else {
					mProg.dismiss();
					Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e1) {
				EasyTracker.getTracker().sendEvent(
						"Exception",
						"Channel PackDetail:: Api ChannelVect is null ",
						e1.toString(), (long) 0);
				System.out.println("In api no data found " + e1);
				e1.printStackTrace();
			}

			// In my-TV mode the title comes from UserVariables.mytvVect at the same
			// selectedPosition.
			if(MY_TV.my_tv==1)
			{
				try
				{
					tvChannelTitles.setText(UserVariables.mytvVect.get(CommonData.selectedPosition).packName); 
					tvSubscribe.setVisibility(View.GONE);
					tvValide.setVisibility(View.GONE);
					tvNo_channel.setVisibility(View.GONE);

				}	catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// Any value other than 1 is normalised to 0.
				MY_TV.my_tv=0;
			}
		} else {
			mProg.dismiss();
			Toast.makeText(ChannelPackDetailsNew.this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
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
	 * Each call starts its own thread to download and decode the image. The bitmap is then handed
	 * to the UI thread, because views may only be changed there. A failed decode gives a null
	 * bitmap, which clears the view.
	 */
	public void loadImage(final URL url, final ImageView iv) {
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							iv.setImageBitmap(bmp);
						}
					});
				} catch (IOException e) {
					EasyTracker.getTracker().sendEvent(
							"Exception",
							"Channel PackDetail:: Image Loading ",
							e.toString(), (long) 0);
					e.printStackTrace();

				}
			}
		});
		th.start();
	}

	// googke anayltics API
	public void onPurchaseCompleted() {
		// Amounts are in micros: price 49 gives 49000000. The product is computed in int
		// arithmetic before widening, so prices above 2147 overflow. The id is phone1, "_" and the
		// current time in milliseconds.
		Transaction myTrans = new Transaction.Builder(phone1 + "_" + System.currentTimeMillis(),
				(price * 1000000)).setAffiliation("Hello1 App Store")
				.setTotalTaxInMicros(0).setShippingCostInMicros(0)
				.setCurrencyCode("INR").build();
		// A single item with quantity 1, keyed by the pack Id, carries the same micro amount as
		// the transaction.
		myTrans.addItem(new Transaction.Item.Builder("Pack ID::"
				+ UserVariables.packVect.get(CommonData.selectedPosition).Id,
				UserVariables.packVect.get(CommonData.selectedPosition).packName, (price * 1000000), (long) 1)
				.setProductCategory("Live Tv ").build());
		Tracker myTracker = EasyTracker.getTracker();
		myTracker.sendTransaction(myTrans);
	}

	// =============================== Subscribe Channel Fucntionallity
	// =======================================
	private void subscribeChannelPack(final String Id) {

		// The dialog is shown on the calling UI thread before the worker starts.
		mProg.show();

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				// The country prefix is prepended to the stored number, so "12345" becomes
				// "9112345". With no stored number, the literal default text is used instead.
				String msisdn = "91"+ mySharedPre.getString("mobile_number", "Mo number");
				// CommonData.url may redirect this call to another host. The outcome is read from
				// UserVariables.subsVect afterwards.
				post.postSubscribe(CommonData.url("http://tvportal.example/tvapi/Subscribe"),"bsnllive", Id, msisdn, "3");
				mProg.dismiss();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// A null result vector is reported as an already purchased pack. The
							// status checks are case-sensitive substring matches: "fail" shows the
							// failure toast, "Sucess" shows the success toast, and any other
							// status shows nothing. An empty vector throws on get(0), and that is
							// caught and logged.
							if (UserVariables.subsVect != null) {
								try {
									if (UserVariables.subsVect.get(0).status
											.contains("fail")) {
										Toast.makeText(ChannelPackDetailsNew.this,
												"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
												Toast.LENGTH_LONG).show();
									} else if (UserVariables.subsVect.get(0).status
											.contains("Sucess")) {
										Toast.makeText(
												ChannelPackDetailsNew.this,
												"  Subscription Successfully Subscribed.Please click on Services to watch your channels",
												Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									
									EasyTracker.getTracker().sendEvent(
											"Exception",
											"SubscribeSuccesfull:: initial balance ",
											e.toString(), (long) 0);
									System.out.println("You have initial val "+ e);
									e.printStackTrace();
								}
							} else {
								Toast.makeText(ChannelPackDetailsNew.this,
										" Pack Already purchased.",
										Toast.LENGTH_LONG).show();
							}

							// google analytics
							if (UserVariables.subsVect != null) {
								try {
									if (UserVariables.subsVect.get(0).status
											.contains("Sucess")) {
										onPurchaseCompleted();
									}
								} catch (Exception e) {
									System.out.println("You have initial val "
											+ e);
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
							EasyTracker.getTracker().sendEvent(
									"Exception",
									"Channel PackDetail:: Vecter Pack Null ",
									e.toString(), (long) 0);
							System.out.println("Vecter pack null no data " + e);
							e.printStackTrace();
						}
					}
				});
			}
		});
		th.start();

	}

	
	// ======================== Adapter ===============================
	public class ImageAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			// The grid size follows the live length of UserVariables.channelVect.
			return UserVariables.channelVect.size();
		}

		@Override
		public Object getItem(int position) {
			// The grid never asks for items or ids, so these return placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// convertView is ignored, so every call inflates a fresh cell.
			View MyView = getLayoutInflater()
					.inflate(R.layout.grid_item, null);

			ImageView imageview = (ImageView) MyView.findViewById(R.id.fetured_icon);
			TextView tv = (TextView) MyView.findViewById(R.id.tv_name);
			tv.setText(UserVariables.channelVect.get(position).chhanel_name);

			// With 10 or fewer channels, each icon is fetched by its own thread through loadImage;
			// longer lists go through ImageLoader. In both cases spaces are encoded, so "my
			// icon.png" becomes "my%20icon.png".
			if (UserVariables.channelVect.size()<=10) {


				String iconUrl = UserVariables.channelVect
						.get(position).chhanel_iconurl.trim().replace(" ", "%20");

				try {
					URL url = new URL(iconUrl);
					loadImage(url, imageview);
				} catch (MalformedURLException e) {
					EasyTracker.getTracker().sendEvent(
							"Exception",
							"Channel PackDetail:: excpn in URL ",
							e.toString(), (long) 0);
					e.printStackTrace();
				}

			} else {
				imgLoader.DisplayImage(
						UserVariables.channelVect.get(position)
						.chhanel_iconurl.trim()
						.replace(" ", "%20"), imageview);
			}

			imageview.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {

					// In my-TV mode with a connection, the tapped position is stored in
					// CommonData.palyerTrack and the player is opened. Otherwise the previous
					// result is emptied and the selected pack, not the tapped channel, is
					// subscribed directly, with no SMS or confirmation.
					if(MY_TV.my_tv==1)
					{

						
							if (network.netstatus) {
								tvSubscribe.setVisibility(View.GONE);
								CommonData.palyerTrack = position;
								Intent intent = new Intent(
										ChannelPackDetailsNew.this,
										MediaPlayerVideo1.class);
								startActivity(intent);
							} else {
								Toast.makeText(ChannelPackDetailsNew.this,
										"No network available.",
										Toast.LENGTH_LONG).show();
							}
						
					} else {
						if (UserVariables.subsVect != null) {
							UserVariables.subsVect.removeAllElements();
						}
						subscribeChannelPack(UserVariables.packVect.get(CommonData.selectedPosition).Id);
					}
					
				}
			});

			return MyView;
		}

	}

}
