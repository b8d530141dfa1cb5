/*
 * Shows a list of TV packs fetched from a server and starts an access-code flow when one is
 * picked. onCreate posts the app version and the stored mobile number, parses the XML reply with a
 * SAX handler, and then lists the first five entries of the shared UserVariables.packVect. Tapping
 * the text view shows all of them. Tapping a pack saves its name, price, validity, id and
 * description to shared preferences. If OtpDialog.msisdn already holds ten characters it opens
 * ConfirmOtp; otherwise it generates a four-digit code, posts it with the mobile number, starts
 * ServiceCommunicator and opens VarifiOtp, and both paths finish this activity.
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
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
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
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LiveTvChannelActivity extends Activity {
	LinearLayout llMainLayout, llSubLayout;
	TextView tv;
	/**
	 * Details of the tapped pack, copied out of UserVariables.packVect before being written to
	 * preferences.
	 */
	String desc, val, pname, price, packId;
	public String mob;
	LayoutInflater inflator;
	ListView listvw;
	ImageLooader imgLooder;
	PostData post;
	private Context context = null;
	ImageLoader imgLoader;
	Intent service = null;
	/**
	 * Becomes true when the full list replaces the five-entry preview.
	 */
	boolean status = false;
	NetWork_Checking network;

	/**
	 * Version code as text, set in onCreate and sent as the ver field by both POST methods; being
	 * static, it keeps its value across instances.
	 */
	public static String ver;
	/**
	 * Four-digit access code built when a pack is tapped without a known msisdn; static and empty
	 * until then.
	 */
	public static String hexStr = "";

	/**
	 * SAX objects held as fields and rebuilt on every postPackInfo1 call.
	 */
	private PacakgeParser myRssParser;
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;

	/**
	 * Private preferences shared by both tap paths; values written through editor are persisted
	 * only when commit is called.
	 */
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	ProgressDialog mProg;
	String sim_Number;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);
		tv = (TextView) findViewById(R.id.add);
		listvw = (ListView) findViewById(R.id.list);
		network = new NetWork_Checking(LiveTvChannelActivity.this);
		post = new PostData(LiveTvChannelActivity.this);

		mProg = new ProgressDialog(LiveTvChannelActivity.this);
		mProg.setMessage("Please wait...");
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Relaxes the thread policy so the blocking HTTP calls below, which run on the UI thread,
		// are not rejected by StrictMode.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {

			// If the package lookup fails, ver keeps whatever static value it already had, or null
			// on first use.
			ver = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			System.out.println(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode+" Version code");
					} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Packs are fetched and the expand listener is attached only when netstatus is true; the
		// item-click listener further down is attached in either case.
		if (network.netstatus ) {
			try {
			
				// Runs synchronously, so packVect is read below only after the request and parse
				// have finished or failed.
				postPackInfo1();
				
				// only the first five packs are shown until "add" is tapped
				Enumeration<PackageInfo> e = UserVariables.packVect.elements();
				int i = 0;
				UserVariables.packVect5 = new Vector<PackageInfo>();
				// Copies at most five elements in order: a packVect of 8 gives entries 0 to 4, and
				// a packVect of 3 gives all 3.
				while (e.hasMoreElements() && i < 5) {

					UserVariables.packVect5.addElement(e.nextElement());
					i++;
				}
				System.out.println(UserVariables.packVect
						+ "1st pck vect and second pckvectsize  "+ UserVariables.packVect.size());
				// A null packVect already threw at elements() above and lands in the catch. So
				// this check mainly turns an empty list into a network toast, even though the
				// adapter is built from packVect5.
				if (UserVariables.packVect != null
						&& UserVariables.packVect.size() > 0) {
					 
					LiveTvAdapter adapter = new LiveTvAdapter(
							LiveTvChannelActivity.this, R.layout.list_row,				
							UserVariables.packVect5);
					listvw = (ListView) findViewById(R.id.list);
					listvw.setAdapter(adapter);
					listvw.setTextFilterEnabled(true);
				} else {
					Toast.makeText(getApplicationContext(),
							"No Network Available.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				EasyTracker
						.getTracker()
						.sendEvent(
								"Exception",
								"LiveTv_Latest:: Api PackVect is null ",
								e.toString(), 0L);
				System.out
						.println("No data found from Api PackVect is null:--"
								+ e);
				e.printStackTrace();
			}

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The preview vector is emptied before the adapter is switched to the full
						// packVect.
						UserVariables.packVect5.removeAllElements();
						status = true;
						tv.setVisibility(View.GONE);
						mProg.show();
						if (UserVariables.packVect != null
								&& UserVariables.packVect.size() > 0) {
							{

								LiveTvAdapter adapter = new LiveTvAdapter(
										LiveTvChannelActivity.this,
										R.layout.list_row,
										UserVariables.packVect);
								listvw = (ListView) findViewById(R.id.list);
								
								listvw.setAdapter(adapter);
								
								
								// Forces visible rows to redraw with the new adapter's data.
								listvw.invalidateViews();
								adapter.notifyDataSetChanged();
								listvw.setTextFilterEnabled(true);
								mProg.dismiss();
							}
						} else {
							mProg.dismiss();
							Toast.makeText(getApplicationContext(),
									"No Network Available.", Toast.LENGTH_LONG)
									.show();
						}
					} catch (Exception e) {
						EasyTracker
								.getTracker()
								.sendEvent(
										"Exception",
										"LiveTv_Latest:: Api PackVect is null ",
										e.toString(), 0L);
						System.out
								.println("No data found from Api PackVect is null:--"
										+ e);
						e.printStackTrace();
					}

				}
			});
		} else {
			Toast.makeText(LiveTvChannelActivity.this,
					"Some problem in network, please try again later.",
					Toast.LENGTH_LONG).show();
		}
		// position always indexes packVect. This is correct in preview mode too, because packVect5
		// holds packVect's first five entries in the same order.
		listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// A ten-character msisdn means the number is already known, so the user goes
				// straight to confirmation without generating a new code.
				if (OtpDialog.msisdn != null && OtpDialog.msisdn.length() == 10) {
					Intent intent = new Intent(LiveTvChannelActivity.this,
							ConfirmOtp.class);
					pname = UserVariables.packVect.get(position).packName;
					val = UserVariables.packVect.get(position).validity;
					price = UserVariables.packVect.get(position).price;
					packId = UserVariables.packVect.get(position).Id;
					desc = UserVariables.packVect.get(position).discription;

					System.out.println(UserVariables.packVect.get(position).packName
							+ " p,pr,val " + UserVariables.packVect.get(position).price
							+ " pos " + position);

					editor.putString("packname", pname);
					editor.putString("price", price);
					editor.putString("val", val);
					editor.putString("packId", packId);
					editor.putString("desc", desc);
					// Committed before startActivity so the next screen can read these keys from
					// the same preferences.
					editor.commit();
					startActivity(intent);
					// Removes this activity from the back stack, so returning does not show the
					// pack list again.
					finish();
				} else {

					try
					{
					EasyTracker.getTracker().sendEvent("Registration","Enter Mobile no", mob + ":: OK ", 0L);
					System.out.println("in line 1");
					
					Random generator = new SecureRandom();
					// nextInt(9000) yields 0 to 8999 and adding 1000 gives 1000 to 9999, so 0
					// becomes "1000" and 8999 becomes "9999".
					hexStr = ""+(generator.nextInt(9000)+1000);
					mob = CommonData.usermob;
					// Must come after hexStr and mob are set, because postOtp1 reads both fields.
					// Its own catch swallows any failure, so the commit below still runs.
					postOtp1();
					System.out.println(">>??" + mob);
					editor.putString("hex_string", hexStr);
					// This commit also persists the isOtp flag that postOtp1 may have put through
					// the same editor.
					editor.commit();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					Bundle hexMessage = new Bundle();
					// The code and the number are read back from preferences rather than from
					// fields. If mobile_number was never stored, MOBILE is null.
					hexMessage.putString("HEX", mySharedPre
							.getString("hex_string", ""));
					hexMessage.putString("MOBILE", mySharedPre
							.getString("mobile_number", null));

					System.out.println("Starting Service 1");
					service = new Intent(LiveTvChannelActivity.this,
							ServiceCommunicator.class);
					service.putExtras(hexMessage);
					if (service != null) {
						startService(service);
					} else {
						System.out.println("Null Service in Starting");
					}
					System.out.println("Starting Service 2");

					Intent intent = new Intent(LiveTvChannelActivity.this,
							VarifiOtp.class);
					// The same five pack values are saved as in the ConfirmOtp path, so either
					// next screen finds them under the same keys.
					pname = UserVariables.packVect.get(position).packName;
					val = UserVariables.packVect.get(position).validity;
					price = UserVariables.packVect.get(position).price;
					packId = UserVariables.packVect.get(position).Id;
					desc = UserVariables.packVect.get(position).discription;

					System.out.println(UserVariables.packVect.get(position).packName
							+ " p,pr,val " + UserVariables.packVect.get(position).price
							+ " pos " + position);

					editor.putString("packname", pname);
					editor.putString("price", price);
					editor.putString("val", val);
					editor.putString("packId", packId);
					editor.putString("desc", desc);
					editor.commit();
					startActivity(intent);
					finish();
				}
			}

		});
	}

	/**
	 * Posts the app name, the msisdn and the version as a form, then feeds the XML reply to a
	 * PacakgeParser content handler. onCreate reads UserVariables.packVect once this returns.
	 */
	public void postPackInfo1() {
		// Prefixes the stored number with "91", so a stored ten-digit number is sent as twelve
		// characters.
		String msisdn = "91" + mySharedPre.getString("mobile_number", null);
		System.out.println("MSISDN " + msisdn);
		HttpClient client;
		HttpPost httpPost;
		HttpResponse responseObject;
		System.out.println("hello line1");
		try {
			client = new DefaultHttpClient();
			httpPost = new HttpPost(
					CommonData.url("http://tvpacks.example:9080/api/showPackNewUser"));

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("appName", "bsnllive"));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			nameValuePairs.add(new BasicNameValuePair("ver", ver));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			responseObject = client.execute(httpPost);
			HttpEntity resEntityGet = responseObject.getEntity();

			System.out.println("res ennty get " + resEntityGet);
			System.out.println("responce " + responseObject);
			// The response body is decoded as UTF-8 regardless of the charset the server declares.
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				System.out.println("/............");
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				myRssParser = new PacakgeParser();
				System.out.println("??????????");
				xr.setContentHandler(myRssParser);
				// Turns off external general and parameter entities, so references to them in the
				// reply are not fetched or expanded.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), 0L);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), 0L);
				e.printStackTrace();
			}
			// parse drives the PacakgeParser callbacks. If the parser setup above threw, xr may be
			// null or still hold the reader from an earlier call.
			if (insrc != null)
				xr.parse(insrc);
		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" OPTDialog :: PostPackInfo1 ", e.toString(), 0L);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}
	}
	// ----postotp method---//

	private void postOtp1() {
		try {
			// Connection and read each time out after 30000 ms, or 30 seconds, and the exception
			// is caught below.
			int timeoutConnection = 30000;
			int timeoutSocket = 30000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(
					CommonData.url("http://tvpacks.example/api/GenerateOTP"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			System.out.println("mob=" + mob);
			nameValuePairs.add(new BasicNameValuePair("mobileno", mob));
			nameValuePairs.add(new BasicNameValuePair("message", hexStr));
			nameValuePairs.add(new BasicNameValuePair("appName", "bsnllive"));
			nameValuePairs.add(new BasicNameValuePair("ver", ver));

			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8");
			httpPost.setEntity(formEntity);
			// executing Post request to get response from server
			BasicHttpResponse response = (BasicHttpResponse) client
					.execute(httpPost);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Reads the whole body, appending the platform line separator after every line,
			// including the last.
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();

			String result = sb.toString();
			System.out.println("@@@@@@@ " + result);

			// Success is detected only by this substring in the body. The flag is not committed
			// here; onItemClick's later commit saves it.
			if (result.contains("Message Sent")) {
				editor.putBoolean("isOtp", true);
				// Shown directly because the method runs on the UI thread from the item-click
				// handler.
				Toast.makeText(LiveTvChannelActivity.this,
						"Your Access Code has been sent to you by SMS.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * Builds a titled alert with a single OK button that only dismisses the dialog.
	 */
	private void showDialog(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(LiveTvChannelActivity.this);
		build.setTitle("Live TV");
		build.setMessage(msg);
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}

				});
		build.show();

	}
}
