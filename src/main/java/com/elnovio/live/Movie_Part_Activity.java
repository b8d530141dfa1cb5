/*
 * Lists the parts of one movie in a grid inside the shared dashboard layout, titled with the
 * "name" intent extra. The parts come from the static UserVariables.vectMoviePart, which is filled
 * before this activity starts; when it is null or empty, only a toast is shown. Tapping a part
 * stores its index in CommonData.palyerTrack, opens FeaturedMedia and finishes this activity.
 */
package com.elnovio.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Vector;

public class Movie_Part_Activity  extends Activity{
	LayoutInflater inflator;
	LinearLayout llMainLayout,llSubLayout;
	TextView mov_Name;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashbord_new);
		inflator=getLayoutInflater();
		/** Adding Main Layout With Dial Log Layout*/
		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// The dialog layout is reused here as the page body.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.dialoglayout, null);
		llMainLayout.addView(llSubLayout);

		list_Part = (GridView)llSubLayout.findViewById(R.id.gvmoviepart);
		// The tvNo_ field shows the movie name, and tvVal shows a fixed caption.
		TextView tv = (TextView) llSubLayout.findViewById(R.id.tvNo_of_);
		tv.setText(getIntent().getStringExtra("name"));
		TextView tv1 = (TextView) llSubLayout.findViewById(R.id.tvVal);
		tv1.setText(":: Watch Now ::");
		context=this;
		/**
		 * this is common part of all activities. this is managable string for selecting layout.
		 */
		final View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header=new ShowHeaderService();
		// Passes an empty final argument, where Movie_Details passes "movie".
		show_header.setView(this,context,currentView,true,true,true,"");

		// The system chooses the orientation, not a fixed one.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		inflator=getLayoutInflater();  
		// Searches the whole window, which now holds llSubLayout, and keeps the first view with
		// that id.
		list_Part = (GridView)findViewById(R.id.gvmoviepart);


		if(UserVariables.vectMoviePart!=null&& UserVariables.vectMoviePart.size()>0){
			list_Part.setAdapter(new LatestMovieAdaptor(UserVariables.vectMoviePart));

		}
		else{
			Toast.makeText(getApplicationContext(), "No Network Available.", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Google analytics tracking
	 */
	
	public void onStart() {
		// Paired with activityStop in onStop for analytics screen tracking.
		super.onStart();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

	GridView list_Part;

	private class LatestMovieAdaptor extends BaseAdapter{


		/**
		 * Reassigns the shared field to the same vector it was given.
		 */
		public LatestMovieAdaptor(Vector data) {

			UserVariables.vectMoviePart=data;


		}
		@Override
		public int getCount() {

			return UserVariables.vectMoviePart.size();


		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout convertView1  = null;

			// Inflates a new row for each position without reusing convertView.
			convertView1  = (LinearLayout) inflator.inflate(R.layout.part, null);

			TextView part = (TextView) convertView1.findViewById(R.id.tv_title);
			part.setText(UserVariables.vectMoviePart.get(position).part_name);

			convertView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The final position is saved for the next screen; finish removes this list,
					// so Back from FeaturedMedia skips it.
					CommonData.palyerTrack=position;

					Intent intent=new Intent(Movie_Part_Activity.this,FeaturedMedia.class);
					startActivity(intent);
					finish();
				}
			});


			return convertView1;
		}

	}

}
