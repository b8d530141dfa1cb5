/*
 * Shows the user's subscribed music items as list rows and, when a row is tapped, fetches that
 * item's delivery data on a background thread before opening the music player screen. Each row is
 * built from the shared list UserVariables.my_music_subs at the row's position. A tap stores the
 * position in CommonData.selectedPosition and calls getChannel. getChannel shows a blocking
 * progress dialog and runs postDownloadData on a worker thread. After the call returns it checks
 * UserVariables.vect_download to decide between an error toast and starting MediaPlayerMusic.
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

import com.elnovio.util.DownLoadParser;
import com.elnovio.util.SubscribeContentMusicParser;
import com.elnovio.util.VidsSubscribe;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class MusicSubscribeAdapter extends ArrayAdapter<VidsSubscribe> {

	String msisdn;
	Context context;
	int layoutResourceId;
	Activity curr_activity;
	PostData post;
	ImageLoader imgLoader;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	View row;
	
	CategoryHolder holder = null;
	public static int subs = 0;
	/**
	 * Static, so it is shared by every instance and holds the value read by whichever adapter was
	 * constructed last; it is null when no "mobile_number" preference is stored.
	 */
	public static String phone;

	/**
	 * One dialog is reused for every tap; because it cannot be cancelled, the user waits until the
	 * worker thread dismisses it.
	 */
	ProgressDialog prog;
	public MusicSubscribeAdapter(MySubscribeMusic context, int layoutResourceId,
			 Vector<VidsSubscribe> packVector) {
		super(context, layoutResourceId, packVector);
		
		msisdn = new OtpDialog().mob;
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.curr_activity = context;

		post = new PostData(context);
		imgLoader = new ImageLoader(curr_activity);
		prog = new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);

		// The "bsnl" preferences hold the "mobile_number" read here and the "Auth_Key" that
		// getChannel sends with each delivery request.
		mySharedPre = curr_activity.getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// The passed convertView is discarded and a new row is inflated on every call, so rows are
		// never recycled.
		row = inflater.inflate(layoutResourceId, parent, false);

		holder = new CategoryHolder();

		holder.img = (ImageView) row.findViewById(R.id.list_image1);

		holder.Pname = (TextView) row.findViewById(R.id.packname1);

		holder.Val = (TextView) row.findViewById(R.id.packname2);
		holder.Price = (TextView) row.findViewById(R.id.packname3);

		try 
		{
			// The icon URL is trimmed and its inner spaces are encoded, so " my icon.png " becomes
			// "my%20icon.png". Rows read UserVariables.my_music_subs instead of the vector given
			// to super, so both must line up by position. An out-of-range index or a null field is
			// caught here, and the row is still returned without text or image.
			imgLoader.DisplayImage(((UserVariables.my_music_subs.get(position).SmallIconUrl.trim()).replace(" ", "%20")),holder.img);
			holder.Pname.setText(UserVariables.my_music_subs.get(position).ContName);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		row.setTag(holder);

		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped position is stored in shared CommonData before the fetch starts, and
				// getChannel is given that same value.
				CommonData.selectedPosition = position;
				getChannel(CommonData.selectedPosition);
			}
		});
		return row;

	}


	/**
	 * Network work runs on a new thread so the UI thread is not blocked. The dialog is dismissed
	 * from that worker thread, and the next screen is also started from it.
	 */
	private void getChannel(final int position) {
		prog.show();
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println(UserVariables.my_music_subs.get(position).ContentId +" music cntId");
				 // This call blocks until the request has finished, been parsed or failed. Its
				 // exceptions are swallowed, so the only result the caller sees is the state of
				 // UserVariables.vect_download.
				 postDownloadData(mySharedPre.getString("Auth_Key", null), UserVariables.my_music_subs.get(position).ContentId, UserVariables.my_music_subs.get(position).PricingId);
				 System.out.println(UserVariables.my_music_subs.get(position).ContentId+ " contclss id & pid "+UserVariables.my_music_subs.get(position).PricingId);
				// postDownloadData first sets vect_download to null, so a failed request lands
				// here rather than opening the player with an earlier item's data.
				if (UserVariables.vect_download == null || UserVariables.vect_download.isEmpty()) {
					prog.dismiss();
					// Toasts must be shown on the UI thread, so this one is posted there from the
					// worker.
					curr_activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(curr_activity, "Some Server Problem please try again.", Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				Intent intent = new Intent(curr_activity, MediaPlayerMusic.class);
				curr_activity.startActivity(intent);
				prog.dismiss();
				
			}
		});
		th.start();
	}

	/**
	 * Holds the looked-up views of a single row; getView creates a new holder for every row and
	 * attaches it as the row's tag.
	 */
	static class CategoryHolder {

		ImageView img, img1, img2, img3;
		TextView Pname, Val, Price;
	}

	private DefaultHttpClient client;
	private HttpPost httppost;

	URL url, url1, url2;
	/**
	 * postDownloadData and postPackInfo1 both overwrite these parser fields, so each method uses
	 * the ones it has just created.
	 */
	private SAXParser saxParser;
	private XMLReader xmlReader;
	private SAXParserFactory saxParserFactory;
	public int pos;
	public int price;

    /**
     * Sends the auth key, content id and pricing id as query parameters of a POST request, then
     * reads the whole response body into one string. It masks escaped ampersands and parses the
     * result with DownLoadParser. Every exception is printed and discarded.
     */
    public void postDownloadData(String authKey, String cId, String pId) {
		String xmlStream = null;
		UserVariables.vect_download = null;	// no earlier item's delivery is kept if this one fails
		try {
			client = new DefaultHttpClient();

			String URL = CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=delivery&authKey=")
					+ authKey + "&cId=" + cId + "&pId=" + pId
					+ "&isTokenReq=true";
			URL = URL.trim();
			httppost = new HttpPost(URL);
			// the query carries the auth key, so only the endpoint is logged
			System.out.println("URL : " + URL.substring(0, URL.indexOf("?")));
			httppost.setHeader("Content-Type",
					"application/xml;charset=UTF-8");

			HttpResponse response = client.execute(httppost);

			HttpEntity resEntityGet = response.getEntity();
			InputStream ir = resEntityGet.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(ir));
			String line = null;
			StringBuilder sb = new StringBuilder();
			// readLine strips line terminators, so the XML is joined into a single line before
			// parsing.
			while ((line = br.readLine()) != null) {
				sb.append(line);

			}
			xmlStream = sb.toString();
			// escaped ampersands are masked before the response is parsed
			xmlStream = xmlStream.replace("&amp;", "ITSHOULDREMOVE");
			br.close();

			// getBytes and the InputStreamReader both use the platform default charset, so the
			// string round-trips without change.
			InputStream xmlInput = new ByteArrayInputStream(xmlStream.getBytes());
			InputSource insrc = new InputSource(new InputStreamReader(xmlInput));

			System.out.println("8888 : "+ xmlStream);
			saxParserFactory = SAXParserFactory.newInstance();
			// A parser setup failure is printed and not rethrown, so parsing still goes ahead.
			try {
				saxParser = saxParserFactory.newSAXParser();
				xmlReader = saxParser.getXMLReader();
				DownLoadParser downloadParser = new DownLoadParser();
				xmlReader.setContentHandler(downloadParser);
				// External general entities are turned off before the reader parses the server
				// response.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} 	
			if (insrc != null) {
				xmlReader.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);
			System.out.println("Catch 3 : " + e);
		} catch (UnsupportedEncodingException e) {
			System.out.println("Catch 4 : " + e);
		} catch (ClientProtocolException e) {
			System.out.println("Catch 5 : " + e);
		} catch (IOException e) {
			System.out.println("Catch 6 : " + e);
		} catch (ParseException e) {
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();

		}


	}

	/**
	 * Sends action "cont" with the content id and auth key as a form-encoded POST body, then
	 * parses the response with SubscribeContentMusicParser and prints each entry of
	 * UserVariables.my_music_detail.
	 */
	private void postPackInfo1(String cId, String authKey) {

		
		SharedPreferences mShared = curr_activity.getSharedPreferences("bsnl",
				Context.MODE_PRIVATE);
		// "Mo number" is used when no number is stored, giving "91Mo number" after the prefix.
		String mobile_number = mShared.getString("mobile_number", "Mo number");
		mobile_number = "91"+mobile_number;

		try {
			HttpClient httpClient;
			HttpPost request;
			httpClient = new DefaultHttpClient();
			request = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			// Post Data
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "cont"));
			nameValuePair.add(new BasicNameValuePair("cId", cId));
			
			nameValuePair.add(new BasicNameValuePair("authKey", authKey));

			// Encoding data
			request.setEntity(new UrlEncodedFormEntity(nameValuePair));

			HttpResponse response = httpClient.execute(request);

			HttpEntity resEntityGet = response.getEntity();

				// Unlike postDownloadData, this method decodes the response stream directly as
				// UTF-8 and does not buffer it or mask any entities.
				InputSource insrc = new InputSource(new InputStreamReader(
						resEntityGet.getContent(), "utf-8"));

			saxParserFactory = SAXParserFactory.newInstance();
			try {
				saxParser = saxParserFactory.newSAXParser();
				xmlReader = saxParser.getXMLReader();
				SubscribeContentMusicParser contentParser = new SubscribeContentMusicParser();

				xmlReader.setContentHandler(contentParser);
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException e) {
				// Setup failures are sent to the analytics tracker as "Exception" events with
				// value 0, and parsing still goes ahead.
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
				e.printStackTrace();
			}
			
				if (insrc != null) {
					xmlReader.parse(insrc);
				}
				
				System.out.println(UserVariables.my_music_detail.size());
				// Logs the custom-field vector of each parsed detail entry; the loop does nothing
				// when the list is empty.
				for (int i = 0; i < UserVariables.my_music_detail.size(); i++) {
					System.out.println(UserVariables.my_music_detail.get(i).pack_detail_custom_field_vect);

				}


		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), 0l);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();

		}
	}


	
}
