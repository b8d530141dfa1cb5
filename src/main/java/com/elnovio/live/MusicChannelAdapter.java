/*
 * Shows each featured channel as a list row with a thumbnail and a name, and turns a tap on the
 * thumbnail into either playback or a paid subscription. getView builds every row from
 * UserVariables.featuredChannel. When MY_TV.my_tv is 0, the tap starts MediaPlayerVideo1 with the
 * channel's stream URL. Otherwise it stores the row in CommonData.featur_chann and opens a
 * three-option QuickAction menu. Choosing an option and confirming sends an activation SMS and
 * posts the subscription on a background thread; back on the UI thread it reports the result and,
 * on success, records a Google Analytics transaction through onPurchaseCompleted.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.net.URL;
import java.util.Vector;

/**
 * Adapter over FeaturedChannelInfo items. Its fields are shared by every row it builds, so holder,
 * row, msg and price hold the values from the most recent getView call or menu choice.
 */
public class MusicChannelAdapter extends ArrayAdapter<FeaturedChannelInfo>{
	CategoryHolder holder=null;
	View row;
	Context context;
	int layoutResourceId;
	ProgressDialog prog;
	ImageLoader imgLoader;
	Activity curr_activity;
	String msisdn ;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	String msg;
	public String phone;
	/**
	 * Action ids given to the three menu items. onItemClick compares the clicked item's actionId
	 * with them to pick the price and the request.
	 */
	private static final int ID_ONE_DAY = 1;
	private static final int ID_SEVEN_DAYS = 2;
	private static final int ID_THIRTY_DAYS = 3;
	PostData post;
	/**
	 * Whole rupees of the chosen option. It is set before the request thread starts and is read
	 * later by onPurchaseCompleted to compute revenue in micros.
	 */
	public int price;

	 /**
	  * Index into UserVariables.featuredChannel that onPurchaseCompleted uses for the item's id
	  * and name.
	  */
	 public int pos;
     URL url,url1,url2;

