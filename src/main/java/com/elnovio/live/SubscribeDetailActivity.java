/*
 * Shows a two-column grid of the items in the first entry of UserVariables.my_vids_detail and,
 * when a thumbnail is tapped, asks the server for that item's delivery URL. The delivery request
 * runs on the UI thread, which the StrictMode policy set in onCreate permits. Its XML reply is
 * parsed with DownLoadParser, and the result is read from UserVariables.vect_download at the
 * tapped position. An rtsp URL opens MediaPlayerMusic. Any other URL is saved to the external
 * folder by a worker thread while a horizontal progress dialog is shown. The adapter shares mProg,
 * f_url and mThreadProgress across these steps, and each download replaces mProg with a new
 * dialog.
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

public class SubscribeDetailActivity extends Activity
{

	/**
	 * Dialog id 0, used by showDialog and dismissDialog in DownloadFileFromURL and matched in
	 * onCreateDialog.
	 */
	public static final int progress_bar_type = 0;

	private Context context = null;
	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	ImageLooader imgLooader;
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;
	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private DefaultHttpClient client;
	private HttpPost httppost;
	ProgressDialog mProg;
	AsyncTask<Void, Void, Void> aTask;
	NetWork_Checking network;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	/**
	 * Index into UserVariables.featuredChannel that onPurchaseCompleted reports.
	 */
	public int pos;
	PostData post;

	/**
	 * Price in whole currency units; onPurchaseCompleted multiplies it by 1000000 to get micros.
	 */
	public int price;

	/**
	 * Mobile number read from the "bsnl" preferences in onCreate; it is also the prefix of the
	 * transaction id.
	 */
	public String phone;
	Intent in;

	/**
	 * Passed to ShowHeaderService.setView as its last argument.
	 */
	String def = "vids";
	Activity currentAct = this;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);

		context = this;

		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		llSubLayout = (LinearLayout) inflator
				.inflate(R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);

		View currentView = this.getWindow().getDecorView().getRootView();

		ShowHeaderService show_header = new ShowHeaderService();
		// The three true flags and def are passed straight to the header service, which sets up
		// the header on the decor root view.
		show_header.setView(this, context, currentView, true, true, true, def);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();

		imgLoader = new ImageLoader(SubscribeDetailActivity.this);

		imgLooader = new ImageLooader();
		post = new PostData(this);
		mProg = new ProgressDialog(this);

		// For API levels above 9, permitAll lets network I/O run on the main thread, which
		// deliverItem needs because it calls postDownloadData from a click handler.
		if (Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Null when no number has been stored yet.
		phone = mySharedPre.getString("mobile_number", null);

		mProg
				.setMessage("Please wait...");
		/*
		 * initialise the featured channels gridview
		 */
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		// Two columns each take half the screen width less 10 pixels, for example 720 / 2 - 10 =
		// 350.
		gvFeaturedChannels.setColumnWidth((width / 2) - 10);

		mProg.setCancelable(false);

		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();

		network = new NetWork_Checking(SubscribeDetailActivity.this);

		final Uri PREFERRED_APN_URI = Uri
				.parse("content://telephony/carriers/preferapn");
		try
		{
			// Reads the _id and name of the preferred APN. A null cursor or an empty result
			// throws, and the catch below reports it as an analytics event instead of ending
			// onCreate.
			Cursor c = getContentResolver().query(PREFERRED_APN_URI, null, null,
					null, null);
			c.moveToFirst();
			int i = c.getColumnIndex("_id");
			short pref_APN = c.getShort(i);

			int j = c.getColumnIndex("name");
			String APN = c.getString(j);

		}
		catch (Exception e)
		{
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker()
					.sendEvent("Exception",
							" Featured Channel:: PREFERRED_APN_URI ",
							e.toString(), 0L);
			e.printStackTrace();
		}

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The grid is only filled when NetWork_Checking reports a connection; otherwise a network
		// toast is shown.
		if (network.netstatus)
		{
			aTask = new AsyncTask<Void, Void, Void>()
			{
				ProgressDialog mProgressDialog = new ProgressDialog(
						SubscribeDetailActivity.this);

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();

					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog
							.setMessage("Loading.... ");
					System.out.println("pre.........");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... params)
				{

					System.out.println("doin ..1");

					System.out.println("doin 2");
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{

					// The adapter is only bound while the spinner is still showing.
					if (mProgressDialog.isShowing())
					{
						System.out.println("post.....");
						try
						{

							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;

							// An empty my_vids_detail makes get(0) throw; the catch below reports
							// that as an analytics event.
							if (UserVariables.my_vids_detail != null
									&& UserVariables.my_vids_detail.get(0).pack_detail_vect
											.size() > 0)
							{

								System.out
										.println(UserVariables.my_vids_detail
												.get(0).pack_detail_vect.size()
												+ "Item deatail size");
								gvFeaturedChannels.setAdapter(new ImageAdapter(
										UserVariables.my_vids_detail));
								gvFeaturedChannels.setTextFilterEnabled(true);

							}
							else
							{
								Toast.makeText(getApplicationContext(),
										"No Data Available.",
										Toast.LENGTH_LONG).show();
							}
						}
						catch (Exception e)
						{
							EasyTracker.getTracker()
									.sendEvent("Exception",
											" Featured Channel:: Featured Thread ",
											e.toString(), 0L);
							System.out.println("Feachered channel " + e);
							e.printStackTrace();
						}
					}
				}
			};

			// The three null parameters are ignored by doInBackground.
			aTask.execute(new Void[] { null, null, null });

			int my_tv = MY_TV.my_tv;
		}
		else
		{
			mProg.dismiss();
			Toast.makeText(
					this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}

	}

	public class ImageAdapter extends BaseAdapter
	{

		String msg;

		String file_url = "";
		int progressValue = 0;
		ThreadProgress mThreadProgress;

		String f_url = "";

		/**
		 * Copies a message's arg1 onto mProg through runOnUiThread, and returns false so the
		 * message is not marked as handled.
		 */
		Handler handler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(final Message msg)
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						mProg.setProgress(msg.arg1);

					}
				});

				return false;
			}
		});

		/**
		 * Stores the vector into the static UserVariables.my_vids_detail, so getCount, getView and
		 * deliverItem all read that shared field rather than one held by the adapter.
		 */
		public ImageAdapter(Vector data)
		{
			UserVariables.my_vids_detail = data;
		}

		@Override
		public int getCount()
		{
			// Either value of MY_TV.my_tv yields the size of the first entry's pack_detail_vect.
			return (MY_TV.my_tv == 0) ? UserVariables.my_vids_detail.get(0).pack_detail_vect
					.size()
					: (UserVariables.my_vids_detail.get(0).pack_detail_vect
							.size());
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{

			View gridView = convertView;

			ImageView iv = null;
			// Reuses convertView when the grid recycles a cell and inflates grid_view2 only when
			// it is null.
			LayoutInflater li = getLayoutInflater();
			if (convertView == null)
			{
				gridView = li.inflate(R.layout.grid_view2, parent, false);
			}
			try
			{

				iv = ((ImageView) gridView.findViewById(R.id.thumbnail));
				// The icon URL is trimmed and its spaces encoded, so " a b.png" becomes
				// "a%20b.png".
				imgLoader.DisplayImage(
						UserVariables.my_vids_detail.get(0).pack_detail_vect
								.get(position).smallIconUrl.trim().replace(" ",
								"%20"), iv);

				TextView tv = (TextView) gridView.findViewById(R.id.title);
				tv.setText(UserVariables.my_vids_detail.get(0).pack_detail_vect
						.get(position).name);
				System.out.println(UserVariables.my_vids_detail.get(0).cId
						+ " price and price id"

						+ UserVariables.my_vids_detail.get(0).pricingID
						+ "????"
						+ UserVariables.my_vids_detail.get(0).pack_detail_vect
								.get(position).classId);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// The tap is handled on the thumbnail only, and it passes the grid position through to
			// deliverItem.
			iv.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					deliverItem(position);

				}

			});

			return gridView;

		}

		/**
		 * Runs on the UI thread and blocks until the delivery request and parse finish. If the
		 * request fails, vect_download is left null, so the get below throws and the catch shows
		 * the network toast.
		 */
		private void deliverItem(final int position)
		{
			try
			{
				mProg.show();

				postDownloadData(
						mySharedPre.getString("Auth_Key", null),
						UserVariables.my_vids_detail.get(0).cId,
						UserVariables.my_vids_detail.get(0).pricingID,
						UserVariables.my_vids_detail.get(0).pack_detail_vect
								.get(position).classId);
				// The stored mobile number follows "&m=91", so a stored "12345" gives
				// "...&m=9112345"; with no stored number the literal "Mo number" is used.
				file_url = UserVariables.vect_download.get(position).DeliveryUrl
						+ "&m=91"
						+ mySharedPre.getString("mobile_number", "Mo number");

				System.out.println(UserVariables.vect_download.get(position).DeliveryUrl
						+ "&m=91"
						+ mySharedPre.getString("mobile_number", "Mo number")
						+ "DURL????????");

				if (file_url.contains("rtsp://"))
				{
					// MediaPlayerMusic is started with no extras, so the start state and tapped
					// position are handed over through these static CommonData fields.
					CommonData.playFirst = 0;
					CommonData.selectedPosition = position;
					mProg.dismiss();

					Intent intent = new Intent(SubscribeDetailActivity.this,
							MediaPlayerMusic.class);
					startActivity(intent);

				}
				else if (ShowHeaderService.isSdCardPresent())
				{
					mProg.dismiss();
					startDownloading(file_url);
					Toast.makeText(
							getApplicationContext(),
							"Please go to BSNL HelloTv Folder to get the downloaded Video",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					mProg.dismiss();
					Toast.makeText(context, "SD Card NOT Present",
							Toast.LENGTH_LONG).show();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				mProg.dismiss();
				Toast.makeText(context,
						"Some problem in network, please try again later.",
						Toast.LENGTH_LONG).show();
			}

		}

		/**
		 * Builds a cancelable horizontal dialog with a 0 to 100 range for progress_bar_type and
		 * stores it in mProg; any other id returns null.
		 */
		protected Dialog onCreateDialog(int id)
		{
			switch (id)
			{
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

		/**
		 * The URL must be stored in f_url before the thread starts, because ThreadProgress.run
		 * reads that field. The back key cannot close the dialog, and its Cancel button interrupts
		 * the thread and resets the bar to 0.
		 */
		public void startDownloading(final String f_url)
		{

			this.f_url = f_url;
			mProg = new ProgressDialog(context);
			mProg.setMessage("Downloading file. Please wait...");
			mProg.setIndeterminate(false);
			mProg.setMax(100);
			mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProg.setCancelable(false);
			mProg.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{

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

		/**
		 * An AsyncTask form of the same download. It reports progress through publishProgress, and
		 * it quietly drops any exception.
		 */
		class DownloadFileFromURL extends AsyncTask<String, String, String>
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				showDialog(progress_bar_type);
			}

			@Override
			protected String doInBackground(String... f_url)
			{
				int count;
				try
				{
					URL url = new URL(f_url[0]);
					System.out.println("In do in back ground");
					URLConnection conection = url.openConnection();
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();

					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(url
							.openStream(), 8192);

					String downloaded_file_name = getFileName(f_url[0]);

					String PATH = ShowHeaderService
							.getExternalDirectoryFolder();

					File file = new File(PATH);

					if (!file.exists())
					{

						file.mkdirs();
					}

					File outputFile = new File(file, downloaded_file_name
							.toString());

					// Output stream to write file
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1)
					{
						total += count;

						// total is a long, so total * 100 cannot overflow an int for large files;
						// 512000 of 1024000 bytes gives 50.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));

						output.write(data, 0, count);

					}

					output.flush();
					output.close();
					input.close();

				}

				catch (Exception e)
				{
				}

				return null;

			}

			@Override
			protected void onProgressUpdate(String... progress)
			{

				mProg.setProgress(Integer.parseInt(progress[0]));
			}

			@Override
			protected void onPostExecute(String file_url)
			{
				dismissDialog(progress_bar_type);

			}

		}

		public String getFileName(String fileUrl)
		{

			String downloaded_file_name = "";
			if (fileUrl.contains("?"))
			{
				String file_path = fileUrl.substring(0, fileUrl.indexOf("?"));
				int file_position = file_path.lastIndexOf("/");
				downloaded_file_name = file_path.substring(file_position + 1);

			}
			else
			{
				downloaded_file_name = "temp";
			}

			return downloaded_file_name;

		}

		/**
		 * Downloads f_url in 1024-byte chunks into the external folder, updating mProg as a
		 * percentage. It stops early when the Cancel button has interrupted it.
		 */
		public class ThreadProgress extends Thread implements Runnable
		{

			@Override
			public void run()
			{

				File outputFile = null;
				try
				{
					int count;

					URL url = new URL(f_url);
					URLConnection conection = url.openConnection();
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();
					System.out.println(lenghtOfFile + " lenth of file");

					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(url
							.openStream(), 8192);

					String downloaded_file_name = getFileName(f_url);

					String PATH = ShowHeaderService
							.getExternalDirectoryFolder();

					File file = new File(PATH);

					if (!file.exists())
					{

						file.mkdirs();
					}

					// Kept outside the try block so the catch can delete a partly written file.
					outputFile = new File(file, downloaded_file_name
							.toString());

					// Output stream to write file
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1)
					{
						// The flag is checked before the chunk just read is written, so after
						// Cancel that chunk is dropped.
						if (mThreadProgress.isInterrupted())
							break;

						total += count;

						// A content length of 0 makes this division throw; the catch then deletes
						// the file and shows the failure toast.
						progressValue = (int) ((total * 100) / lenghtOfFile);

						Message message = new Message();
						message.arg1 = progressValue;

						mProg.setProgress(progressValue);

						output.write(data, 0, count);

					}

					output.flush();
					output.close();
					input.close();
					if (mThreadProgress.isInterrupted())
						outputFile.delete();	// a cancelled download leaves no partial file

					mProg.dismiss();
				}

				catch (Exception e)
				{
					System.out.println("download failed " + e);
					if (outputFile != null)
						outputFile.delete();
					mProg.dismiss();
					// The toast has to be shown from the UI thread, since this code runs on the
					// worker.
					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							Toast.makeText(context,
									"Download failed, please try again later.",
									Toast.LENGTH_LONG).show();
						}
					});
				}

			}

		}

		/**
		 * Sends a POST with the auth key, content id and pricing id in the query, then SAX-parses
		 * the XML reply with DownLoadParser. Every exception is logged and swallowed, so callers
		 * can only tell a failure by what vect_download holds afterwards.
		 */
		public void postDownloadData(String log_key, String c_id, String p_id,
				String c_class_id)
		{
			UserVariables.vect_download = null;	// a failed request leaves no earlier item's delivery
			try
			{

				client = new DefaultHttpClient();

				// The base address goes through CommonData.url before the query values are
				// appended; isTokenReq is always true.
				String URL = CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=delivery&authKey=")
						+ log_key
						+ "&cId="
						+ c_id
						+ "&pId="
						+ p_id
						+ "&isTokenReq=true";
				URL = URL.trim();
				httppost = new HttpPost(URL);
				// the auth key is kept out of the log
				System.out.println("URL : action=delivery&cId=" + c_id
						+ "&pId=" + p_id);
				httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");

				HttpResponse response = client.execute(httppost);

				HttpEntity resEntityGet = response.getEntity();

				InputStream ir = resEntityGet.getContent();

				BufferedReader br = new BufferedReader(
						new InputStreamReader(ir));
				String line = null;
				StringBuilder sb = new StringBuilder();

				String xmlStream = null;

				// readLine strips line breaks, so the whole reply reaches the parser as one line.
				while ((line = br.readLine()) != null)
				{
					sb.append(line);
				}
				// Each "&amp;" is swapped for the literal marker text, so the parser passes it
				// through as plain text instead of decoding it to "&".
				xmlStream = sb.toString().replace("&amp;", "ITSHOULDREMOVE");
				br.close();

				// getBytes and the InputStreamReader below both use the platform default charset,
				// so the text round-trips in the same encoding.
				ir = new ByteArrayInputStream(xmlStream.getBytes());

				InputSource MyInputSource = new InputSource(
						new InputStreamReader(ir));
				try
				{
					System.out.println("8888 : " + xmlStream);
					spf = SAXParserFactory.newInstance();
					try
					{
						sp = spf.newSAXParser();

						xr = sp.getXMLReader();
						// The features are set after the handler; if a feature is not supported,
						// the SAXException is caught just below and parsing still uses this
						// reader.
						xr.setContentHandler(new DownLoadParser());
						// external entities of the server response are not resolved
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

					}
					catch (ParserConfigurationException e)
					{
						e.printStackTrace();
					}
					catch (SAXException e)
					{
						e.printStackTrace();
					}

					if (MyInputSource != null)
					{
						xr.parse(MyInputSource);
					}
				}
				catch (SAXException e1)
				{
					System.out.println("hi1" + e1);
					System.out.println("Catch 3 : " + e1);
				}
			}
			catch (UnsupportedEncodingException e)
			{
				System.out.println("Catch 4 : " + e);
			}
			catch (ClientProtocolException e)
			{

				System.out.println("Catch 5 : " + e);
			}
			catch (IOException e)
			{
				System.out.println("Catch 6 : " + e);
			}
			catch (ParseException e)
			{

			}
			catch (Exception e)
			{
				System.out.println("yhi hai wo" + e);
				e.printStackTrace();
			}
		}

		/**
		 * Records a purchase of the channel at pos. The transaction id is phone, an underscore and
		 * the current time in milliseconds, and a price of 10 becomes 10000000 micros.
		 */
		public void onPurchaseCompleted()
		{
			// prices are sent in micros
			Transaction myTrans = new Transaction.Builder(
					phone + "_" + System.currentTimeMillis(),
					price * 1000000)
					.setAffiliation("Hello1 App Store")
					.setTotalTaxInMicros(0L)
					.setShippingCostInMicros(0L)
					.setCurrencyCode("INR")
					.build();

			myTrans.addItem(new Transaction.Item.Builder(
					"Channel ID ::" + UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name,
					price * 1000000, 1L)
					.setProductCategory("Live Tv")
					.build());

			Tracker myTracker = EasyTracker.getTracker();
			myTracker.sendTransaction(myTrans);
		}

	}

	/**
	 * Works on a new thread. When online it takes the auth key from user_login_vect first and
	 * otherwise from login_vect, and when offline it shows a toast on the UI thread.
	 */
	public void Clicked_show_category()
	{

		Thread th = new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				String authKye = null;

				NetWork_Checking network = new NetWork_Checking(
						SubscribeDetailActivity.this);
				if (network.netstatus)
				{
					if (UserVariables.user_login_vect != null
							&& UserVariables.user_login_vect.size() > 0)
					{
						authKye = UserVariables.user_login_vect.get(0).authkye;

					}
					else if (UserVariables.login_vect != null
							&& UserVariables.login_vect.size() > 0)
					{
						authKye = UserVariables.login_vect.get(0).authKey;
					}

				}
				else
				{

					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							Toast
									.makeText(
											SubscribeDetailActivity.this,
											"No internet connection is found. Please connect to internet & try again.",
											Toast.LENGTH_LONG).show();
						}
					});

				}

			}
		});
		th.start();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// The tracker is given this activity as its context before activityStart records the
		// screen start.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop()
	{

		super.onStop();
		// The context is set again before activityStop, so the stop is recorded against this
		// activity.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}
}
