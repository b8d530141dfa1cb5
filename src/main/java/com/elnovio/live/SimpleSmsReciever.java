/*
 * Watches incoming SMS for a one-time code during registration. The three-argument constructor
 * stores the number and expected code in static fields and starts a 30-second timer thread.
 * onReceive checks the sender of the first message part and marks receipt by setting OTP_SIZE to
 * 7. It then compares every numeric token in the body with the expected code, opening ConfirmOtp
 * on a match.
 */
package com.elnovio.live;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SimpleSmsReciever extends BroadcastReceiver {
	private static final String TAG = "Message recieved";

	String pname;
	String desc;
	String price;
	private Thread thread;
	int width;
	int height;
	ProgressDialog mProg;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AsyncTask<Void, Void, Void> freeTask;
	String country_code = null;

	static String model;
	static String manuf;
	public static String mob;
	public static SharedPreferences mySharedPre;
	public static SharedPreferences.Editor editor;
	String val;
	String packId;
	Context context;

	public static String extraInfo;
	/**
	 * Serves as a receipt marker, 6 before an OTP SMS and 7 after. It is also the longest token
	 * length that counts as a possible code.
	 */
	public static int OTP_SIZE = 6;
	public static String hexStr = "";

	/**
	 * mobile, hexs and OTP_SIZE are static, so values set by the three-argument constructor are
	 * seen by any instance whose onReceive runs.
	 */
	public static String mobile = null;

	public static String hexs = null;
	public static String OTP = null;

	public SimpleSmsReciever() {

		System.out.println("one ");
	}

	public SimpleSmsReciever(String number, String hex, Context ctx) {
		System.out.println("in the ssr...........");
		mobile = number;
		hexs = hex;
		context = ctx;
		OTP_SIZE = 6;	// a new registration: no OTP SMS yet

		System.out.println("mobile " + number + " hesx " + hex);

		System.out.println("one two three");
		// after 30 s without an SMS from an OTP sender, open the manual OTP dialog
		thread = new Thread() {
			public void run() {

				try {
					synchronized (this) {

						wait(30000);

						if (OTP_SIZE != 7) {

							Intent inte = new Intent(context, OtpDialog.class);
							inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(inte);

						}

					}
				} catch (InterruptedException e) {
				}

			}
		};
		thread.start();

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("in on recieve.........");
		Bundle extras = intent.getExtras();
		this.context = context;
		Object[] pdus = (Object[]) extras.get("pdus");
		// Only the first PDU is read, so a message split into several parts is checked on its
		// first part alone.
		SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[0]);
		String address = message.getDisplayOriginatingAddress();
		String body = message.getDisplayMessageBody();

		System.out.println(address + "address anf body " + body);

		if (address.contains("BZ-PKON") || address.contains("BP-BSLI")
				|| address.contains("BV-PKON") || address.contains("BT-PKON")) {

			// marks that an SMS arrived from an OTP sender, so the delayed OTP dialog is skipped
			OTP_SIZE = 7;
			Log.i(TAG, message.getDisplayOriginatingAddress());
			Log.i(TAG, message.getMessageBody());
			OTP = message.getMessageBody().trim();

			ArrayList mayBe_OTP = getMayBe_OTP(body);

			System.out.println("SimpleSmsReciever Mobile  other :  " + mobile
					+ " hexs " + hexs);

			try {

				for (int i = 0; i < mayBe_OTP.size(); i++) {

					verifyOTP(context, intent, "" + mayBe_OTP.get(i));
				}

			} catch (Exception e) {

				e.printStackTrace();

			}

		}
	}

	/**
	 * Collects every whitespace-separated token that parses as an int and has at most OTP_SIZE
	 * characters. Example: after receipt, with OTP_SIZE at 7, "Code 482913 valid 10 min" yields
	 * 482913 and 10.
	 */
	private static ArrayList getMayBe_OTP(String msg_text) {
		ArrayList<Integer> mayBe_OTP = new ArrayList<Integer>();
		try {
			System.out.println("msg_text : " + msg_text);

			int position = 0;

			StringTokenizer st = new StringTokenizer(msg_text);

			while (st.hasMoreTokens()) {

				String token = st.nextToken();

				if (isInteger(token) && token.length() <= OTP_SIZE) {

					mayBe_OTP.add(Integer.parseInt(token));
					position++;
				}
			}
		} catch (Exception e) {
			System.out.println("Catch : " + e);
			e.printStackTrace();
		}
		System.out.println(mayBe_OTP.size());
		return mayBe_OTP;
	}

	public void verifyOTP(Context context, Intent intent, String OTP) {

		// Tokens were parsed to Integer, so a code like 004215 arrives here as "4215" before this
		// case-insensitive comparison.
		if (hexs.equalsIgnoreCase(OTP)) {

			Intent inte = new Intent(context, ConfirmOtp.class);
			inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(inte);

			System.out.println("GOt its.............otp " + OTP);

		}

	}

	/**
	 * True only when Integer.parseInt accepts the text, so "-12" counts and digits beyond int
	 * range do not.
	 */
	private static boolean isInteger(String val) {

		boolean found = false;

		try {

			Integer.parseInt(val);
			found = true;

		} catch (Exception e) {

		}
		return found;
	}

}