	/**
	 * Keeps the MusicActivity as both context and activity, because getView needs an Activity for
	 * its layout inflater and for starting screens and dialogs. The stored mobile number is read
	 * once here into phone, which is null when that preference is absent.
	 */
	public MusicChannelAdapter(MusicActivity context, int layoutResourceId,
			 Vector<FeaturedChannelInfo> packVector) {
		super(context, layoutResourceId, packVector);
	    msisdn = new OtpDialog().mob;
		this.layoutResourceId = layoutResourceId ;
		this.context = context;
		this.curr_activity = context;
		post=new PostData(this.context);
		// setCancelable(false) means the back key cannot cancel this wait dialog.
		prog=new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);
		imgLoader=new ImageLoader(curr_activity);
		// Private preferences file: editor is kept for writes, and mobile_number supplies the
		// subscriber number.
		mySharedPre = curr_activity.getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);
		
	}

	/**
	 * Builds the row for position. A new view is inflated on every call and a fresh holder is
	 * stored as its tag, then the thumbnail gets a click listener. Row data comes from
	 * UserVariables.featuredChannel, not from the adapter's own items, so that list needs an entry
	 * for every position the adapter reports.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		row = convertView;
		
		  LayoutInflater inflater =  ((Activity)context).getLayoutInflater();
          row = inflater.inflate(layoutResourceId, parent, false);
          holder = new CategoryHolder();
          holder.img=(ImageView)row.findViewById(R.id.thumbnail);

          holder.Pname = (TextView)row.findViewById(R.id.title);
       
          // The URL is trimmed at both ends and inner spaces are escaped before loading, e.g. "
          // news logo.png " becomes "news%20logo.png".
          imgLoader.DisplayImage(UserVariables.featuredChannel.get(position).ico_url.trim().replace(" ", "%20"), holder.img);
         
          holder.Pname.setText(UserVariables.featuredChannel.get(position).ch_name);
       
         row.setTag(holder); 
         // Each item pairs an action id with a label. The id, not the label text, decides the
         // price and the request made below.
         final ActionItem oneDayItem      = new ActionItem(ID_ONE_DAY,    "1 Day in 2 Rs.",      curr_activity.getResources().getDrawable(R.drawable.subscribe));
         final ActionItem sevenDaysItem   = new ActionItem(ID_SEVEN_DAYS, "7 Days in 10 Rs.",  curr_activity.getResources().getDrawable(R.drawable.subscribe));
         final ActionItem thirtyDaysItem   = new ActionItem(ID_THIRTY_DAYS, "30 Days in 29 Rs.", curr_activity.getResources().getDrawable(R.drawable.subscribe));
         thirtyDaysItem.setSticky(true);
		 QuickAction mQuickAction = new QuickAction(curr_activity);

         mQuickAction.addActionItem(oneDayItem);
         mQuickAction.addActionItem(sevenDaysItem);
         mQuickAction.addActionItem(thirtyDaysItem);
         // Destination for the activation SMS, read once per row and captured by the YES handler.
         String  smsNumber = UserVariables.phone;
         
         // msg is a shared field built from the pack at CommonData.selectedPosition, not from this
         // row's channel. If the lookup throws, the exception is printed and msg keeps its
         // previous text, which is what the SMS will send.
         try {
			msg = "ACT HelloTV " + UserVariables.packVect.get(CommonData.selectedPosition).packName + UserVariables.packVect.get(CommonData.selectedPosition).discription +" -"+ UserVariables.packVect.get(CommonData.selectedPosition).Id;
			System.out.println(msg);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
       
         
         
            try{  
            	          	        
            	
            mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
					@Override
					public void onItemClick(QuickAction quickAction, final int pos, int actionId) {
						AlertDialog.Builder alertDialog=new AlertDialog.Builder(curr_activity);
						alertDialog.setTitle("Service Activation");
						alertDialog.setMessage("Sending one SMS for Service Activation");
						alertDialog.setIcon(R.drawable.success);
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								EasyTracker.getTracker().sendEvent("Transaction", "Feature Channel::Subscribe Option", "Channel name :-"+UserVariables.featuredChannel.get(position).ch_name, 1L);
								SmsManager sms = SmsManager.getDefault();                            
				              	// Sends the current msg to smsNumber with no sent or delivery
				              	// intents, so the outcome of the SMS is not observed here.
				              	sms.sendTextMessage(smsNumber, null, msg, null,null);
								
								try{
									
									EasyTracker.getTracker().sendEvent("Transaction", "Feature Channel::Subscribe Option", "Channel name :-"+UserVariables.featuredChannel.get(position).ch_name, 1L);
									quickAction.getActionItem(pos);
									
									// The three id checks differ only in price, endpoint and the
									// last two request arguments. Each one sets price first, so
									// onPurchaseCompleted reads the matching amount, and then
									// starts its own thread to keep the network call off the UI
									// thread.
									if (actionId == ID_ONE_DAY) {
										price =2;
										
										Thread thNew = new Thread (new Runnable() {
											
											@Override
											public void run() {
												
												 // Empties the shared result vector before posting,
												 // so no earlier entry is left to be read as this
												 // request's status. Both branches post the same
												 // request.
												 if(UserVariables.subsVect != null){
											         	UserVariables.subsVect.removeAllElements();
											        	 	// The subscriber number is the stored mobile number
											        	 	// with 91 in front, e.g. 12345 becomes 9112345. If
											        	 	// no number is stored, "91" is prefixed to the
											        	 	// fallback text "Mo number" instead.
											        	 	String  msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
															// The channel id comes from CommonData.featur_chann,
															// which the thumbnail tap set before showing the
															// menu, not from this row's position.
															post.postSubscription(CommonData.url("http://subscribe-api.example:9080/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","5");
													
											    	// Toasts and onPurchaseCompleted must run on the UI
											    	// thread, so the result check is posted back to it.
											    	// Success means the first entry's status contains
											    	// "Sucess". A null vector is shown as already
											    	// purchased, and any other status shows nothing.
											    	curr_activity.runOnUiThread(new Runnable() {
											    		public void run() {
											    			
											    			if(UserVariables.subsVect != null){
											    				if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    					Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    					onPurchaseCompleted();
											    				}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Pack Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
											    else{
											    	// This branch nothing is cleared because the vector
											    	// is null; the request posted is the same as above.
											    	String msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
													post.postSubscription(CommonData.url("http://subscribe-api.example:9080/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","5");
											    	curr_activity.runOnUiThread(new Runnable() {
											    		
											    		public void run() {
											    				if(UserVariables.subsVect != null){
											    						if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    							Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    							onPurchaseCompleted();
											    					}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Channel Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
												 
											}
										});
										thNew.start();
										
										
									    }
									// Seven-day option: same flow as the one-day option, with
									// price 20, a different endpoint and a different final
									// argument.
									if (actionId == ID_SEVEN_DAYS) {
										price =20;
										Thread thNew = new Thread (new Runnable() {
											
											@Override
											public void run() {
												
												 if(UserVariables.subsVect != null){
											         	UserVariables.subsVect.removeAllElements();
											        	 	String  msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
															post.postSubscription(CommonData.url("http://subscribe-api.example/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","4");
													
											    	curr_activity.runOnUiThread(new Runnable() {
											    		public void run() {
											    			
											    			if(UserVariables.subsVect != null){
											    				if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    					Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    					onPurchaseCompleted();
											    				}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Channel Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
											    else{
											    	String msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
													post.postSubscription(CommonData.url("http://subscribe-api.example/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","4");
											    	curr_activity.runOnUiThread(new Runnable() {
											    		
											    		public void run() {
											    				if(UserVariables.subsVect != null){
											    						if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    							Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    							onPurchaseCompleted();
											    					}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Channel Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
												 
											}
										});
										thNew.start();
									}
									// Thirty-day option: same flow again, with price 30 and its
									// own final argument.
									if (actionId == ID_THIRTY_DAYS) {
										price =30;
										Thread thNew = new Thread (new Runnable() {
											
											@Override
											public void run() {
												
												 if(UserVariables.subsVect != null){
											         	UserVariables.subsVect.removeAllElements();
											        	 	String  msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
															post.postSubscription(CommonData.url("http://subscribe-api.example/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","3");
													
											    	curr_activity.runOnUiThread(new Runnable() {
											    		public void run() {
											    			
											    			if(UserVariables.subsVect != null){
											    				if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    					Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    					onPurchaseCompleted();
											    				}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Channel Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
											    else{
											    	String msisdn = "91" + mySharedPre.getString("mobile_number", "Mo number");
													post.postSubscription(CommonData.url("http://subscribe-api.example/api/Subscribe"),"liveapp",UserVariables.featuredChannel.get(CommonData.featur_chann).Id,msisdn,"4","3");
											    	curr_activity.runOnUiThread(new Runnable() {
											    		
											    		public void run() {
											    				if(UserVariables.subsVect != null){
											    						if(UserVariables.subsVect.get(0).status.contains("Sucess")){
											    							Toast.makeText(curr_activity, "Subscription Successfully Subscribed",Toast.LENGTH_LONG).show();
											    							onPurchaseCompleted();
											    					}
											    			}
											    			else{
											    				Toast.makeText(curr_activity, "Channel Already purchased",Toast.LENGTH_LONG).show();
											    			}
											    	}
											    	});
											    	}
												 
											}
										});
										thNew.start();
										
									}

									// Shown right after the thread starts, before any result
									// arrives, so it appears while the request is still running.
									Toast.makeText(curr_activity, "Please Wait...", Toast.LENGTH_LONG).show();

									} catch (Exception e) {
										// An exception thrown in this block, but not one thrown
										// inside the started threads, is reported as an analytics
										// Exception event with value 0 and printed.
										EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Subscription Clicking ", e.toString(), 0L);
										System.out.println("error during on click on subscription.." + e);
										e.printStackTrace();
									}
							}
						});
				alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();

						}
					});
					alertDialog.show();
				}
			});
            }catch(Exception e){
            	System.out.println(e.getMessage());
                e.printStackTrace();
            }
        
         // Every dismissal of the menu shows a short toast.
         mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
				@Override
				public void onDismiss() {
					Toast.makeText(curr_activity, "Ups..dismissed", Toast.LENGTH_SHORT).show();
				}
			});
         holder.img.setOnClickListener(new View.OnClickListener() {
            	 @Override
 			public void onClick(View v) {
            		 // MY_TV.my_tv selects the mode: 0 plays the channel, and any other value
            		 // opens the subscription menu.
            		 if(MY_TV.my_tv  == 0){
 				   Intent i = new Intent(curr_activity,MediaPlayerVideo1.class);
 				   Bundle b = new Bundle();                          
 					  b.putString("media_url", UserVariables.featuredChannel.get(position).streaming_url);                       
 					 
 					  i.putExtras(b);
 									                      
 					  curr_activity.startActivity(i);
 					  // The list screen is finished after the player starts, so going back from
 					  // the player does not return to it.
 					  curr_activity.finish();
            		 }
            		
            		 else{
            			
            			 // This must be stored before the menu is shown, because the subscription
            			 // threads read the channel from CommonData.featur_chann.
            			 CommonData.featur_chann = position;
            			 mQuickAction.show(v);
         			
            		 }}
                });
         
		return row;
	}
	/**
	 * Views of one row. getView fills only img and Pname.
	 */
	static class CategoryHolder
	{
		ImageView img;
        ImageView img1;
        ImageView img2;
        ImageView img3;
		TextView  Pname;
		TextView  Price;
		TextView  Val;
	}



	/**
	 * Builds a titled alert with the given message and an OK button that dismisses it.
	 */
	private void showAlert(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(curr_activity);
		build.setMessage(msg);
		build.setTitle("Live TV");
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
	}
	/**
	 * Reports a completed purchase to Google Analytics as a transaction with one item. The
	 * transaction id joins phone and the current time, e.g. phone 12345 at 1000 ms gives
	 * "12345_1000", and a null phone gives "null_1000". Revenue and item price are price in
	 * micros, e.g. 20 rupees gives 20,000,000, well inside int range for these prices.
	 */
	public void onPurchaseCompleted() {
	    // Track the purchase as a transaction.
	    Transaction myTrans = new Transaction.Builder(
	    		String.valueOf(phone) + "_" + System.currentTimeMillis(), 
	    		price *1000000)  // (String transactionId, long revenueInMicros)
	        .setAffiliation("Hello1 App Store")
	        .setTotalTaxInMicros(0)
	        .setShippingCostInMicros(0)
	        .setCurrencyCode("INR")
	        .build();

	    // Add the purchased channel as an item record.
	    myTrans.addItem(
	        new Transaction.Item.Builder(
	            "Channel ID ::"+UserVariables.featuredChannel.get(pos).Id,  // itemSKU
	            UserVariables.featuredChannel.get(pos).ch_name,               // itemName
	            price *1000000,      // priceInMicros
	            1)                              // quantity
	        .setProductCategory("Live Tv")
	        .build());

	    // Sent through the shared EasyTracker instance, the same tracker used for the click
	    // events.
	    Tracker myTracker = EasyTracker.getTracker();
	    myTracker.sendTransaction(myTrans);
	}
}
