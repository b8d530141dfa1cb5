/*
 * Adapter that renders pack rows. Each getView call inflates a new row, fills in the description
 * with validity, the price and the name, and asks ImageLoader to load three images. Row data is
 * read from the static UserVariables.packVect by position, not from the vector given to the
 * constructor, so both must hold the same items in the same order.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.util.Vector;

public class LiveTvAdapter extends ArrayAdapter<PackageInfo> {
	View row;

	URL url, url1, url2;
	Activity curr_activity;
	PostData post;
	CategoryHolder holder = null;
	Context context;
	ImageLoader imgLoader;
	int layoutResourceId;
	ProgressDialog prog;
	int pos;
	String msisdn;

	/**
	 * The context must be a LiveTvChannelActivity. msisdn is copied from the static OtpDialog.mob
	 * once, here, so later changes to that field are not seen by this adapter.
	 */
	public LiveTvAdapter(LiveTvChannelActivity context,
			int textViewResourceId, Vector<PackageInfo> objects) {
		super(context, textViewResourceId, objects);
		new OtpDialog();
		msisdn = OtpDialog.mob;

		layoutResourceId = textViewResourceId;
		this.context = context;
		curr_activity = context;
		imgLoader = new ImageLoader(curr_activity);
		post = new PostData(this.context);
		prog = new ProgressDialog(curr_activity);
		prog.setMessage("Please wait....");
		prog.setCancelable(false);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		row = convertView;
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		// A new row and holder are built on every call rather than reusing convertView.
		row = inflater.inflate(layoutResourceId, parent, false);
		holder = new CategoryHolder();
		holder.img = (ImageView) row.findViewById(R.id.list_image);
		holder.img1 = (ImageView) row.findViewById(R.id.list_image1);
		holder.img2 = (ImageView) row.findViewById(R.id.list_image2);
		holder.img3 = (ImageView) row.findViewById(R.id.price1);
		holder.Val = (TextView) row.findViewById(R.id.chnnlVal);
		holder.Price = (TextView) row.findViewById(R.id.price);
		holder.Pname = (TextView) row.findViewById(R.id.packname);

		// This is outside the try block, so a position beyond packVect's size throws out of
		// getView. Validity is joined to "days" with no space: a validity of 30 shows as "30days".
		holder.Val.setText(UserVariables.packVect.get(position).discription
				+ "\n" + UserVariables.packVect.get(position).validity
				+ "days");
		holder.Price.setText(" " + UserVariables.packVect.get(position).price);
		holder.Pname.setText(UserVariables.packVect.get(position).packName);

		try {

			// URLs are trimmed and their inner spaces encoded, so " a b.png " becomes "a%20b.png".
			// A null URL throws, and the remaining images for that row are skipped.
			imgLoader.DisplayImage(UserVariables.packVect.get(position).url1
					.trim().replace(" ", "%20"), holder.img);

			imgLoader.DisplayImage(UserVariables.packVect.get(position).url2
					.trim().replace(" ", "%20"), holder.img1);

			imgLoader.DisplayImage(UserVariables.packVect.get(position).url3
					.trim().replace(" ", "%20"), holder.img2);

			System.out.println("Pack name"
					+ UserVariables.packVect.get(position).packName);

		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("Pack name"
				+ UserVariables.packVect.get(position).packName);
		row.setTag(holder);
		System.out.println("ooooooooo" + position);

		return row;
	}

	static class CategoryHolder {
		ImageView img, img1, img2, img3;
		TextView Val, Price, Pname;

	}

	/**
	 * Builds an alert with the message, a fixed title and an OK button that dismisses it.
	 */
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

}
