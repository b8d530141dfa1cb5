/*
 * Adapter that renders the pack rows of a LiveTvLattest1 screen and drives the subscription flow.
 * Tapping a row's price asks for confirmation. On YES it logs an analytics event, sends an
 * activation SMS and subscribes on a worker thread. Back on the UI thread it shows a toast based
 * on the first entry of UserVariables.subsVect, then records an analytics transaction. Tapping
 * anywhere else on the row selects the pack, requests its channels on a worker thread and opens
 * ChannelPackDetailsNew. These steps pass state through statics: UserVariables.packVect, subsVect
 * and channelVect, CommonData.selectedPosition and MY_TV.my_tv.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import java.net.URL;
import java.util.Vector;

public class LiveTvAdapter1 extends ArrayAdapter<PackageInfo> {
	View row;
	URL url, url1, url2;
	Activity curr_activity;
	PostData post;
	CategoryHolder holder = null;
	Context context;
	ImageLoader imgLoader;
	int layoutResourceId;
	ProgressDialog prog;
	/**
	 * onPurchaseCompleted reads the pack at this index of UserVariables.packVect.
	 */
	public int pos;
	String msisdn;
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	/**
	 * Read from shared preferences in the constructor and may be null. It is used as the prefix of
	 * the transaction id in onPurchaseCompleted.
	 */
	public static String phone;
	/**
	 * Overwritten by getView with each rendered row's price, and read later by
	 * onPurchaseCompleted.
	 */
	public int price;
	Vector<PackageInfo> packs;

	public LiveTvAdapter1(LiveTvLattest1 context, int textViewResourceId,
			Vector<PackageInfo> objects) {
		super(context, textViewResourceId, objects);
		new OtpDialog();
		msisdn = OtpDialog.mob;
		layoutResourceId = textViewResourceId;
		this.context = context;
		curr_activity = context;
		post = new PostData(this.context);
		imgLoader = new ImageLoader(curr_activity);
		prog = new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);
		mySharedPre = curr_activity.getSharedPreferences("bsnl",
				Activity.MODE_PRIVATE);
		editor = mySharedPre.edit();
		// Reads the mobile number the app saved in its private preferences, or null if none was
		// stored.
		phone = mySharedPre.getString("mobile_number", null);
		packs = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		row = convertView;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		row = inflater.inflate(layoutResourceId, parent, false);
		holder = new CategoryHolder();
		holder.img = (ImageView) row.findViewById(R.id.list_image1);
		holder.img1 = (ImageView) row.findViewById(R.id.list_image11);
		holder.img2 = (ImageView) row.findViewById(R.id.list_image21);
		holder.priceText = (TextView) row.findViewById(R.id.price11);
		holder.Pname = (TextView) row.findViewById(R.id.packname1);

		// Images load before the name and price are set, so a null image URL leaves that row's
		// name and price empty.
		try {
			imgLoader.DisplayImage(packs.get(position).url1
					.trim().replace(" ", "%20"), holder.img);

			imgLoader.DisplayImage(packs.get(position).url2
					.trim().replace(" ", "%20"), holder.img1);

			imgLoader.DisplayImage(packs.get(position).url3
					.trim().replace(" ", "%20"), holder.img2);

			holder.Pname.setText(packs.get(position).packName);
			holder.priceText
					.setText("Rs. " + packs.get(position).price);

			System.out.println("Pack name"
					+ packs.get(position).packName);

		} catch (Exception e) {
			e.printStackTrace();
		}

		row.setTag(holder);

		// The SMS body is a fixed keyword with the pack description appended directly, with no
		// separator.
		final String msg = "ACT HelloTV"
				+ packs.get(position).discription;
		// parseInt runs outside the try block, so a price such as "49" gives 49, while a
		// non-numeric price throws out of getView.
		price = Integer.parseInt(packs.get(position).price);

		// This local shadows the static phone field. The SMS goes to UserVariables.phone as read
		// when the row was built.
		String phone = UserVariables.phone;
		holder.priceText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserVariables.packVect = packs; // a push may have put its own pack there
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						curr_activity);
				alertDialog.setTitle("Service Activation");
				alertDialog
						.setMessage("Sending one SMS for Service Activation");
				alertDialog.setIcon(R.drawable.success);
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The label joins name, description and validity, for example
								// "Gold,Sports -30".
								EasyTracker
										.getTracker()
										.sendEvent(
												"Transaction",
												"LiveTv_LatestChannel :: Subscribe Activity ",
												UserVariables.packVect
														.get(position).packName
														+ ","
														+ UserVariables.packVect
																.get(position).discription
														+ " -"
														+ UserVariables.packVect
																.get(position).validity,
												(long)0);

								// With null sent and delivery intents, the app gets no report of
								// whether the SMS went out. Sending needs the SEND_SMS permission.
								SmsManager sms = SmsManager.getDefault();
								sms.sendTextMessage(phone, null, msg, null,
										null);

								// The worker thread reads the pack through this static rather than
								// through position.
								CommonData.selectedPosition = position;
								prog.show();
								Thread th = new Thread(new Runnable() {
									@Override
									public void run() {

										// The two branches differ in one respect: an existing
										// subsVect is emptied first, so the status check below
										// cannot see a previous subscription's result. The stored
										// number gets a "91" prefix, so "9000000000" becomes
										// "919000000000". With no stored number, the fallback text
										// is sent instead.
										if (UserVariables.subsVect != null) {
											UserVariables.subsVect
													.removeAllElements();
											String msisdn = "91"
													+ mySharedPre.getString(
															"mobile_number",
															"Mo number");

											System.out
													.println("Pack Id in the get all chnnl "
															+ UserVariables.packVect
																	.get(CommonData.selectedPosition).Id);
											post.postSubscribe(
													CommonData.url("http://tvapi.example/api/Subscribe"),
													"bsnllive",
													UserVariables.packVect
															.get(CommonData.selectedPosition).Id,
													msisdn, "3");

											// The dialog is dismissed from the worker thread once
											// postSubscribe returns, before the result is shown.
											prog.dismiss();

											curr_activity
													.runOnUiThread(new Runnable() {
														public void run() {

															// A null subsVect is reported as an
															// already-purchased pack. A status containing "fail"
															// is checked before the success text, and a status
															// containing neither shows no toast. An empty vector
															// makes get(0) throw, which is logged as an
															// analytics event.
															if (UserVariables.subsVect != null) {
																try {
																	if (UserVariables.subsVect
																			.get(0).status
																			.contains("fail")) {
																		Toast.makeText(
																				curr_activity,
																				"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																				Toast.LENGTH_SHORT)
																				.show();

																	} else if (UserVariables.subsVect
																			.get(0).status
																			.contains("Sucess")) {
																		Toast.makeText(
																				curr_activity,
																				"  Subscription Successfully Subscribed.Please click on Services to watch your channels",
																				Toast.LENGTH_SHORT)
																				.show();

																	}
																} catch (Exception e) {
																	EasyTracker
																			.getTracker()
																			.sendEvent(
																					"Exception",
																					"SubscribeSuccesfull:: initial balance ",
																					e.toString(),
																					(long)0);
																	System.out
																			.println("You have initial val "
																					+ e);
																	e.printStackTrace();
																}
															} else {
																Toast.makeText(
																		curr_activity,
																		"  Pack Already purchased.",
																		Toast.LENGTH_SHORT)
																		.show();
															}
															// The transaction is recorded whichever branch above
															// was taken.
															onPurchaseCompleted();
														}
													});
										} else {
											// subsVect was null at the check above. The UI step
											// re-checks it after postSubscribe, and this branch
											// shows longer toasts.
											String msisdn = "91"
													+ mySharedPre.getString(
															"mobile_number",
															"Mo number");

											System.out.println(msisdn);

											System.out
													.println("Pack Id in the get all chnnl "
															+ UserVariables.packVect
																	.get(CommonData.selectedPosition).Id);
											post.postSubscribe(
													CommonData.url("http://tvapi.example/api/Subscribe"),
													"bsnllive",
													UserVariables.packVect
															.get(CommonData.selectedPosition).Id,
													msisdn, "3");

											prog.dismiss();

											curr_activity
													.runOnUiThread(new Runnable() {
														public void run() {

															if (UserVariables.subsVect != null) {
																try {
																	if (UserVariables.subsVect
																			.get(0).status
																			.contains("fail")) {
																		Toast.makeText(
																				curr_activity,
																				"Dear Customer, subscription failed because of low balance in your account or some server issue. In case of insufficient balance please recharge and try again.",
																				Toast.LENGTH_LONG)
																				.show();

																	} else if (UserVariables.subsVect
																			.get(0).status
																			.contains("Sucess")) {
																		Toast.makeText(
																				curr_activity,
																				"  Subscription Successfully Subscribed.Please click on Services to watch your channels",
																				Toast.LENGTH_LONG)
																				.show();

																	}
																} catch (Exception e) {
																	EasyTracker
																			.getTracker()
																			.sendEvent(
																					"Exception",
																					"SubscribeSuccesfull:: initial balance ",
																					e.toString(),
																					(long)0);
																	System.out
																			.println("You have initial val "
																					+ e);
																	e.printStackTrace();
																}
															} else {
																Toast.makeText(
																		curr_activity,
																		"  Pack Already purchased.",
																		Toast.LENGTH_LONG)
																		.show();
															}
															onPurchaseCompleted();
														}
													});

										}

									}
								});
								th.start();

							}

						});

				// Declining only shows a toast and closes the dialog, so nothing is sent.
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								Toast.makeText(curr_activity,
										"You clicked on NO", Toast.LENGTH_SHORT)
										.show();
								dialog.cancel();
							}
						});
				alertDialog.show();
			}

		});

		// Besides the selection, the row tap resets MY_TV.my_tv to 0 and points packVect at this
		// adapter's packs before channels are fetched.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CommonData.selectedPosition = position;
				MY_TV.my_tv = 0;
				UserVariables.packVect = packs;
				getChannel(CommonData.selectedPosition);

			}
		});

		return row;
	}

	static class CategoryHolder {
		ImageView img, img1, img2;
		TextView priceText;
		TextView Pname;
		TextView Price, Val;

	}

	private void showAlert(String msg) {
		AlertDialog.Builder build = new AlertDialog.Builder(curr_activity);
		build.setMessage(msg);
		build.setTitle("BSNL Live");
		build.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * Fetches the channels of the pack at position on a worker thread. It sends a fixed stream
	 * type, platform and version together with the stored number or the fallback text. Only the
	 * clearing of an existing channelVect differs between the branches. The next screen is started
	 * only after postShowInfo returns, and it is started from the worker thread.
	 */
	private void getChannel(final int position) {

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				if (UserVariables.channelVect != null) {
					UserVariables.channelVect.removeAllElements();
					post.postShowInfo(CommonData.url("http://tvapi.example/api/GetAllChannels"), "rtsp",
							UserVariables.packVect.get(position).Id,
							"Android", "2.3", mySharedPre.getString(
									"mobile_number", "Mo number"),
							"");

				} else {

					post.postShowInfo(CommonData.url("http://tvapi.example/api/GetAllChannels"), "rtsp",
							UserVariables.packVect.get(position).Id,
							"Android", "2.3", mySharedPre.getString(
									"mobile_number", "Mo number"),
							"");
				}
				Intent intent = new Intent(curr_activity,
						ChannelPackDetailsNew.class);
				curr_activity.startActivity(intent);
			}

		});
		th.start();

	}

	/**
	 * Builds a transaction whose id is the phone value, an underscore and the current time in
	 * milliseconds. Amounts are in micros: a price of 49 gives 49,000,000. The product is computed
	 * in int, which holds it only for prices up to 2147. The single item uses the name and
	 * description of the pack at pos, with a quantity of 1.
	 */
	public void onPurchaseCompleted() {
		Transaction myTrans = new Transaction.Builder(
				"" + phone + "_" + System.currentTimeMillis(), price * 1000000)
				.setAffiliation("In-App ").setTotalTaxInMicros(0)
				.setShippingCostInMicros(0).setCurrencyCode("INR")
				.build();

		myTrans.addItem(new Transaction.Item.Builder(" ",
				UserVariables.packVect.get(pos).packName, price * 1000000, 1
				).setProductCategory(UserVariables.packVect.get(pos).discription
				).build());
		Tracker myTracker = EasyTracker.getTracker();
		myTracker.sendTransaction(myTrans);

	}

}
