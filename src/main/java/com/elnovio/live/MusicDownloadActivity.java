/*
 * Shows a three-column grid of downloadable music items and, when one is tapped, either downloads
 * it or opens its detail screen. onCreate checks the network, then a background task calls
 * postPackInfo1 for the subscriber's offer and PostData for the music list, and the grid is bound
 * to UserVariables.music_download once that task ends. A tap repeats the offer request and reads
 * the purchase flag from UserVariables.my_vids_detail. If the item is purchased, postDownloadData
 * fetches a delivery record and ThreadProgress streams the file to external storage behind a
 * horizontal progress dialog. Otherwise the item's fields are passed to Music_downloadDetail. The
 * mProg dialog field is shared by all these paths and reassigned by some of them.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovio.util.DownLoadParser;
import com.elnovio.util.SubscribeContentParser;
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

public class MusicDownloadActivity extends Activity {

	LinearLayout llMainLayout, llSubLayout;
	LayoutInflater inflator;
	GridView gvFeaturedChannels;
	private PacakgeParser packageParser;
	SharedPreferences.Editor editor;
	SharedPreferences mySharedPre;
	/**
	 * Holds the initial loading task; its onPostExecute sets the field back to null.
	 */
	AsyncTask<Void, Void, Void> aTask;
	/**
	 * Created in onCreate as a "Please wait..." spinner and replaced by startDownloading with a
	 * horizontal 0-100 bar. The click handler and ThreadProgress show, update and dismiss
	 * whichever instance the field holds at that moment.
	 */
	ProgressDialog mProg;
	/**
	 * Used only in onPurchaseCompleted, which multiplies it by 1,000,000 in int arithmetic to get
	 * micros. For example, 12 becomes 12,000,000, and the product stays exact only for values up
	 * to 2147.
	 */
	public int price;
	ImageLoader imgLoader;
	/**
	 * spf, sp and xr are shared by postDownloadData and postPackInfo1, and each call builds fresh
	 * instances into them before parsing.
	 */
	private SAXParserFactory spf;

	private SAXParser sp;
	private XMLReader xr;
	Intent in;
	AutoCompleteTextView tvSearch;
	TextView tvMoreChannels;

	String key = "YOUR_API_KEY";
	private Context context = null;
	/**
	 * getView overwrites this on every cell it renders, so it holds the position of the last cell
	 * drawn, not necessarily the one tapped.
	 */
	public int pos;
	private DefaultHttpClient client;
	private HttpPost httppost;
	/**
	 * Read from the "mobile_number" preference in onCreate; null when none has been saved.
	 */
	public String phone;
	public String CtegId = "11154";
	ImageLooader imgLooader;
	PostData post;
	String def = "music";

	/**
	 * Dialog id passed to onCreateDialog and to showDialog/dismissDialog.
	 */
	public static final int progress_bar_type = 0;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context = MusicDownloadActivity.this;
		inflator = getLayoutInflater();
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// Inflated without a parent and then added to the main layout, so the music screen sits
		// inside the shared dashboard frame.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.music_main_layout, null);
		llMainLayout.addView(llSubLayout);
		Button music = (Button) findViewById(R.id.music);
		Button first_tab = (Button) findViewById(R.id.btnMy_Channels1);
		Button second_tab = (Button) findViewById(R.id.btnMy_Videos);
		Button third_tab = (Button) findViewById(R.id.btnMy_Movies);
		// Highlights the music and download tabs and shows the other two tabs in their normal
		// state.
		music.setBackgroundResource(R.drawable.music_hover);
		first_tab.setBackgroundResource(R.drawable.download_hover);
		second_tab.setBackgroundResource(R.drawable.categories);
		third_tab.setBackgroundResource(R.drawable.playlist);
		View currentView = this.getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(MusicDownloadActivity.this, context, currentView, false, true, true, def);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		CommonData.purchage = 1;
		imgLoader = new ImageLoader(MusicDownloadActivity.this);
		imgLooader = new ImageLooader();
		post = new PostData(MusicDownloadActivity.this);
		mProg = new ProgressDialog(this);
		// The tap handler makes HTTP requests on the UI thread. Newer API levels reject that under
		// the default thread policy, so every check is lifted here.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		// Stored preferences supply mobile_number, D_offer and Auth_Key, which the requests below
		// read.
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		phone = mySharedPre.getString("mobile_number", null);
		mProg.setMessage("Please wait...");
		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(3);
		// Each column gets a third of the screen width minus 10 px; for example, a 720 px display
		// gives 230 px columns.
		gvFeaturedChannels.setColumnWidth((width / 3 - 10));
		mProg.setCancelable(false);
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", Context.MODE_PRIVATE);// -----------SharePreference---------------
		editor = mySharedPre.edit();
		network = new NetWork_Checking(MusicDownloadActivity.this);

		// Reads the id and name of the preferred APN without storing them. Any failure, such as a
		// null cursor, a missing column or a denied permission, is caught and sent as an analytics
		// event, so onCreate carries on.
		try {
			final String PREFERRED_APN_URI = "content://telephony/carriers/preferapn";
			final Uri PREFERRED_APN_URI_OBJ = Uri.parse(PREFERRED_APN_URI);
			final Cursor c = getContentResolver().query(PREFERRED_APN_URI_OBJ, null, null, null, null);
			c.moveToFirst();
			int idIndex = c.getColumnIndex("_id");
			c.getShort(idIndex);
			String NAME = "name";
			int index = c.getColumnIndex(NAME);
			c.getString(index);

		} catch (Exception e) {
			System.out.println("error in parsing APN:----" + e);
			EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: PREFERRED_APN_URI ", e.toString(),
					(long) 0);
			e.printStackTrace();
		}

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		TelephonyManager Tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Nothing is requested when NetWork_Checking reports no connection; the user only sees the
		// network toast.
		if (network.netstatus) {
			aTask = new AsyncTask<Void, Void, Void>() {
				ProgressDialog mProgressDialog = new ProgressDialog((MusicDownloadActivity.this));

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
					System.out.println(mySharedPre.getString("D_offer", null) + " cid>>>>>>");
					// The offer request runs before the music list request, so purchase data is in
					// place before the grid can be tapped.
					postPackInfo1(mySharedPre.getString("D_offer", null), mySharedPre.getString("Auth_Key", null));
					System.out.println(mySharedPre.getString("D_offer", null) + "D_offer");
					post.music_download_content(CommonData.musicHome, mySharedPre.getString("Auth_Key", null));
					System.out.println("doin 2");
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// The result is bound only while the loading dialog is still showing, which it
					// is on the normal path because the dialog cannot be cancelled.
					if (mProgressDialog.isShowing()) {
						System.out.println("post.....");
						try {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							aTask = null;
							System.out.println("price " + UserVariables.my_vids_price.size());
							for (int i = 0; i < UserVariables.my_vids_price.size(); i++) {
								System.out.println("price & id " + UserVariables.my_vids_price.get(i));
							}
							if (UserVariables.my_vids_price.size() > MY_TV.my_tv) {
							}

							// The adapter is created only for a non-null, non-empty list;
							// otherwise the grid stays empty and a toast explains it.
							if (UserVariables.music_download != null && UserVariables.music_download.size() > 0) {

								ImageAdapter img = new ImageAdapter(UserVariables.music_download);
								gvFeaturedChannels.setAdapter(img);
								gvFeaturedChannels.setTextFilterEnabled(true);
							} else
								Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG)
										.show();
						} catch (Exception e) {
							EasyTracker.getTracker().sendEvent("Exception", " Featured Channel:: Featured Thread ",
									e.toString(), (long) 0);
							System.out.println("Feachered channel " + e);
							e.printStackTrace();
						}
					}
				};
			};
			// The three null parameters are ignored by doInBackground.
			aTask.execute(new Void[] { null, null, null });
		} else {
			mProg.dismiss();
			Toast.makeText(MusicDownloadActivity.this, "Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}

	NetWork_Checking network;

	/**
	 * Binds each entry of UserVariables.music_download to a thumbnail-and-title cell and turns a
	 * thumbnail tap into a download or a detail-screen launch.
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * The running download thread; the dialog's Cancel button interrupts it.
		 */
		ThreadProgress mThreadProgress;
		String msg;
		String file_url = "";
		/**
		 * Last computed download percentage, 0 to 100 for a known content length; Cancel resets it
		 * to 0.
		 */
		int progressValue = 0;
		/**
		 * URL that startDownloading stores before it starts ThreadProgress, which reads it from
		 * here.
		 */
		String f_url = "";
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
		 * Writes the vector back into the static list, so later reads in this adapter and
		 * elsewhere see the same object.
		 */
		public ImageAdapter(Vector data) {
			UserVariables.music_download = data;
		}

		/**
		 * Returns the list size on both branches, whatever MY_TV.my_tv holds.
		 */
		public int getCount() {
			if (MY_TV.my_tv == 0)
				return UserVariables.music_download.size();
			else
				return UserVariables.music_download.size();

		}

		/**
		 * Cells are looked up by position in the static list only, so item and id lookups are not
		 * implemented.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycles the passed view when one is given and inflates grid_view2 only for a new cell.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			pos = position;
			ImageView iv = null;
			LayoutInflater li = getLayoutInflater();
			if (view == null)
				view = li.inflate(R.layout.grid_view2, parent, false);
			try {
				iv = (ImageView) view.findViewById(R.id.thumbnail);
				// The icon URL is trimmed and its inner spaces become %20; for example, " a b.png
				// " loads as "a%20b.png".
				imgLoader.DisplayImage(UserVariables.music_download.get(position).deviceIconUrl.trim()
						.replace(" ", "%20"), iv);

				TextView tv = (TextView) view.findViewById(R.id.title);
				tv.setText(UserVariables.music_download.get(position).name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					mProg.show();
					// Repeats the offer request synchronously so the purchase flag read below is
					// current.
					postPackInfo1(mySharedPre.getString("D_offer", null), mySharedPre.getString("Auth_Key", null));

					System.out.println(UserVariables.my_vids_detail.get(0).isPurchased + " <<offerrrrrrrrrrrrrrr "
							+ UserVariables.my_vids_detail.size());
					// Only the first entry of my_vids_detail decides, and any value containing
					// "true" counts as purchased. An empty list makes get(0) throw here.
					if (UserVariables.my_vids_detail.get(0).isPurchased.contains("true")) {

						System.out.println(UserVariables.music_download.get(position).pricingID + " price ID");
						// postDownloadData empties vect_download before its request, so the
						// null-or-empty check that follows means this tap produced no delivery
						// record.
						postDownloadData(mySharedPre.getString("Auth_Key", null),
								UserVariables.music_download.get(position).cId,
								UserVariables.music_download.get(position).pricingID);
						if (UserVariables.vect_download == null || UserVariables.vect_download.isEmpty()) {
							mProg.dismiss();
							Toast.makeText(context, "Some Server Problem please try again.", Toast.LENGTH_LONG).show();
							return;
						}
						// Appends "&m=91" and the stored mobile number to the delivery URL. When
						// no number is saved, the literal "Mo number" is appended instead.
						file_url = UserVariables.vect_download.get(0).DeliveryUrl + "&m=91"
								+ mySharedPre.getString("mobile_number", "Mo number");
						System.out.println("File url " + file_url);
						// The download starts only when ShowHeaderService reports an SD card. The
						// spinner is dismissed first because startDownloading replaces mProg with
						// its own bar.
						if (ShowHeaderService.isSdCardPresent()) {
							mProg.dismiss();
							startDownloading(file_url);
							Toast.makeText(getApplicationContext(), "Please Go Media Folder", Toast.LENGTH_LONG)
									.show();
						} else {
							mProg.dismiss();
							Toast.makeText(context, "SD Card NOT Present", Toast.LENGTH_LONG).show();
						}

					} else {
						// For an unpurchased item, its name, descriptions, large icon, pricing id
						// and class id go to the detail screen as extras.
						mProg.dismiss();
						Intent intent = new Intent(MusicDownloadActivity.this, Music_downloadDetail.class);
						Bundle b = new Bundle();
						b.putString("name", UserVariables.music_download.get(position).name);
						b.putString("lDesc", UserVariables.music_download.get(position).longDesc);
						b.putString("sDesc", UserVariables.music_download.get(position).shortDescription);
						b.putString("url", UserVariables.music_download.get(position).largeIconUrl);
						b.putString("pricing_id", UserVariables.music_download.get(position).pricingID);
						b.putString("class_id", UserVariables.music_download.get(position).classId);
						intent.putExtras(b);
						startActivity(intent);

					}
				}
			});
			return view;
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

		/**
		 * Each call starts a new ThreadProgress. The bar cannot be dismissed by back or an outside
		 * touch, so Cancel is the only way out before completion.
		 */
		public void startDownloading(final String f_url) {
			this.f_url = f_url;
			mProg = new ProgressDialog(context);
			mProg.setMessage("Downloading file. Please wait...");
			mProg.setIndeterminate(false);
			mProg.setMax(100);
			mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProg.setCancelable(false);

			mProg.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Interruption is checked by ThreadProgress's read loop, which stops and
					// deletes the partial file.
					mThreadProgress.interrupt();
					progressValue = 0;
					mProg.setProgress(progressValue);
					dialog.dismiss();
					Toast.makeText(context, "Downloading Cancel", Toast.LENGTH_LONG).show();

				}
			});
			mProg.show();

			mThreadProgress = new ThreadProgress();
			mThreadProgress.start();

		}

		public String getFileName(final String fileUrl) {
			if (fileUrl.contains("?")) {
				String withoutQuery = fileUrl.substring(0, fileUrl.indexOf("?"));
				return withoutQuery.substring(withoutQuery.lastIndexOf("/") + 1);
			}
			return "temp";
		}

		class DownloadFileFromURL extends AsyncTask<String, String, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(progress_bar_type);
			}

			/**
			 * Downloading file in background thread
			 * */
			@Override
			protected String doInBackground(String... f_url) {
				int count;
				try {
					URL url = new URL(f_url[0]);
					System.out.println("In do in back ground");
					URLConnection conection = url.openConnection();
					conection.connect();
					// this will be useful so that you can show a tipical 0-100%
					// progress bar
					int lenghtOfFile = conection.getContentLength();

					// download the file
					InputStream input = new BufferedInputStream(url.openStream(), 8192);
					String downloaded_file_name = getFileName(f_url[0]);
					String PATH = ShowHeaderService.getExternalDirectoryFolder();
					File file = new File(PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
					File outputFile = new File(file, downloaded_file_name.toString());

					// Output stream
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress....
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
			@Override
			protected void onProgressUpdate(String... progress) {
				// setting progress percentage
				mProg.setProgress(Integer.parseInt(progress[0]));
			}

			@Override
			protected void onPostExecute(String file_url) {
				dismissDialog(progress_bar_type);
			}

		}

		/**
		 * Streams f_url into the external download folder in 1 KB chunks and updates the shared
		 * bar as it goes.
		 */
		public class ThreadProgress extends Thread implements Runnable {

			public void run() {
				try {
					URL url = new URL(f_url);
					URLConnection conection = url.openConnection();
					conection.connect();
					// this will be useful so that you can show a
					// tipical 0-100%
					// progress bar
					int lenghtOfFile = conection.getContentLength();
					System.out.println(lenghtOfFile + " lenth of file");
					// download the file
					InputStream input = new BufferedInputStream(url.openStream(), 8192);
					String downloaded_file_name = getFileName(f_url);
					String PATH = ShowHeaderService.getExternalDirectoryFolder();
					File file = new File(PATH);
					if (!file.exists()) {
						file.mkdirs();
					}
					// The file is named by getFileName, so a file with the same name in that
					// folder is overwritten.
					File outputFile = new File(file, downloaded_file_name.toString());

					// Output stream
					OutputStream output = new FileOutputStream(outputFile);

					byte data[] = new byte[1024];

					long total = 0;
					int count;
					// Stops at end of stream or as soon as Cancel has interrupted this thread.
					while ((count = input.read(data)) != -1 && !(MusicDownloadActivity.ImageAdapter.this.mThreadProgress
							.isInterrupted())) {
						total += count;
						// For example, 51,200 bytes of 102,400 gives 50.
						progressValue = (int) ((total * 100) / lenghtOfFile);

						Message message = new Message();
						message.arg1 = progressValue;
						mProg.setProgress(progressValue);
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
					System.out.println("download failed " + e);
					mProg.dismiss();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Downloading failed, please try again.", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}

		/**
		 * Requests the delivery record for one content id and pricing id. The parameters travel in
		 * the query string of a POST with no body, and the response is parsed by DownLoadParser.
		 */
		public void postDownloadData(String authKey, String cId, String pId) {
			UserVariables.vect_download = null;	// no earlier item's delivery is kept if this one fails
			try {

				client = new DefaultHttpClient();
				// CommonData.url resolves the base endpoint. The action, auth key, content id,
				// pricing id and token flag are then appended as they are, without URL encoding.
				String URL = CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?") + "action=" + "delivery"
						+ "&authKey=" + authKey + "&cId=" + cId + "&pId=" + pId + "&isTokenReq=true";
				URL = URL.trim();
				httppost = new HttpPost(URL);
				// the query carries the auth key, so only the endpoint is logged
				System.out.println("URL : " + URL.substring(0, URL.indexOf('?')));
				String xmlStream;

				httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");

				HttpResponse response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				InputStream ir = resEntityGet.getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(ir));
				StringBuilder sb = new StringBuilder();
				String line;
				// Lines are joined without separators, so the response is parsed as one line of
				// XML.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				xmlStream = sb.toString();
				// Every "&amp;" is swapped for a marker string before parsing, so the handler
				// receives that marker rather than a decoded "&" inside values.
				xmlStream = xmlStream.replace("&amp;", "ITSHOULDREMOVE");
				br.close();
				InputStream xmlInput = new ByteArrayInputStream(xmlStream.getBytes());
				InputSource insrc = new InputSource(new InputStreamReader(xmlInput));

				try {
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

					if (insrc != null) {
						xr.parse(insrc);
					}
				} catch (SAXException e) {
					System.out.println("hi1" + e);
					System.out.println("Catch 3 : " + e);
				}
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
		 * Sends an analytics transaction whose id joins phone and the current time in
		 * milliseconds. Revenue is price in micros, and the one item is named from featuredChannel
		 * at pos.
		 */
		public void onPurchaseCompleted() {
			// Transaction object holds the details of the transaction.
			// You must assign it a transaction ID and an affiliation.
			Transaction myTrans = new Transaction.Builder(phone + "_" + System.currentTimeMillis(), price * 1000000) // (String transactionId, long revenueInMicros)
					.setAffiliation("Sample App Store").setTotalTaxInMicros(0).setShippingCostInMicros(0)
					.setCurrencyCode("INR").build();

			// Create item and add it to the transaction.
			myTrans.addItem(new Transaction.Item.Builder("Channel ID ::" + UserVariables.featuredChannel.get(pos).Id,
					UserVariables.featuredChannel.get(pos).ch_name, price * 1000000, 1) // price is in micro of rupee
					.setProductCategory("Live Tv").build());

			Tracker myTracker = EasyTracker.getTracker();

			myTracker.sendTransaction(myTrans);

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The tracker gets this activity as its context before activityStart so the session is
		// tied to this screen.
		EasyTracker.getInstance().setContext(this);

		EasyTracker tracker_Obj = EasyTracker.getInstance();
		tracker_Obj.setContext(this);
		tracker_Obj.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().setContext(this);

		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Posts action "cont" with the auth key and hands the UTF-8 response to
	 * SubscribeContentParser. The cId sent comes from the D_offer preference with newlines
	 * removed, while ClassID is only logged. A missing D_offer throws on replace and falls to the
	 * last catch.
	 */
	private void postPackInfo1(String ClassID, String AUTH_KEY) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			// Post Data
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("action", "cont"));
			System.out.println(ClassID + "?????CID");
			postParameters.add(new BasicNameValuePair("cId", mySharedPre.getString("D_offer", null).replace("\n", "")));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));

			request.setEntity(new UrlEncodedFormEntity(postParameters));

			HttpResponse response = client.execute(request);
			HttpEntity resEntityGet = response.getEntity();

			InputSource insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				SubscribeContentParser categoryMainParser = new SubscribeContentParser();
				xr.setContentHandler(categoryMainParser);
			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(),
						(long) 0);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(),
						(long) 0);
				e.printStackTrace();
			}

			if (insrc != null) {
				xr.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception", " DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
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
