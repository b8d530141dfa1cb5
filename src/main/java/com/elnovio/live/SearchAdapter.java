/*
 * Shows search results as list rows and turns a tap on a row into either a content lookup followed
 * by a detail screen, or a delivery request followed by playback or a file download. Rows and taps
 * read item data from the shared UserVariables.search_vectoer by position, and taps use
 * MySearchActivity.key and UserVariables.my_vids_detail to choose the path. Server replies are XML
 * read by SAX handlers, and the click code then reads UserVariables.vect_download after the
 * delivery parse. Downloads run on a ThreadProgress thread that takes its URL from the f_url field
 * and drives the shared prog dialog, whose Cancel button stops it by interrupting that thread.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovio.util.DownLoadParser;
import com.elnovio.util.Search_Object;
import com.elnovio.util.SubscribeContentParser;
import com.google.analytics.tracking.android.EasyTracker;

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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SearchAdapter extends ArrayAdapter<Search_Object> {

	/**
	 * Holds the row built by the latest getView call and is overwritten on every call, so it never
	 * refers to a particular position.
	 */
	View row;
	CategoryHolder holder=null;
	Activity curr_activity;
	Context context;
	URL url,url1,url2;
	private XMLReader xr;
	private SAXParser sp;
	private SAXParserFactory spf;
	int layoutResourceId;
	ImageLoader imgLoader;
	PostData post;
	/**
	 * Dialog id 0, handled by onCreateDialog and passed to the activity by DownloadFileFromURL.
	 */
	public static final int progress_bar_type = 0;
	/**
	 * Static, so every instance shares it, and it is reloaded from preferences each time an
	 * adapter is constructed.
	 */
	public static String phone;
	private HttpPost httppost;
	private DefaultHttpClient client;
	/**
	 * Single dialog reference that is replaced by startDownloading and onCreateDialog; the Cancel
	 * handler and the download thread act on whichever dialog it holds at that moment.
	 */
	ProgressDialog prog;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	String msisdn=new OtpDialog().mob;
	public int pos,price;
	/**
	 * The download state below is shared: startDownloading writes f_url and mThreadProgress,
	 * ThreadProgress reads f_url and writes progressValue, and Cancel resets progressValue.
	 */
	ThreadProgress mThreadProgress;
	int progressValue=0;
	String f_url="";
	/**
	 * Forwards msg.arg1 to the dialog on the UI thread; returning false lets Handler's own
	 * handleMessage run as well.
	 */
	Handler handler=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(final Message msg) {
			curr_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					prog.setProgress(msg.arg1);
				}
			});
			return false;
		}
	});


	/**
	 * The adapter's count comes from vec, but getView reads UserVariables.search_vectoer, so both
	 * must hold the same items in the same order.
	 */
	public SearchAdapter(MySearchActivity searchActivity,
			int resource, Vector<Search_Object> vec) {
		super(searchActivity, resource, vec);
		layoutResourceId=resource;
		context=searchActivity;
		curr_activity=searchActivity;
		// Sets a static flag on MusicSubscribeAdapter whenever this adapter is built.
		MusicSubscribeAdapter.subs=1;
		post=new PostData(context);
		imgLoader=new ImageLoader(curr_activity);

		prog = new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);
		// The auth key and mobile number used by the network calls below are read from this
		// private preferences file.
		mySharedPre=curr_activity.getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor=mySharedPre.edit();
		phone=mySharedPre.getString("mobile_number", null);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so convertView is not reused and each row gets
		// its own holder.
		row=convertView;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		row=   inflater.inflate(layoutResourceId, parent, false);

		holder=new CategoryHolder();

		holder.img=(ImageView)row.findViewById(R.id.list_image1);
		holder.Pname=(TextView)row.findViewById(R.id.packname1);
		holder.Val=(TextView)row.findViewById(R.id.packname2);
		holder.Price=(TextView)row.findViewById(R.id.packname3);

		try{	

			// Spaces in the icon URL are escaped before loading, e.g. " a b.png " becomes
			// "a%20b.png" after trim and replace.
			imgLoader.DisplayImage(UserVariables.search_vectoer.get(position)
					.smallIconUrl.trim().replace(" ", "%20"), holder.img);
			holder.Pname.setText(UserVariables.search_vectoer.get(position).name);

		}
		catch(Exception e){
			// Any missing entry or field is only logged, so the row still appears with empty views
			// instead of breaking the list.
			e.printStackTrace();
		}

		row.setTag(holder);

		row.setOnClickListener(new View.OnClickListener() {

			

			@Override
			public void onClick(View v) {
				CommonData.selectedPosition=position;
				// Key 1 uses the purchase state of the first my_vids_detail entry for every row;
				// any other key fetches content info and opens Music_Detail.
				if(MySearchActivity.key==1){

					System.out.println(UserVariables.my_vids_detail.get(0).isPurchased+" <<offerrrrrrrrrrrrrrr "+UserVariables.my_vids_detail.size());
					if (UserVariables.my_vids_detail.get(0).isPurchased.contains("true")) {

						System.out.println(UserVariables.search_vectoer.get(position).pricingID+" price ID");
						
						// Runs the delivery request synchronously, so the check below sees its
						// result before this handler goes on.
						postDownloadData(mySharedPre.getString("Auth_Key",null),UserVariables.search_vectoer.get(position).cId,UserVariables.search_vectoer.get(position).pricingID);
						// A null or empty vect_download after the request is treated as a server
						// failure and the tap ends here.
						if (UserVariables.vect_download == null || UserVariables.vect_download.isEmpty()) {
							Toast.makeText(context, "Some Server Problem please try again.", Toast.LENGTH_LONG).show();
							return;
						}

						// Streaming items go to the player; all other types are downloaded to
						// external storage.
						if (UserVariables.search_vectoer.get(position).Type.contains("streaming")) {
							Intent i = new Intent(curr_activity,MediaPlayerMusic.class);
							curr_activity.startActivity(i);
						} else {
							
							// The mobile number is appended after "91"; if the preference is
							// missing the literal "Mo number" is appended instead.
							String file_url = UserVariables.vect_download.get(0).DeliveryUrl + "&m=91"
									+ mySharedPre.getString("mobile_number", "Mo number");
							
							System.out.println("File url "+file_url);
							
							if(ShowHeaderService.isSdCardPresent()){
							startDownloading(file_url);
							}else{
								Toast.makeText(context, "SD Card NOT Present", Toast.LENGTH_LONG).show();
							}

						}

					}else {

						// Streaming is tested before audio, so a Type containing both goes to
						// Music_PlayDetail; a type matching neither does nothing.
						if (UserVariables.search_vectoer.get(position).Type.contains("streaming")) {

							Intent i = new Intent(curr_activity,Music_PlayDetail.class);
							Bundle b = new Bundle();
							b.putString("name",UserVariables.search_vectoer.get(position).name);
							b.putString("price",UserVariables.search_vectoer.get(position).PriceLine);
							b.putString("sDesc",UserVariables.search_vectoer.get(position).shortDescription);
							b.putString("url",UserVariables.search_vectoer.get(position).smallIconUrl);
							b.putString("pricing_id",UserVariables.search_vectoer.get(position).pricingID);
							b.putString("class_id",UserVariables.search_vectoer.get(position).classId);
							System.out.println(UserVariables.search_vectoer.get(position).pricingID+" pricing id");
							i.putExtras(b);
							curr_activity.startActivity(i);
						} else if (UserVariables.search_vectoer.get(position).Type.contains("audio")) {
							Intent i = new Intent(curr_activity,Music_downloadDetail.class);
							Bundle b = new Bundle();
							b.putString("name",UserVariables.search_vectoer.get(position).name);
							b.putString("lDesc",UserVariables.search_vectoer.get(position).longDesc);
							b.putString("sDesc",UserVariables.search_vectoer.get(position).shortDescription);
							b.putString("url",UserVariables.search_vectoer.get(position).largeIconUrl);
							b.putString("pricing_id",UserVariables.search_vectoer.get(position).pricingID);
							b.putString("class_id",UserVariables.search_vectoer.get(position).classId);
							i.putExtras(b);
							curr_activity.startActivity(i);
						}
					}
				}
				else{
					// The content lookup finishes before Music_Detail is started, since both run
					// in this click handler.
					postPackInfo1(UserVariables.search_vectoer.get(position).classId,mySharedPre.getString("Auth_Key",null));
					Intent i = new Intent(curr_activity,Music_Detail.class);
					Bundle b = new Bundle();
					b.putString("name",UserVariables.search_vectoer.get(position).name);
					b.putString("lDesc",UserVariables.search_vectoer.get(position).longDesc);
					b.putString("sDesc",UserVariables.search_vectoer.get(position).shortDescription);
					b.putString("url",UserVariables.search_vectoer.get(position).smallIconUrl);
					i.putExtras(b);
					curr_activity.startActivity(i);
				}
			}
		});

		return row;
	}

	/**
	 * Builds a cancelable horizontal 0–100 dialog for id 0, stores it in prog and shows it; any
	 * other id yields null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case progress_bar_type: // we set this to 0
			prog = new ProgressDialog(context);
			prog.setMessage("Downloading file. Please wait...");
			prog.setIndeterminate(false);
			prog.setMax(100);
			prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			prog.setCancelable(true);
			prog.show();
			return prog;
		default:
			return null;
		}
	}

	/**
	 * The URL is kept in f_url because ThreadProgress has no parameters and reads it from there.
	 */
	public void startDownloading(String fileUrl){

		f_url=fileUrl;

		prog = new ProgressDialog(context);
		prog.setMessage("Downloading file. Please wait...");
		prog.setIndeterminate(false);
		prog.setMax(100);
		prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// The dialog cannot be dismissed with Back, so the Cancel button is the only way to stop
		// the download from the dialog.
		prog.setCancelable(false);

		prog.setButton(ProgressDialog.BUTTON_NEGATIVE,
				"Cancel",
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {

						// Interrupting only sets the thread's flag; the copy loop in
						// ThreadProgress checks it after each read and then stops.
						mThreadProgress.interrupt();

						progressValue=0;
						prog.setProgress(progressValue);

						dialog.dismiss();
						Toast.makeText(context,"Downloading Cancel",Toast.LENGTH_LONG).show();
					}
				});

		prog.show();


		// A new thread is created for each download, and mThreadProgress then refers to the latest
		// one.
		mThreadProgress = new ThreadProgress();
		mThreadProgress.start();
	}



	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread
		 * Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Asks the activity to show dialog id 0, so the dialog comes from the activity's
			// dialog handling.
			curr_activity.showDialog(progress_bar_type);

		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				// The length is read from one connection while the bytes come from a second one
				// opened by openStream.
				URL url=new URL(f_url[0]);

				System.out.println("In do in back ground");
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),8192);
				String downloaded_file_name = getFileName(f_url[0]);

				String PATH = ShowHeaderService.getExternalDirectoryFolder();

				File file = new File(PATH);

				if (!file.exists()) {
					file.mkdirs();
				}

				File outputFile = new File(file,downloaded_file_name.toString());

				OutputStream output = new FileOutputStream(outputFile);

				byte data[] = new byte[1024];

				long total = 0;

				// Progress is the share of bytes read so far, e.g. 1024 of 4096 bytes gives "25";
				// a content length of 0 throws ArithmeticException, which the empty catch below
				// absorbs.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
			}
			// Any failure is swallowed and null returned, so onPostExecute dismisses the dialog in
			// every case.
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			prog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task
		 * Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			curr_activity.dismissDialog(progress_bar_type);

		}



	}

	public String getFileName(String fileUrl){

		String downloaded_file_name;
		if(fileUrl.contains("?")) {
			String no_token = fileUrl.substring(0,fileUrl.indexOf("?"));
			downloaded_file_name = no_token.substring(no_token.lastIndexOf("/")+1);
		}else {
			downloaded_file_name = "temp";
		}
		return downloaded_file_name;
	}

	public class ThreadProgress extends Thread implements Runnable {
		@Override
		public void run() {

			try {
				// Reads f_url when the thread runs, so a later startDownloading call can change
				// which URL an earlier thread sees if it has not started yet.
				URL url=new URL(f_url);
				int count;

				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conection.getContentLength();

				System.out.println(lenghtOfFile + " lenth of file");
				
				// download the file
				InputStream input = new BufferedInputStream(url.openStream(),8192);
				String downloaded_file_name = getFileName(f_url);

				String PATH = ShowHeaderService.getExternalDirectoryFolder();

				File file = new File(PATH);

				if (!file.exists()) {
					file.mkdirs();
				}

				File outputFile = new File(file,downloaded_file_name.toString());

				OutputStream output = new FileOutputStream(outputFile);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {

					// Checked after a read returns, so the chunk just read is not written once
					// Cancel has been pressed.
					if (mThreadProgress.isInterrupted()) {
						// stop when the download was cancelled
						break;
					} 

					// Same percentage as total*100/length; when the server sends no length,
					// getContentLength gives -1 and the value is negative.
					total += count;
					// publishing the progress....

					progressValue=(int)((total*100)/lenghtOfFile);

					//Create a new Message with progress message as argument arg1
					Message msg = new Message();
					msg.arg1 = progressValue;

					// Progress is set directly from this thread rather than through the handler
					// field.
					prog.setProgress(progressValue);

					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				// The flag is checked again after the streams close, so a cancelled file is
				// deleted only after the stream is closed.
				if (mThreadProgress.isInterrupted())
					outputFile.delete();	// a cancelled download leaves no partial file

				prog.dismiss();

			} catch (Exception e) {
				// Failures, including a zero content length, dismiss the dialog and show a toast
				// on the UI thread.
				System.out.println("download failed " + e);
				prog.dismiss();
				curr_activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "Downloading failed, please try again.", Toast.LENGTH_LONG).show();
					}
				});
			}

		}
	}

	public void postDownloadData(String authKey,String cId,String pId) {

		UserVariables.vect_download = null;	// no earlier item's delivery is kept if this one fails
		try {
			String xmlStream;
			InputSource insrc;

			client = new DefaultHttpClient();
			// All parameters go in the query string; the POST is sent with an XML content type and
			// no body.
			String URL = CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=delivery&authKey=")+ authKey + "&cId=" + cId + "&pId=" + pId + "&isTokenReq=true";
			URL = URL.trim();
			httppost = new HttpPost(URL);
			System.out.println("URL : " + URL);
			httppost.setHeader("Content-Type","application/xml;charset=UTF-8");

			// Execute HTTP Post Request
			HttpResponse response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			InputStream ir = resEntityGet.getContent();
			BufferedReader br = null;
			br = new BufferedReader(
					new InputStreamReader(ir));
			StringBuilder sb = new StringBuilder();

			String line;
			// readLine drops line breaks, so the whole reply is joined into one line before
			// parsing.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			// The parser sees this marker text where each "&amp;" entity was, instead of a decoded
			// "&".
			xmlStream = sb.toString().replace("&amp;", "ITSHOULDREMOVE");
			br.close();

			// The string is turned back into bytes and read with the platform default charset in
			// both steps.
			InputStream xmlInput = new ByteArrayInputStream(xmlStream.getBytes());
			insrc = new InputSource(new InputStreamReader(xmlInput));

			System.out.println("8888 : " + xmlStream);

			spf = SAXParserFactory.newInstance();

			try {
				sp = spf.newSAXParser();

				xr = sp.getXMLReader();
				DownLoadParser downloadParser = new DownLoadParser();
				xr.setContentHandler(downloadParser);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}

			// If creating the parser failed above, xr keeps the value from an earlier call or
			// null, and the catch-all below absorbs the resulting error.
			if (insrc != null)
				xr.parse(insrc);

		} catch (SAXException se) {
			System.out.println("hi1" + se);
			System.out.println("Catch 3 : " + se);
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
	 * Holds the views of one row; getView fills img, Pname, Val and Price and stores the holder as
	 * the row's tag.
	 */
	static class CategoryHolder
	{
		ImageView img,img1,img2,img3;
		TextView Pname,Val,Price;

	}

	
	/**
	 * Runs the content lookup and the start of SubscribeDetailActivity off the UI thread, then
	 * dismisses the dialog from that same thread.
	 */
	private void getChannel(final int position) {
		prog.show();
		Thread th =new Thread(new Runnable() {

			@Override
			public void run() {

				postPackInfo1(UserVariables.search_vectoer.get(position).classId,mySharedPre.getString("Auth_Key", null));
				Intent i = new Intent(curr_activity,SubscribeDetailActivity.class);
				curr_activity.startActivity(i);
				prog.dismiss();
			}
		});

		th.start();

	}
	
	/**
	 * Sends action, cId and authKey as a form-encoded POST and parses the reply as UTF-8 with
	 * SubscribeContentParser.
	 */
	private void postPackInfo1(String cId,String authKey) {

		String mobile_number="91"+mySharedPre.getString("mobile_number","Mo number");
		try {

			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

			postParameters.add(new BasicNameValuePair("action", "cont"));
			postParameters.add(new BasicNameValuePair("cId", cId));
			postParameters.add(new BasicNameValuePair("authKey",authKey));

			request.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = client.execute(request);

			HttpEntity resEntityGet = response.getEntity();

			InputSource insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(),"utf-8"));

			spf = SAXParserFactory.newInstance();

			try {
				sp = spf.newSAXParser();

				xr = sp.getXMLReader();
				SubscribeContentParser contentParser = new SubscribeContentParser();
				xr.setContentHandler(contentParser);

			} catch (ParserConfigurationException e) {
				// Parser setup errors are sent to analytics as an "Exception" event with value 0
				// and do not stop the call.
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			}

			if (insrc != null)
				xr.parse(insrc);

		} catch (SAXException se) {
			System.out.println("hi1" + se);
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", se.toString(), (long) 0);
		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}
	}

}
