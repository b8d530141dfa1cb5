/*
 * Routes a user at startup according to their mobile number and its subscription status. When the
 * network flag is set, onCreate asks a server for the device's number through getPhoneNumber_BSNL.
 * If the result contains "Msisdn Not", the OK button waits for a typed number; otherwise the
 * stored number is used directly. Both paths save the number and call getVideoShows, then branch
 * on "HAVE SUBSCRIPTION". A typed subscriber gets a random four-digit code posted by postOtp1, a
 * ServiceCommunicator start and VarifiOtp; a detected subscriber goes to ConfirmOtp; everyone else
 * goes to LiveTvChannelActivity. Results pass between steps through static fields and the "bsnl"
 * preferences.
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
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.XMLReader;

public class OtpDialog extends Activity{
	
	static SharedPreferences mySharedPre;
	AsyncTask<Void, Void, Void> aTask;
	ProgressDialog mProg;
	EditText enterNo;
	static int opt=0;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private PacakgeParser myRssParser;
	NetWork_Checking network;
	PostData psData;
	Button okButton;
	TextView tvHelp;
	/**
	 * The SIM serial read in onCreate; both paths save it under Sim_number next to the number.
	 */
	public static String sim_Number = "";
	SharedPreferences.Editor editor;
	/**
	 * Four-digit code created in onPostExecute, sent by postOtp1 and then saved as hex_string for
	 * the service bundle.
	 */
	String hexStr="";
	Intent service = null;
	public boolean b =false;
	/**
	 * These are static so that the static getVideoShows and the task's onPostExecute can read them
	 * without an instance: mob is the typed number, msisdn the chosen number, mayMsisdn the raw
	 * detection, check the checkUser reply and ver the version code.
	 */
	public static String mob="";
	public static String msisdn="";
	public static String mayMsisdn="";
	public static String check="";
	public static String ver ="";
	
	AlertDialogManager alert=new AlertDialogManager();
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		setContentView(R.layout.otpdailog);
		if (Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}
		mySharedPre=getApplicationContext().getSharedPreferences("bsnl",MODE_PRIVATE);
		editor=mySharedPre.edit();
		CommonData.offr = 0;	// a new user until checkUser says otherwise
		
		psData=new PostData(this);
		mProg=new ProgressDialog(this);
		mProg.setMessage("Please wait...");
		mProg.setCancelable(false);
		
		enterNo=(EditText)findViewById(R.id.mobile_no);

		network=new NetWork_Checking(this);
		
        okButton=(Button)findViewById(R.id.sent_button);
        
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
  		sim_Number = telephonyManager.getSimSerialNumber();
        if (network.netstatus) 
        {
        	
           	try {
           	// mayMsisdn is set before the package lookup; if that lookup throws
           	// NameNotFoundException, ver keeps its previous value.
           	String detectedNumber = getPhoneNumber_BSNL();
    		mayMsisdn = detectedNumber != null ? detectedNumber.trim() : null;
    		ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "" ;
    		System.out.println(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + " Version code");
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
			// msisdn is replaced only by a non-empty detection; otherwise it keeps its earlier
			// static value, which starts as an empty string.
			if(mayMsisdn!=null && mayMsisdn.length()>0)
			msisdn=mayMsisdn;
        	System.out.println("acme wala no ye h..."+msisdn);
        	// Only a result containing "Msisdn Not" leads to manual entry; an empty or unchanged
        	// msisdn takes the automatic branch below.
        	if(msisdn.trim().contains("Msisdn Not")||(msisdn==null ))
        	{
        	
            okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					EasyTracker.getTracker().sendEvent("Registration", "Enter Phone No", ""+enterNo.getText().toString()+":: OK ", 0L);
						
										
						// Passes exactly ten characters with no surrounding spaces: the trimmed
						// length must be above 9 and the raw length at most 10. A nine-character
						// entry padded with one space therefore fails. Digits are not checked.
						if(enterNo.getText().toString().trim().length() > 9 && enterNo.getText().length()<= 10){
							
							mob=enterNo.getText().toString().trim();
							
							// Set before the task starts because getVideoShows builds its URL from
							// CommonData.usermob.
							CommonData.usermob = mob;
			    			aTask=new AsyncTask<Void, Void, Void>(){
			    			
			    			private Activity context;
			    			ProgressDialog mProgressDialog = new ProgressDialog(OtpDialog.this);
			    			protected void onPreExecute(){
			    				super.onPreExecute();
			    				
			    				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    				mProgressDialog.setMessage("Loading.... ");
			    				mProgressDialog.setMax(100);
			    				mProgressDialog.setCancelable(false);
			    				mProgressDialog.show();
			    				System.out.println("Preeeeeeee OTP");
			    			
			    			}
			    			
			    			protected Void doInBackground(Void... params){
			    				System.out.println("do in");
			    				// The reply goes into the static check so that onPostExecute can
			    				// read it; null means the request threw.
			    				check= getVideoShows();
			    				
			    				// Saves the raw typed text rather than the trimmed mob; commit
			    				// writes synchronously and runs here off the UI thread.
			    				editor.putString("Sim_number",sim_Number);
			    				editor.putString("mobile_number",enterNo.getText().toString());
			    				editor.commit();				
			    				
			    				System.out.println(">> "+mySharedPre.getString("mobile_number", null)+
			    						" mob,sim no "+mySharedPre.getString("Sim_number", null));
			    				
			    				return null;
			    				
			    			}
			    			
			    			protected void onPostExecute(Void result){
			    				
			    				// As in the purchase screen, routing happens only while the
			    				// spinner is still showing.
			    				boolean isshown=mProgressDialog.isShowing();
			    				try{
			    					if(isshown){
			    				mProgressDialog.dismiss();
			    				mProgressDialog = null;
			    				aTask=null;
			    					
			    			
				    				if(OtpDialog.check == null)
				    					showDialog("Some problem in network, please try again later.");
				    				else if(OtpDialog.check.trim().contains("HAVE SUBSCRIPTION")){
				    				CommonData.offr = 1;
				    				
			    					try{
			    					// nextInt(9000) gives 0 to 8999, and adding 1000 happens
			    					// before the string concatenation, so the code runs from
			    					// "1000" up to "9999".
			    					SecureRandom generator = new SecureRandom();
			    					hexStr=generator.nextInt(9000) + 1000+"";
			    					mob=CommonData.usermob;
				    				// postOtp1 reads mob, hexStr and ver, so all three are set
				    				// first; it runs here on the UI thread, which the permissive
				    				// StrictMode policy allows.
				    				postOtp1();
			    					System.out.println(">>??"+mob);
				    				// This commit also writes the isOtp flag that postOtp1 may
				    				// have put on the same editor.
				    				editor.putString("hex_string",hexStr);
			    					editor.commit();
			    					}
			    					catch (Exception e) {
			    						e.printStackTrace();
									}
			    					
			    					//start Service
			    					Bundle bundle = new Bundle();
			    					
			    					// Both values come back out of preferences: HEX is the code
			    					// just saved, MOBILE the raw typed text saved in
			    					// doInBackground.
			    					bundle.putString("HEX",mySharedPre.getString("hex_string",""));
			    					bundle.putString("MOBILE",mySharedPre.getString("mobile_number",null));
			    					
			    					
			    					System.out.println("Starting Service 1");
									service = new Intent(OtpDialog.this,ServiceCommunicator.class);
									service.putExtras(bundle);
									if(service!=null)
										startService(service);
									else
										System.out.println("Null Service in Starting");
									
									System.out.println("Starting Service 2");
									
			    					// The finish below removes this screen from the back stack,
			    					// for both destinations.
			    					Intent intent =new Intent(OtpDialog.this, VarifiOtp.class);
			    					OtpDialog.this.startActivity(intent);
			    					OtpDialog.this.overridePendingTransition(R.anim.hold, R.anim.hold);
			    					OtpDialog.this.finish();
				    				
				  
				    				}
				    				
				    				else{
				    					Intent intent =new Intent(OtpDialog.this, LiveTvChannelActivity.class);
			    						OtpDialog.this.startActivity(intent);
			    					
			    					OtpDialog.this.overridePendingTransition(R.anim.hold, R.anim.hold);
			    					OtpDialog.this.finish();
				    				}
			    					
			    			
			    					}
			    					}
			    					catch (Exception e) {
									e.printStackTrace();}
			    				
			    			}
			    			
			    		};
			    		
			    		aTask.execute(null, null, null);
		    		
						}
						else
						{
							showDialog("Please enter a valid mobile number.");
						}
						
						
					
				}
            	
            });
				
        	}
        	
        	else
			{
				// A trimmed length of 11 or 12 drops the first two characters. For example, 12
				// characters made of "91" and ten digits leave the ten digits; 11 characters leave
				// nine.
				int length= msisdn.trim().length();
				if(length>10 && length < 13 )
				{
					msisdn=msisdn.substring(2);
				}
				
				// On this path the number is saved and checkUser is called synchronously inside
				// onCreate, with no spinner.
				editor.putString("Sim_number",sim_Number);
				editor.putString("mobile_number",msisdn.trim());
				editor.commit();				
				CommonData.usermob = msisdn.trim();
				check = getVideoShows();
				if(check == null)
					showDialog("Some problem in network, please try again later.");
				else if(check.trim().contains("HAVE SUBSCRIPTION")){
				CommonData.offr = 1;
				// No code is generated or sent on this path before ConfirmOtp opens.
				Intent intent =new Intent(this, ConfirmOtp.class);
				startActivity(intent);
				overridePendingTransition(R.anim.hold, R.anim.hold);
				finish();
				}
				else{
					Intent intent =new Intent(this, LiveTvChannelActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.hold, R.anim.hold);
					finish();
				}
				System.out.println(">> auto msisdn "+mySharedPre.getString("mobile_number", null)+
						" mob,sim no "+mySharedPre.getString("Sim_number", null));
			}
				
			
		}
		else
		{
			// Without network, nothing is saved and the screen stays open with only this alert.
			showDialog("No Network Available.");
		}
        
       }

	
	/**
	 * Posts with no body to the number endpoint through commons HttpClient and returns the whole
	 * response body. Any exception is printed and leaves the result null; the caller only trims
	 * it.
	 */
	public static String getPhoneNumber_BSNL() {
		String response = null;
		try 
		{ 
			HttpClient httpClient = new HttpClient();
			PostMethod po = new PostMethod(CommonData.url("http://tvservice.example/zee/getMsisdn"));
			httpClient.executeMethod(po);
			
			response = po.getResponseBodyAsString();
			System.out.println("Response " + response);
		}
		catch(HttpException httpex) 
		{
			httpex.printStackTrace();
		}
		
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return response;
}
	
	
	/**
	 * Posts the number, the code, the app name and ver as a UTF-8 form, with 30-second connect and
	 * read timeouts. On a reply containing "Message Sent", it puts isOtp on the editor without
	 * committing it and shows a toast. Every exception is printed and swallowed.
	 */
	private void postOtp1() {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			
			HttpPost httpPost = new HttpPost(CommonData.url("http://tvservice.example/bsnlapi/GenerateOTP"));
			
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			System.out.println("mob="+mob);
			nameValuePairs.add(new BasicNameValuePair("mobileno",mob));
			nameValuePairs.add(new BasicNameValuePair("message",hexStr));
			nameValuePairs.add(new BasicNameValuePair("appName","YOUR_APP_NAME"));
			nameValuePairs.add(new BasicNameValuePair("ver",ver));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httpPost.setEntity(entity);

			BasicHttpResponse httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);
			BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			// Each line gets the platform separator appended, so result ends with one; only the
			// "Message Sent" substring test depends on it.
			String NL = System.getProperty("line.separator");

			while ((line = in.readLine()) != null) 
			{
				sb.append(line + NL);
			}

			in.close();
			String result = sb.toString();
			System.out.println("@@@@@@@ "+result);
			if(result.contains("Message Sent"))
			{
				editor.putBoolean("isOtp", true);
				Toast.makeText(this, "Your Access Code has been sent to you by SMS.", Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e) 
		{ e.printStackTrace(); }
	}
	
	
	/**
	 * Calls checkUser with "91" followed by CommonData.usermob and ver. These are appended after
	 * CommonData.url has processed the base string. Returns the raw body, or null if any exception
	 * was printed.
	 */
	public static String getVideoShows() {
		String response = null;
		try 
		{ 
			HttpClient httpClient = new HttpClient();
			PostMethod po = new PostMethod(CommonData.url("http://tvservice.example/bsnlapi/checkUser?msisdn=91")+CommonData.usermob+"&ver=" +ver);
			httpClient.executeMethod(po);
			
			response = po.getResponseBodyAsString();
			System.out.println("Response " + response);
		}
		catch(HttpException httpex) 
		{
			httpex.printStackTrace();
		}
		
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return response;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The context is set before activityStart; onStop's activityStop pairs with this call for
		// each visible period.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	    
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	    
	}
	
	/**
	 * Shows a titled alert whose OK button only dismisses it; the activity does not retry or
	 * navigate afterwards.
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
