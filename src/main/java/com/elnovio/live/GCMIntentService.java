/*
 * Receives push messages through the GCM base service, asks a backend what each message should do,
 * and posts a status-bar notification whose tap opens a matching screen. On registration the
 * registration ID is saved in shared preferences and passed to ServerUtilities.register. For each
 * message, generateNotification fetches action text with getPushAction, splits it into a category,
 * a type and an ID, and starts a background login that refreshes the stored auth key. It then runs
 * the pack, featured, offer or content request that the category calls for, which fills
 * UserVariables, and uses those results to pick the activity. The static fields mySharedPre, ID,
 * packItem and packPush carry state between these helpers.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;

import com.elnovio.util.SubscribeContentParser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The lint suppression covers the toLowerCase calls without a locale that are used to match the
 * message category.
 */
@SuppressLint("DefaultLocale")
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Static so that the static getPushAction can read the mobile number and registration ID. It
	 * is assigned in onRegistered and in generateNotification, and getPushAction needs one of them
	 * to have run first.
	 */
	public static SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	public Tracker tracker;
	/**
	 * Only one of these two parser fields is created on each postPushInfo call, chosen by
	 * packPush.
	 */
	private FeaturedParser myFeaturedParser;
	private PacakgeParser myRssParser;
	/**
	 * Set from the third and second fields of the push action text, then sent by postPushInfo as
	 * the id and type parameters. They are static, so they stay readable after the notification is
	 * posted.
	 */
	public static String ID = "", packItem = "";
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	Intent notificationIntent;
	Activity activity;
	/**
	 * Set to 1 when the push type contains "pack" and to 0 for other live pushes; postPushInfo
	 * reads it to choose a parser.
	 */
	public static int packPush;
	Context context;
	/**
	 * The worker threads in getChannel and loginOnCDS share this instance to call postShowInfo and
	 * login_cds.
	 */
	PostData psdata = new PostData(context);

	public GCMIntentService() {

		// The base service uses this sender ID when it registers with GCM.
		super(CommonUtilities.SENDER_ID);
		System.out.println("GCM passed");
	}

	/**
	 * Method called on device registered
	 * **/
	@Override
	protected void onRegistered(Context context, String registrationId) {

		// Uses the same preferences file that generateNotification and getPushAction read, so the
		// ID stored here is later sent as gcmId.
		mySharedPre = context.getApplicationContext().getSharedPreferences(
				"bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		Log.i(TAG, "Device registered: regId = " + registrationId);
		editor.putString("regId", registrationId);
		editor.commit();
		// Sends the new ID to the app server together with ConfirmOtp.mob and
		// ConfirmOtp.extraInfo.
		ServerUtilities.register(context, ConfirmOtp.mob, registrationId,
				ConfirmOtp.extraInfo);
	}

	/**
	 * Method called on device un registred
	 * 
	 * **/
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// The value under the price key becomes both the notification ticker text and the msg
		// parameter that getPushAction sends.
		String message = intent.getExtras().getString("price");
		generateNotification(context, message);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// This fixed text takes the same path as a real message, so the server is also asked for
		// an action for it.
		String message = "Deleted pending messages";
		generateNotification(context, message);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returns the base class's decision on whether to retry.
		return super.onRecoverableError(context, errorId);

	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private void generateNotification(Context context, String message) {
		// The preferences and editor are reloaded here so that getPushAction, the worker thread in
		// loginOnCDS and the reads below work even if onRegistered did not run in this process.
		mySharedPre = context.getApplicationContext().getSharedPreferences(
				"bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		UserVariables.gcm = 1;
		int icon = R.drawable.bsnl_icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Built with the old constructor; the branches below attach the content intent, and if no
		// branch matches, the notification is shown without one.
		Notification notification = new Notification(icon, message, when);
		System.out.println("msge ::::::::" + message + "::::" + when);
		// Only spaces are encoded, because the text is appended directly to the query string in
		// getPushAction; for example "New pack" becomes "New%20pack".
		String encodedMessage = message.trim().replace(" ", "%20");
		String response = getPushAction(encodedMessage);
		if (response == null) {
			response = "";
		}
		// Example: if the text after the marker is "nData:Live TV|pack@123", then substring(dataAt
		// + 6) skips "nData" and one separator and yields "Live TV|pack@123". Replacing | with @
		// and then splitting gives ["Live TV", "pack", "123"]. If "nData" is missing, dataText is
		// empty and the split returns [""].
		int dataAt = response.indexOf("nData");
		String dataText = dataAt < 0 ? "" : response.substring(dataAt + 6);
		String fieldText = dataText.replace("|", "@");
		String[] fields = fieldText.split("@");
		System.out.println(":::::::" + fieldText);
		String title = context.getString(R.string.app_name);
		System.out.println("moblibe jkfhasf "
				+ mySharedPre.getString("mobile_number", "Mo number"));
		// Starts the login on another thread without waiting, so the Auth_Key reads further down
		// can still see the key saved earlier.
		loginOnCDS("91"
				+ mySharedPre.getString("mobile_number", "Mo number"));
		// With fewer than three fields, for example a response without the marker, no branch runs
		// and the notification has no tap action.
		if (fields != null && fields.length > 2) {
			// Newlines are removed so they are not sent in the request parameters of postPushInfo
			// and postContentInfo.
			ID = fields[2].replace("\n", "");
			packItem = fields[1].replace("\n", "");
			System.out.println(fields[0] + "," + fields[1] + "," + fields[2] + " ");
			// The category is a substring match on the lowercased first field, tested in the order
			// live, music, video. A field that contains both "live" and "music" therefore takes
			// this branch.
			if (fields[0] != null
					&& (fields[0].toLowerCase().contains("live") || fields[0]
							.toLowerCase().contains("live tv"))) {
				System.out.println("in live tv ID " + ID);
				// For a pack push, the selection state is reset, the pack info is fetched on this
				// thread, and the channel list fetch is started in the background.
				if (packItem.contains("pack")) {
					packPush = 1;
					CommonData.selectedPosition = 0;
					MY_TV.my_tv = 0;
					postPushInfo();
					getChannel(ID, context);
					// packVect is read after postPushInfo has finished parsing; if it is still
					// null, the user is sent to MY_TV instead of the pack details.
					if (UserVariables.packVect == null) {
						Intent notificationIntent = new Intent(context, MY_TV.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);
					} else {
						Intent notificationIntent = new Intent(context,
								ChannelPackDetailsNew.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);
					}
				} else {
					// For a non-pack live push, postPushInfo uses FeaturedParser, and the target
					// screen depends on whether featuredChannel was filled.
					packPush = 0;
					postPushInfo();
					if (UserVariables.featuredChannel == null) {
						Intent notificationIntent = new Intent(context, MY_TV.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);
					} else {
						Intent notificationIntent = new Intent(context,
								FeaturedChannelGCM.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);
					}
				}
			} else if (fields[0] != null
					&& (fields[0].toLowerCase().contains("music"))) {
				System.out.println("in musix tv");
				// postOfferInfo reads D_offer from the preferences itself; its first argument is
				// only printed.
				postOfferInfo(mySharedPre.getString("D_offer", null), mySharedPre.getString("Auth_Key", null));
				System.out.println("is purchge equel to "+ UserVariables.my_vids_detail);
				// no offer loaded (no D_offer pref, or the fetch failed): the music home, which loads the offer itself
				if (UserVariables.my_vids_detail == null || UserVariables.my_vids_detail.isEmpty()
						|| UserVariables.my_vids_detail.get(0).isPurchased.contains("true")) {
				
					// Reached when no offer was parsed or when the first item's isPurchased
					// contains "true"; an offer that is not purchased opens Music_downloadDetail
					// instead.
					Intent notificationIntent = new Intent(context,
							MusicDownloadActivity.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent intent = PendingIntent.getActivity(context,
							0, notificationIntent, 0);
					notification.setLatestEventInfo(context, title, message,
							intent);
				}
				else{
					Intent notificationIntent = new Intent(context,
							Music_downloadDetail.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent intent = PendingIntent.getActivity(context,
							0, notificationIntent, 0);
					notification.setLatestEventInfo(context, title, message,
							intent);
				}
			} else if (fields[0] != null
					&& (fields[0].toLowerCase().contains("videos") || fields[0]
							.toLowerCase().contains("video"))) {
				System.out.println("in video tv");
				try {
					if (ID.contains("-")) {
						// An ID containing "-" is treated as a content class ID and fetched on
						// this thread. The reads below take the first entry of my_vids_detail, so
						// an empty result throws, and the catch leaves the notification without a
						// tap action.
						postContentInfo(ID,mySharedPre.getString("Auth_Key", null));
						System.out.println("name to bata ::"
								+ UserVariables.my_vids_detail.get(0).name);
						Bundle b = new Bundle();
						b.putString("name",
								UserVariables.my_vids_detail.get(0).name);
						b.putString("lDesc",
								UserVariables.my_vids_detail.get(0).longDesc);
						b.putString(
								"sDesc",
								UserVariables.my_vids_detail
										.get(0).shortDescription);
						b.putString(
								"url",
								UserVariables.my_vids_detail
										.get(0).smallIconUrl);
						b.putString("price", UserVariables.my_vids_price.get(3));
						b.putString("price1",
								UserVariables.my_vids_price.get(5));
						b.putString("Cid",
								UserVariables.my_vids_detail.get(0).classId);
						System.out.println("PID "
								+ UserVariables.my_vids_detail.get(0).pricingID
								+ " CID "
								+ UserVariables.my_vids_detail.get(0).classId);

						Intent notificationIntent = new Intent(context,
								Music_Detail.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);

					} else {
						// An ID without a hyphen opens the music listing, and no content fetch is
						// made.
						Intent notificationIntent = new Intent(context,
								MusicActivity.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent intent = PendingIntent.getActivity(
								context, 0, notificationIntent, 0);
						notification.setLatestEventInfo(context, title,
								message, intent);
					}

				} catch (Exception e) {
					// Errors in the video branch are only printed, and the notification is still
					// posted below.
					e.printStackTrace();
				}
			}
		}

		// Auto-cancel, vibrate and play the default sound
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The defaults are OR-ed in so that the auto-cancel flag set just above is kept; vibration
		// and sound use the system defaults.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// The notification ID is always 0, so each push replaces the one before it instead of
		// stacking.
		notificationManager.notify(0, notification);
	}

	/**
	 * Posts action=cont with the class ID and auth key to the subscriber API and feeds the UTF-8
	 * response to SubscribeContentParser on the calling thread. generateNotification then reads
	 * the result from UserVariables.my_vids_detail. Every failure is reported as a tracker event
	 * and is not rethrown.
	 */
	public void postContentInfo(String ClassID, String AUTH_KEY) {

		try {
			DefaultHttpClient client = new DefaultHttpClient();

			HttpPost request = new HttpPost(
					CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("action", "cont"));
			System.out.println(ClassID + "?????CID");
			postParameters.add(new BasicNameValuePair("cId", ClassID));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));
			request.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = client.execute(request);
			HttpEntity resEntityGet1 = response.getEntity();
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet1.getContent(), "utf-8"));
			// spf, sp and xr are fields shared with postOfferInfo and postPushInfo, so these
			// helpers should not run at the same time on one instance.
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();

				SubscribeContentParser categoryMainParser = new SubscribeContentParser();
				xr.setContentHandler(categoryMainParser);

			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			}
			if (insrc != null) {
				// If parser setup failed above, xr is whatever an earlier call left, or null on
				// the first call; a null makes parse throw into the catch-all below.
				xr.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (Exception e) {
			// The catch-all reports the error and returns normally, leaving UserVariables as the
			// parser left them.
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the channel list for the given ID on a new thread that no one waits for. It first
	 * empties channelVect when it exists, so the fetch starts from an empty list.
	 */
	private void getChannel(final String Id, final Context ctx) {

		Thread th = new Thread(new Runnable() {
			

			@Override
			public void run() {

				if (UserVariables.channelVect != null) {
					UserVariables.channelVect.removeAllElements();
					psdata.postShowInfo(CommonData.url("http://tvportal.example/tvapi/GetAllChannels"),"rtsp", Id, "Android", "2.3", mySharedPre.getString(
							"mobile_number", "Mo number"),"");
				} else {
					psdata.postShowInfo(CommonData.url("http://tvportal.example/tvapi/GetAllChannels"),"rtsp", Id, "Android", "2.3", mySharedPre.getString(
							"mobile_number", "Mo number"),"");
				}
			}
		});
		th.start();
	}

	/**
	 * Works like postContentInfo, but the cId sent is the stored D_offer with newlines removed. If
	 * D_offer is missing, replace throws a NullPointerException, which the final catch reports,
	 * and my_vids_detail is left as it was.
	 */
	private void postOfferInfo(String ClassID, String AUTH_KEY) {

		try {
			DefaultHttpClient client = new DefaultHttpClient();

			HttpPost request = new HttpPost(
					CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));

			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("action", "cont"));
			System.out.println(ClassID + "?????CID");
			postParameters.add(new BasicNameValuePair("cId",mySharedPre.getString("D_offer", null).replace("\n", "")));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));
			request.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = client.execute(request);
			HttpEntity resEntityGet1 = response.getEntity();
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet1.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();

				SubscribeContentParser categoryMainParser = new SubscribeContentParser();
				xr.setContentHandler(categoryMainParser);

			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a URL with msisdn set to 91 plus the stored mobile number, gcmId and msg, sends it as
	 * a POST using Commons HttpClient, and returns the response body. Any exception after the URL
	 * is built gives null. The URL is built outside the try, so mySharedPre must be assigned
	 * first.
	 */
	public static String getPushAction(String msg) {
		String response = null;
		// If the preferences lack these keys, the placeholder defaults "Mo number" and "regId" are
		// sent as they are.
		String url = CommonData.url("http://tvportal.example:9080/tvapi/getCallBackActionForPN?msisdn=91")
				+ mySharedPre.getString("mobile_number", "Mo number")
				+ "&gcmId="
				+ mySharedPre.getString("regId", "regId")
				+ "&msg=" + msg;
		try {
			HttpClient httpClient = new HttpClient();
			PostMethod po = new PostMethod(new String(url.getBytes(), "UTF-8"));
			System.out
					.println("http://tvportal.example:9080/tvapi/getCallBackActionForPN?msisdn=91"
							+ mySharedPre.getString("mobile_number", "Mo number")
							+ "&gcmId="
							+ mySharedPre.getString("regId", "regId")
							+ "&msg=" + msg);
			httpClient.executeMethod(po);
			response = po.getResponseBodyAsString();
			System.out.println();
			System.out.println("Response " + response);

		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null here means the request failed; generateNotification turns it into an empty string.
		return response;
	}

	/**
	 * Posts type=packItem, msisdn and id=ID to the pack info API, then parses the reply with
	 * PacakgeParser when packPush is 1 or FeaturedParser when it is 0. generateNotification sets
	 * ID, packItem and packPush before calling this, and it runs on the calling thread.
	 */
	private void postPushInfo() {

		String msisdn = "91"
				+ mySharedPre.getString("mobile_number", "Mo number");
		System.out.println("GCM msisdn " + msisdn);
		try {
			DefaultHttpClient client = new DefaultHttpClient();

			HttpPost request = new HttpPost(
					CommonData.url("http://tvportal.example:9080/tvapi/getPackInfoForPN"));

			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("type", packItem));
			postParameters.add(new BasicNameValuePair("msisdn", msisdn));
			postParameters.add(new BasicNameValuePair("id", ID));
			request.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = client.execute(request);
			HttpEntity resEntityGet1 = response.getEntity();
			InputSource insrc = new InputSource(new InputStreamReader(
					resEntityGet1.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// Any packPush value other than 0 or 1 leaves xr with the handler from an earlier
				// parse.
				if (packPush == 1) {
					myRssParser = new PacakgeParser();
					xr.setContentHandler(myRssParser);
				} else if (packPush == 0) {
					myFeaturedParser = new FeaturedParser();
					xr.setContentHandler(myFeaturedParser);
				}

			} catch (ParserConfigurationException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			} catch (SAXException e) {
				EasyTracker.getTracker().sendEvent("Exception",
						" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}

		} catch (SAXException e) {
			System.out.println("hi1" + e);
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (UnsupportedEncodingException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (ClientProtocolException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
		} catch (IOException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println(e);
		} catch (ParseException e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);

		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception",
					" DashBoard :: PostPackInfo1 ", e.toString(), (long) 0);
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}

	/**
	 * Logs in on a worker thread and saves the auth key from the first login result as Auth_Key
	 * through the shared editor field. generateNotification creates that editor, so it must run
	 * first.
	 */
	private void loginOnCDS(String mob) {
		final String mob1 = mob;
		// A fresh vector is created before the thread starts, so the size check below counts only
		// this login's results and not stale ones.
		UserVariables.user_login_vect = new Vector<>();
		Thread th = new Thread(new Runnable() {
			public void run() {
				System.out.println("Login 1");
				psdata.login_cds(mob1);

				// login details
				System.out.println("Login 2");
				if (UserVariables.user_login_vect != null
						&& UserVariables.user_login_vect.size() > 0) {

					
					if (UserVariables.user_login_vect != null
							&& UserVariables.user_login_vect.size() > 0) {
						String AUTH_KEY = UserVariables.user_login_vect
								.get(0).authkye;
						editor.putString("Auth_Key", AUTH_KEY);
						// commit writes synchronously on the worker thread, before the thread
						// ends.
						editor.commit();
					} else if (UserVariables.login_vect != null
							&& UserVariables.login_vect.size() > 0) {

						String AUTH_KEY = UserVariables.login_vect.get(0).authKey;
						editor.putString("Auth_Key", AUTH_KEY);
						editor.commit();
					}
					
				}

			}
		});
		th.start();

	}

}
