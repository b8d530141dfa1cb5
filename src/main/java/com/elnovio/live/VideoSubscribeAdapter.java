/*
 * Builds one list row per subscribed video, showing its icon and name taken from
 * UserVariables.my_vids_subs at the row's position rather than from the vector passed to the
 * constructor. Tapping a row stores the position in CommonData.selectedPosition and shows a
 * blocking progress dialog. A background thread then posts the content's class id and the stored
 * auth key to the server and parses the XML reply with SubscribeContentParser. Success is judged
 * by whether UserVariables.my_vids_detail now refers to a different vector than before the
 * request. If it does, SubscribeDetailActivity is started; otherwise a network-problem toast is
 * shown. The mobile number and auth key both come from the private "bsnl" preferences.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovio.util.SubscribeContentParser;
import com.elnovio.util.VidsSubscribe;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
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

public class VideoSubscribeAdapter extends ArrayAdapter<VidsSubscribe> {

	  Context context;    
	  int layoutResourceId;    
	 
	  public static String phone;
	  public int pos;
	   URL url1,url2,url; 
	  View row ;
	  CategoryHolder holder = null;
	  ImageLoader imgLoader;
	  public int price;
	  String msisdn;
	  Activity curr_activity;
	  ProgressDialog prog;
	  SharedPreferences mySharedPre;
		SharedPreferences.Editor editor;
	  /**
	   * Reads the static OtpDialog.mob into msisdn and sets MusicSubscribeAdapter.subs to 1 as
	   * side effects. It also prepares a progress dialog and the preferences that openContent and
	   * postContent rely on.
	   */
	  public VideoSubscribeAdapter(MySubscribeVideos act_Subscribe, int layoutResourceId, Vector<VidsSubscribe> packVector) 
	  {
	    super(act_Subscribe, layoutResourceId,packVector);	    								
	    // The instance is discarded; only the static field read next is used.
	    new OtpDialog();
	    msisdn = OtpDialog.mob;
	    this.layoutResourceId = layoutResourceId;
	    this.context = act_Subscribe;
	    this.curr_activity = act_Subscribe;
	    MusicSubscribeAdapter.subs = 1;
	    post = new PostData(context);
	    imgLoader=new ImageLoader(curr_activity);
	    prog = new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);
		mySharedPre = curr_activity.getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Holds null when no mobile_number has been saved yet.
		phone = mySharedPre.getString("mobile_number", null);
	    
	  }

	
	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) 
	  {
		 
		
	    // The recycled view is replaced at once, so every call inflates a fresh row and builds a
	    // fresh holder.
	    row = convertView;	     	          
	    LayoutInflater inflater = ((Activity)context).getLayoutInflater();	     
	    row = inflater.inflate(layoutResourceId, parent, false);
	          
	    holder = new CategoryHolder();	
	    holder.img = (ImageView)row.findViewById(R.id.list_image1);
	    
	    holder.Pname= (TextView)row.findViewById(R.id.packname1);
	    holder.Val= (TextView)row.findViewById(R.id.packname2);		      
	    holder.Price= (TextView)row.findViewById(R.id.packname3);
	    
	   
		
	    // A missing entry or null icon URL throws here; the row is still returned, with an empty
	    // image and name. Spaces are escaped for the URL, e.g. "my pic.png" becomes
	    // "my%20pic.png".
	    try {
		imgLoader.DisplayImage(UserVariables.my_vids_subs.get(position).SmallIconUrl.trim().replace(" ", "%20"),holder.img);
		holder.Pname.setText(UserVariables.my_vids_subs.get(position).ContName);
		
		}
	    catch (Exception e) {
	    	e.printStackTrace();
		}
	    
	     row.setTag(holder);
	     
	     row.setOnClickListener(new View.OnClickListener() 
	     {	         	
	     	@Override
	     	public void onClick(View v) 
	     	{
	     		
	     		// The position is also published globally so that other screens can tell which
	     		// entry was chosen.
	     		CommonData.selectedPosition = position;
	     		
	     		openContent(CommonData.selectedPosition);

	     		
	     	}
	     });	     
	     return row;
	  }
	  
	  /**
		 * Fetches the selected content's details in the background, then opens the detail screen.
		 */
		private void openContent(final int position)
		{
			
			// The dialog was made non-cancelable in the constructor, so it stays up until one of
			// the dismiss calls below runs.
			prog.show();

			Thread th = new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					
					
					String authKey = mySharedPre.getString("Auth_Key", null);

		        	String cid = UserVariables.my_vids_subs.get(position).ContClassId;
					
					// Keeps the current detail vector reference so a successful parse can be
					// detected by identity. For example, if the parser assigns a new Vector, the
					// check below sees a different object and the detail screen opens. On any
					// failure, postContent swallows the error, the reference stays the same, and
					// the toast path runs.
					Vector last = UserVariables.my_vids_detail;
					postContent(cid,authKey);
					if (UserVariables.my_vids_detail == last) {	// no answer: the details are still an earlier content's
						// The toast and dismiss touch UI objects, so they are posted to the
						// activity's main thread.
						curr_activity.runOnUiThread(new Runnable() {
							public void run() {
								prog.dismiss();
								Toast.makeText(curr_activity, "Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
							}
						});
						return;
					}
					  Intent subscribe_List = new Intent(curr_activity, SubscribeDetailActivity.class);
						curr_activity.startActivity(subscribe_List);
						prog.dismiss();
				}
			});	
			th.start();
		}
	  
	  private XMLReader xr;
	  private SAXParser sp;
	  private SAXParserFactory spf;
	  
	    PostData post;
		/**
		 *   Posts the content id and auth key and parses the returned content details.
		 */
		private void postContent(String cId,String auth)
		{
			
			// For example, a stored "9876543210" yields "919876543210"; with no stored number the
			// text "Mo number" is used.
			String mobile = "91"+mySharedPre.getString("mobile_number", "Mo number");
			
			try 
			{
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));
					        // Sent as a URL-encoded form body with action=cont, the content id,
					        // and the auth key.
					        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					        pairs.add(new BasicNameValuePair("action", "cont"));
					        pairs.add(new BasicNameValuePair("cId", cId));
					        pairs.add(new BasicNameValuePair("authKey", auth));
					        
					       
					       httppost.setEntity(new UrlEncodedFormEntity(pairs));
					        HttpResponse response = httpclient.execute(httppost);
					        HttpEntity entityGet = response.getEntity();
					      
					        
					        // The body is decoded as UTF-8 whatever the response headers say.
					        InputSource inStream = new InputSource(new InputStreamReader(entityGet.getContent(),"utf-8"));
					        
					        spf = SAXParserFactory.newInstance();		        
							// If creating the parser fails, xr keeps its value from an earlier
							// call, or null on the first call. In the null case, the parse below
							// throws and the general catch at the end handles it.
							try 
							{
								sp = spf.newSAXParser();
								xr = sp.getXMLReader();
								
								xr.setContentHandler(new SubscribeContentParser());
								
							} 
							catch (ParserConfigurationException e) 
							{
								EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
								e.printStackTrace();
							} catch (SAXException e) {
								EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
								e.printStackTrace();
							}
							
							if (inStream != null) {

								xr.parse(inStream);
							}
		        
			
			
					         // Logs the size and each entry's pack details after parsing. A null
					         // detail vector would throw here and be absorbed by the general
					         // catch.
					         System.out.println(UserVariables.my_vids_detail.size());
			        for (int i = 0; i < UserVariables.my_vids_detail.size(); i++) 
			        {
			
				     System.out.println(UserVariables.my_vids_detail.get(i).pack_detail_vect);	
			        }
						}
			 catch (SAXException e) 
		        {
				 // Each failure is sent to analytics as an "Exception" event and swallowed. The
				 // caller can notice it only through the unchanged my_vids_detail reference.
				 System.out.println("hi1"+e);
				 EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			
		        }
		    catch (UnsupportedEncodingException e) 
		        {
		    		EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		    	
		    	
		        }
		    catch (ClientProtocolException e) 
		        {
		    		EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		    	
		        }
		    catch (IOException e) 
		        {
		    		EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		    		System.out.println(e);
		        } 
			catch (ParseException e) 
		        {
		    		EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		        	
		        } 
		    catch (Exception e) 
		        {
		    		EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		    		System.out.println("yhi hai wo"+e);
		    		e.printStackTrace();
		        } 
			
	    }
	  
	

	/**
	 * Holds the views found in one row. getView stores it as the row's tag, but it builds a new
	 * one on each call instead of reading it back.
	 */
	static class CategoryHolder
	  {

	    TextView  Pname;	
	    TextView Val;
	    TextView Price;
	    ImageView img;		      		      
	    ImageView img1;
	    ImageView img2;
	    ImageView img3;
	  }	  
	  
	}
