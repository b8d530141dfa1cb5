/*
 * Shows one video category as a two-column grid: onCreate sets up the header and grid, then, if
 * the network check passes, a background task loads the category into the shared
 * UserVariables.vid_categ_deatil list, which the adapter reads directly on each call. A tap on a
 * thumbnail calls postContent on the UI thread and then starts Music_Detail with the tapped item's
 * fields as extras. EasyTracker is told of each start and stop.
 */
package com.elnovio.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovio.util.Category_details_object;
import com.elnovio.util.SubscribeContentParser;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

// Videos of one video category (extra "id", from VideoCategory): the video twin of
// Category_DetailMusicActivity. A tap loads the video's detail and opens Music_Detail, as MusicActivity does.
public class Category_DetailActivity extends Activity {

	GridView gvFeaturedChannels;
	ImageLoader imgLoader;
	ProgressDialog mProg;
	SharedPreferences mySharedPre;
	PostData post;
	LinearLayout llMainLayout, llSubLayout;
	private Context context = null;
	String def = "video";
	AsyncTask<Void, Void, Void> aTask;
	NetWork_Checking network;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context = this;

		Button videos = (Button) findViewById(R.id.videos);
		Button third_tab = (Button) findViewById(R.id.btnMy_Movies);
		// Both tab buttons are shown highlighted by swapping in their hover backgrounds.
		videos.setBackgroundResource(R.drawable.videos_hover);
		third_tab.setBackgroundResource(R.drawable.categories_hover);

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		// The featured layout is inflated without a parent and then added to the main container.
		llSubLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.featured_layout, null);
		llMainLayout.addView(llSubLayout);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, false, true, true, def);

		imgLoader = new ImageLoader(this);
		post = new PostData(this);
		mProg = new ProgressDialog(this);
		mProg.setMessage("Please wait...");
		mProg.setCancelable(false);
		// Above API 9 the thread policy is set to permit all, which lets the network call in
		// postContent run from the click handler on the UI thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Auth_Key from these preferences is sent with both requests; when it is missing, null is
		// passed.
		mySharedPre = getApplicationContext().getSharedPreferences("bsnl", MODE_PRIVATE);

		gvFeaturedChannels = (GridView) findViewById(R.id.gvFeatured);
		gvFeaturedChannels.setNumColumns(2);
		// Each column is half the screen width minus 10 pixels, e.g. a width of 720 gives 350.
		gvFeaturedChannels.setColumnWidth(width / 2 - 10);

		network = new NetWork_Checking(this);
		// The network status is read once here; without it nothing is loaded and only a toast is
		// shown.
		if (network.netstatus) {
			aTask = new AsyncTask<Void, Void, Void>() {
				// A dialog separate from mProg, shown only while the category loads.
				ProgressDialog mProgressDialog = new ProgressDialog(Category_DetailActivity.this);

				@Override
				protected void onPreExecute() {
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage("Loading.... ");
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}

				@Override
				protected Void doInBackground(Void... params) {
					// The launching intent must carry extras with an "id" string; the result comes
					// back through UserVariables.vid_categ_deatil, which onPostExecute reads, not
					// through a return value.
					post.video_categ_detail(getIntent().getExtras().getString("id"),
							mySharedPre.getString("Auth_Key", null));
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mProgressDialog.dismiss();
					// The finished task's reference is dropped.
					aTask = null;
					// A null or an empty list both end in the toast, leaving the grid with no
					// adapter.
					if (UserVariables.vid_categ_deatil != null && UserVariables.vid_categ_deatil.size() > 0) {
						gvFeaturedChannels.setAdapter(new ImageAdapter());
					} else {
						Toast.makeText(getApplicationContext(), "No Data Available.", Toast.LENGTH_LONG).show();
					}
				}
			};
			// The three null parameters are ignored by doInBackground.
			aTask.execute(new Void[] { null, null, null });
		} else {
			Toast.makeText(this, "Some problem in network, please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The tracker gets this activity's context before each start and stop call.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

	// cont-call: a content's detail and prices (a video's, or the download offer's) into my_vids_detail / my_vids_price
	static void postContent(String ClassID, String AUTH_KEY) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// The endpoint string passes through CommonData.url before the request is built.
			HttpPost request = new HttpPost(CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice"));
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// Form parameters: action "cont", cId set to the given class id, and authKey.
			postParameters.add(new BasicNameValuePair("action", "cont"));
			postParameters.add(new BasicNameValuePair("cId", ClassID));
			postParameters.add(new BasicNameValuePair("authKey", AUTH_KEY));
			request.setEntity(new UrlEncodedFormEntity(postParameters));
			HttpResponse response = client.execute(request);

			// The body is decoded as UTF-8; results reach callers only through what
			// SubscribeContentParser stores, as this method returns nothing.
			InputSource insrc = new InputSource(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
			XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			xr.setContentHandler(new SubscribeContentParser());
			xr.parse(insrc);
		} catch (Exception e) {
			EasyTracker.getTracker().sendEvent("Exception", " Category Detail :: postContent ", e.toString(), (long) 0);
			System.out.println("Category detail cont " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Reads UserVariables.vid_categ_deatil on every call; getItem and getItemId return null and 0,
	 * so only the position identifies a row.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return UserVariables.vid_categ_deatil.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater li = getLayoutInflater();
			// A row view is inflated only when none is recycled; its image, text and listener are
			// rebound every time.
			if (convertView == null)
				convertView = li.inflate(R.layout.grid_view2, parent, false);

			final Category_details_object video = UserVariables.vid_categ_deatil.get(position);
			ImageView iv = (ImageView) convertView.findViewById(R.id.thumbnail);
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			try {
				// The icon URL is trimmed and its spaces encoded, e.g. " a b.png" becomes
				// "a%20b.png"; a null URL throws before the title is set, and the caught exception
				// leaves the title as it was.
				imgLoader.DisplayImage(video.smallIconUrl.trim().replace(" ", "%20"), iv);
				tv.setText(video.name);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new listener per bind replaces the recycled row's, so the captured video always
			// matches this position.
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mProg.show();
					// postContent blocks this UI-thread click until it returns, with mProg shown
					// before and dismissed after it.
					postContent(video.classId, mySharedPre.getString("Auth_Key", null));
					mProg.dismiss();
					Intent intent = new Intent(Category_DetailActivity.this, Music_Detail.class);
					Bundle b = new Bundle();
					b.putString("name", video.name);
					b.putString("lDesc", video.longDesc);
					b.putString("sDesc", video.shortDescription);
					b.putString("url", video.smallIconUrl);
					b.putString("Cid", video.classId);
					// Pid is the list item's pricingID, not a value from the content call.
					b.putString("Pid", video.pricingID);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
