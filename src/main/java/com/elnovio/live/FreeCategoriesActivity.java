/*
 * Shows a two-column grid of free items and lets the user stream or download one. When the network
 * is up, onCreate starts an AsyncTask that calls PostData.category_Free in the background and then
 * binds UserVariables.Vector_free to the grid through ImageAdapter on the UI thread. Tapping a
 * thumbnail sends a delivery request whose XML reply goes to DownLoadParser, and the result is
 * read back from UserVariables.vect_download. Streaming items open MediaPlayerMusic; other items
 * are saved to external storage by ThreadProgress, which reports into the progress dialog mProg
 * and can be cancelled from it. The activity, adapter, background thread and parser share state
 * only through these shared fields.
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
import android.os.Build;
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
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FreeCategoriesActivity extends Activity {
	ImageLooader imgLooader;
	GridView gvFeaturedChannels;
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;
	LinearLayout llMainLayout, llSubLayout;
	/**
	 * startDownloading and onCreateDialog each build a new dialog here, so the download thread and
	 * the Cancel button act on whichever dialog was created last.
	 */
	ProgressDialog mProg;
	String def = "vids";
	LayoutInflater inflator;
	private Context context = null;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	/**
	 * Holds the position most recently passed to ImageAdapter.getView, not necessarily the one
	 * tapped; onPurchaseCompleted indexes featuredChannel with it.
	 */
	public int pos;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	private DefaultHttpClient client;
	private HttpPost httppost;
	AsyncTask<Void, Void, Void> aTask;
	ImageLoader imgLoader;
	public String phone;
	public int price;
	PostData post;
	NetWork_Checking network;
	public static final int progress_bar_type = 0;
	Intent in;
	String key = "YOUR_API_KEY";

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dashbord_new);
		context = this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator.inflate(
				R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);
		
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true,
				def);
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		imgLoader = new ImageLoader(this);
		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);
        // Lifting the thread policy lets postDownloadData run its blocking HTTP request from a
        // click handler on the main thread without a StrictMode exception.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Stays null if no number was stored; onPurchaseCompleted builds its transaction id from
		// this value.
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		// Two columns split the screen width with a small margin, e.g. a width of 720 gives
		// columns of 720 / 2 - 10 = 350 pixels.
		gvFeaturedChannels.setColumnWidth(width / 2 - 10);
		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl",
				MODE_PRIVATE);
		editor = mySharedPre.edit();
		network = new NetWork_Checking(this);
		// The query only reads the preferred APN's id and name. Any failure, such as a null cursor
		// or a refused query, is logged and sent as an analytics event, and onCreate carries on.
		try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null,
					null, null, null);
			c.moveToFirst();
			int idindex = c.getColumnIndex("_id");
			c.getShort(idindex);
			int APNindex = c.getColumnIndex("name");
			c.getString(APNindex);

		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" Featured Channel:: PREFERRED_APN_URI ", e.toString(), 0L);
			e.printStackTrace();
		}



		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// The grid is loaded only when NetWork_Checking reports a connection; otherwise the user
		// just sees a toast and the grid stays empty.
		if (network.netstatus) {
			{
				aTask = new AsyncTask<Void, Void, Void>() {
					ProgressDialog mProgressDialog;
					{
						mProgressDialog = new ProgressDialog( FreeCategoriesActivity.this);

					}

					@SuppressWarnings("deprecation")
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
					protected Void doInBackground(Void... params) {
						// Runs off the UI thread with the stored auth key, which is null if none
						// was saved; the list it leaves is read from UserVariables.Vector_free in
						// onPostExecute.
						post.category_Free(CommonData.free,mySharedPre.getString("Auth_Key", null));
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						// The list is bound only while the spinner is still showing, and aTask is
						// cleared so the finished task is no longer held.
						if (mProgressDialog.isShowing()) {
							System.out.println("post.....");
							try {
								mProgressDialog.dismiss();
								mProgressDialog = null;
								aTask = null;
								// A null or empty list shows "No Data Available." instead of an
								// adapter, so getCount never runs on a null vector from this path.
								if ( UserVariables.Vector_free!= null
										&& UserVariables.Vector_free.size() > 0) {

									gvFeaturedChannels.setAdapter(new ImageAdapter(
											UserVariables.Vector_free));
									gvFeaturedChannels
											.setTextFilterEnabled(true);
								}

								else {
									Toast.makeText(getApplicationContext(),
											"No Data Available.",
											Toast.LENGTH_LONG).show();
								}

							} catch (Exception e) {
								EasyTracker.getTracker().sendEvent("Exception",
										" Featured Channel:: Featured Thread ",
										e.toString(), 0L);
								System.out.println("Feachered channel "
										+ e.toString());
								e.printStackTrace();
							}

						}
					}

				};
				aTask.execute((Void[]) null);
				int my_tv = MY_TV.my_tv;

			}
		} else {
			mProg.dismiss();
			Toast.makeText(this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	

	/**
	 * Every grid cell reads from the shared UserVariables.Vector_free, which the constructor
	 * overwrites with the vector it is given. Click handling lives in each thumbnail's listener,
	 * not in the grid.
	 */
	public class ImageAdapter extends BaseAdapter {
		int progressValue = 0;
		ThreadProgress mThreadProgress;

		String msg;

		public ImageAdapter(Vector data) {
			UserVariables.Vector_free = data;
		}

		public int getCount() {

			if ( MY_TV.my_tv==0) {

				return UserVariables.Vector_free.size();

			} else {
				return UserVariables.Vector_free.size();
			}

		}

		/**
		 * Items and ids are not exposed, so the grid's own selection cannot map to data; clicks go
		 * through the listener set in getView.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recorded before binding so onPurchaseCompleted can later look up featuredChannel at
			// this index.
			pos = position;
			ImageView iv = null;
			LayoutInflater li = getLayoutInflater();
			if (convertView == null) {

				convertView = li.inflate(R.layout.grid_view2, parent, false);

				
			}
			try {

				iv = (ImageView) convertView.findViewById(R.id.thumbnail);
			
				
					// Trims the icon URL and escapes spaces, e.g. "my icon.png" becomes
					// "my%20icon.png". An exception here is only printed, which leaves the cell
					// partly bound.
					imgLoader.DisplayImage(UserVariables.Vector_free
							.get(position).largeIconUrl.trim().replace(" ",
									"%20"), iv);

				TextView tv = (TextView) convertView.findViewById(R.id.title);

				tv.setText(UserVariables.Vector_free.get(position).name);

			} catch (Exception e) {
				e.printStackTrace();

			}

			// A new listener is attached on every bind and captures this cell's position, so a
			// recycled view always acts on the item it currently shows.
			iv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Blocks the main thread until the delivery reply has been parsed.
					// vect_download is reset first, so an empty or null result afterwards means
					// this request failed.
					postDownloadData(mySharedPre.getString("Auth_Key",null), UserVariables.Vector_free.get(position).cId, UserVariables.Vector_free.get(position).pricingID);

					if (UserVariables.vect_download == null || UserVariables.vect_download.isEmpty()) {
						Toast.makeText(context, "Some problem in network, please try again later.",
								Toast.LENGTH_LONG).show();
					} else if (UserVariables.Vector_free.get(position).Type.contains("streaming")) {
						CommonData.playFirst = 0;
						CommonData.selectedPosition = 0;
						Intent intent = new Intent(FreeCategoriesActivity.this,MediaPlayerMusic.class);
						startActivity(intent);
					
					} else {


						// The first delivery entry's URL gets an m parameter: the fixed digits 91
						// followed by the stored mobile number, or the literal "Mo number" when
						// none is saved.
						String file_url = UserVariables.vect_download.get(0).DeliveryUrl
								+ "&m=91"
								+ mySharedPre.getString("mobile_number","Mo number");
						System.out.println("File url " + file_url);
						// A download starts only when external storage is present; the folder
						// toast appears as soon as the download begins, not when it finishes.
						if (ShowHeaderService.isSdCardPresent()) {

							startDownloading(file_url);
							
							Toast.makeText(getApplicationContext(),
									"Please Go BSNL HelloTv Folder",
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(context, "SD Card NOT Present",
									Toast.LENGTH_LONG).show();
						}

					}

				}

			});

			return convertView;

		}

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

		class DownloadFileFromURL extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(progress_bar_type);
			}

			@Override
			protected String doInBackground(String... f_url) {
				int count;
				try {
					URL url = new URL(f_url[0]);
					System.out.println("In do in back ground");

					URLConnection conection = url.openConnection();
					
					conection.connect();

					// getting file length
					int lenghtOfFile = conection.getContentLength();

					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(
							url.openStream(), 8192);

					String downloaded_file_name = getFileName(f_url[0]);
					
					String PATH = ShowHeaderService.getExternalDirectoryFolder();
					
					File file = new File(PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
					File outputFile = new File(file,
							downloaded_file_name.toString());
									
					// Output stream to write file
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];
					long total = 0;

					// Progress is published as a percentage string that onProgressUpdate parses
					// back, e.g. 256 of 1024 bytes gives "25".
					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress....
						// After this onProgressUpdate will be called
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
						// writing data to file
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();

					// closing streams
					output.close();
					input.close();
				} catch (Exception e) {
				}
				return null;
			}

			/**
			 * Updating progress bar
			 * */
			protected void onProgressUpdate(String... progress) {
				// setting progress percentage
				mProg.setProgress(Integer.parseInt(progress[0]));
			}

			/**
			 * After completing background task Dismiss the progress dialog
			 * **/
			@Override
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after the file was downloaded
				dismissDialog(progress_bar_type);
			}

		}

		String f_url = "";

		/**
		 * The URL must be stored in the field before the thread starts, because ThreadProgress
		 * reads f_url, not an argument. The dialog cannot be dismissed by back or an outside
		 * touch, so Cancel is the only way out.
		 */
		public void startDownloading(String f_url) {

			this.f_url = f_url;

			mProg = new ProgressDialog(context);
			mProg.setMessage("Downloading file. Please wait...");
			mProg.setIndeterminate(false);
			mProg.setMax(100);
			mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProg.setCancelable(false);

			// Cancel interrupts the download thread, resets the bar to zero and closes the dialog.
			// The thread then stops at its next loop check and deletes the partial file.
			mProg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mThreadProgress.interrupt();
							progressValue = 0;
							mProg.setProgress(progressValue);
							dialog.dismiss();
							Toast.makeText(context, "Downloading Cancel",
									Toast.LENGTH_LONG).show();
						}
					});

			mProg.show();
			mThreadProgress = new ThreadProgress();
			mThreadProgress.start();
		}

		Handler handler = new Handler(new Handler.Callback() {

			public boolean handleMessage(final Message msg) {
				runOnUiThread(new Runnable() {

					public void run() {
						mProg.setProgress(msg.arg1);

					}
				});
				return false;

			}

		});

		/**
		 * Runs the blocking download on its own thread and sets the bar directly from that thread.
		 * Content length is read before the stream is opened, and the save folder is created when
		 * it is missing.
		 */
		public class ThreadProgress extends Thread implements Runnable {

			@Override
			public void run() {
				File outputFile = null;
				try {
					URL url = new URL(f_url);

					URLConnection conection = url.openConnection();
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();

					System.out.println(lenghtOfFile + " lenth of file");

					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(
							url.openStream(), 8192);

					String downloaded_file_name = getFileName(f_url);

					
					String PATH = ShowHeaderService.getExternalDirectoryFolder();
					
					File file = new File(PATH);
					if (!file.exists()) {
						file.mkdirs();
					}

					outputFile = new File(file,
							downloaded_file_name.toString());

					// Output stream to write file
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];
					long total = 0;

					int count;

					// Each pass reads a chunk first and then checks for an interrupt, so the chunk
					// read right after Cancel is dropped and not written.
					while ((count = input.read(data)) != -1
							&& !mThreadProgress.isInterrupted()) {
						total += count;
						// Percentage of the reported length, e.g. 3072 of 12288 bytes gives 25. A
						// length of zero throws ArithmeticException, which goes to the catch
						// below.
						progressValue = (int) ((total * 100) / lenghtOfFile);

						Message message = new Message();
						message.arg1 = progressValue;

						mProg.setProgress(progressValue);
						// writing data to file
						output.write(data, 0, count);
					}

					// flushing output
					output.flush();

					// closing streams
					output.close();
					input.close();
					if (mThreadProgress.isInterrupted())
						outputFile.delete();	// a cancelled download leaves no partial file
					mProg.dismiss();

				} catch (Exception e) {
					// Any failure, such as a bad URL, an I/O error or a zero length, removes
					// whatever file was started, closes the dialog and shows a toast on the UI
					// thread.
					System.out.println("download failed " + e);
					if (outputFile != null)
						outputFile.delete();
					mProg.dismiss();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Download failed, please try again later.",
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}

		}

		/**
		 * Takes the last path segment before the query, e.g. "a/b/clip.mp4?t=1" gives "clip.mp4".
		 * A URL without "?" is always saved as "temp".
		 */
		public String getFileName(String fileUrl) {
			String fileName = "temp";
			
			if (fileUrl.contains("?")) {
				fileName = fileUrl.substring(0, fileUrl.indexOf("?"));
				fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
				
			}
			return fileName;
		}

		/**
		 * Fetches delivery details for one item and hands the reply to DownLoadParser. Every
		 * exception is caught and only printed, so callers learn the outcome only through
		 * UserVariables.vect_download.
		 */
		public void postDownloadData(String auth_key, String cId,
				String pricingId) {

			UserVariables.vect_download = null;	// a failed request leaves no earlier item's delivery
			try {
				client = new DefaultHttpClient();
				// The query string carries the auth key, content id and pricing id unencoded, and
				// asks for a token with isTokenReq=true.
				String URL = CommonData.url("http://203.0.113.10:9980/cdsapis/SubscriberApiSevice?action=delivery&authKey=")
						+ auth_key
						+ "&cId="
						+ cId
						+ "&pId="
						+ pricingId + "&isTokenReq=true";

				URL = URL.trim();
				httppost = new HttpPost(URL);
				System.out.println("URL : " + URL);
				httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
				HttpResponse response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				
				InputStream ir = resEntityGet.getContent();
				
				// Reads the whole reply into memory line by line; the line breaks are dropped
				// before parsing.
				BufferedReader br = new BufferedReader(new InputStreamReader(ir));
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while ((line = br.readLine()) != null) {
		            sb.append(line);
		        }
		        // Escaped ampersands are swapped for a marker token before parsing, so parsed
		        // values contain that token where the XML had "&amp;" rather than a decoded "&".
		        String xmlStream = sb.toString().replace("&amp;", "ITSHOULDREMOVE");
		        br.close();								
		        InputStream ir1 = new ByteArrayInputStream(xmlStream.getBytes());	        
		        InputSource insrc = new InputSource(new InputStreamReader(ir1));
		    
				try {
					System.out.println("8888 : " + xmlStream);
					spf = SAXParserFactory.newInstance();
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					// Results are produced by the content handler as the parse runs; this method
					// reads none of them directly.
					xr.setContentHandler(new DownLoadParser());
					// keep external entities out of the server response
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}

				
				catch (ParserConfigurationException e1) {
					e1.printStackTrace();
				} catch (SAXException e1) {
					e1.printStackTrace();
				}
				if (insrc != null) {
				
					xr.parse(insrc);
				}

			}

			catch (SAXException e) {
				// Parse errors, transport failures and any other exception all end here without
				// rethrowing, so the method returns normally in every case.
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
		 * Sends one e-commerce transaction to Google Analytics for the channel at pos, with zero
		 * tax and shipping in INR.
		 */
		public void onPurchaseCompleted() {

			// Create a unique identifier for your transaction
			String myTransId = phone + "_" + System.currentTimeMillis();

			// Total the transaction
			int myTotal = price * 1000000;

			// Get Affiliation
			String myAffiliation = "Hello1 App Store";

			// Get Tax
			int myTax = 00;

			// Get Shipping
			int myShipping = 00;

			// Get Currency Code
			String myCurrencyCode = "INR";

			// Amounts are in micro-units, so the price is multiplied by one million, e.g. a price
			// of 5 becomes 5,000,000. In int arithmetic, any price above 2147 overflows.
			Transaction myTrans = new Transaction.Builder(myTransId, myTotal)
					.setAffiliation(myAffiliation)
					.setTotalTaxInMicros(myTax)
					.setShippingCostInMicros(myShipping)
					.setCurrencyCode(myCurrencyCode).build();

			// The item uses the same micro-unit price and a quantity of 1, and the channel id goes
			// into its SKU text.
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::"
					+ UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name,
					price * 1000000, 1l).setProductCategory("Live Tv").build());

			Tracker myTracker = EasyTracker.getTracker();

			myTracker.sendTransaction(myTrans);
		}
	}

	/**
	 * EasyTracker is given this activity as context, and activityStart here is paired with
	 * activityStop in onStop so the analytics session follows the visible lifetime.
	 */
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
	
	

}
