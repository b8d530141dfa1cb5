/*
 * Wires up the header view that a screen passes in. It empties the app cache, opens the "bsnl"
 * preferences, fills the search spinner with Music and Video, hides tab rows on request, and
 * attaches click handlers that mostly start other activities. The tab argument is kept in def and
 * later picks music or video targets for the three tab buttons, while one flag field drives both
 * the drawer and search panel toggles. After wiring, cached preference strings are copied into
 * static CommonData fields and the same view is returned. Static helpers delete the cache
 * directory recursively and report external storage state.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

public class ShowHeaderService {

	ProgressDialog prog;
	/**
	 * Static, so the preferences handle opened by the latest setView call is shared across all
	 * instances.
	 */
	public static SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	public static int myvids = 1;

	private String[] array_spinner = null;

	TransparentPanel popup = null;
	LinearLayout llMainLayout, llSubLayout;
	String def;
	int music1 = 0;
	/**
	 * Shared by the drawer and search toggles. Each press of either flips this one value, so after
	 * the drawer shows its panel, the next search press takes the hide branch.
	 */
	boolean flag = true;

	@SuppressWarnings({ "deprecation" })
	public View setView(final Activity activity, final Context context,
			View myView, boolean show_three_tabs, boolean show_navigation,
			boolean show_two_tabs, String tab) {

		// Runs on every setView call, so the cache directory is emptied each time a header is set
		// up.
		ShowHeaderService.deleteCache(activity);
		new PostData(activity);
		mySharedPre = activity.getApplicationContext().getSharedPreferences(
				"bsnl", Context.MODE_PRIVATE);
		editor = mySharedPre.edit();
		def = tab;

		System.out.println(def + " mmm,nnnn " + tab);

		// Index 0 is Music, so it is the spinner's initial selection.
		array_spinner = new String[2];

		array_spinner[0] = "Music";
		array_spinner[1] = "Video";

		final Spinner spinner = (Spinner) myView.findViewById(R.id.spinner);
		final Button search_item = (Button) myView.findViewById(R.id.seach);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, array_spinner);

		spinner.setAdapter(adapter);

		final EditText searchBox = (EditText) myView.findViewById(R.id.searchBox);

		// Captured once here, so it holds the initial selection. The search handler logs this
		// value but sends the live selection.
		final String spinnerText = spinner.getSelectedItem().toString();

		// Any exception while finding views or attaching handlers, such as a null view from a
		// missing id, is printed. Handlers after that point stay unattached, and the preference
		// loading below still runs.
		try {

			// When show_three_tabs is true the threetabs row is hidden, and when false its
			// visibility is left as the layout has it. show_two_tabs works the same way for the
			// twotabs row.
			if (show_three_tabs) {

				llMainLayout = (LinearLayout) myView
						.findViewById(R.id.threetabs);

				llMainLayout.setVisibility(View.GONE);

			}

			if (show_two_tabs) {

				llSubLayout = (LinearLayout) myView.findViewById(R.id.twotabs);

				llSubLayout.setVisibility(View.GONE);

			}

			Button live_tv = (Button) myView.findViewById(R.id.live_tv);
			Button videos = (Button) myView.findViewById(R.id.videos);
			Button music = (Button) myView.findViewById(R.id.music);
			Button movies = (Button) myView.findViewById(R.id.movies);
			Button lattest_channel = (Button) myView
					.findViewById(R.id.btnLatestChannels);
			Button featured_channel = (Button) myView
					.findViewById(R.id.btnFeaturedChannels);

			Button first_tab = (Button) myView.findViewById(R.id.btnMy_Channels1);
			Button second_tab = (Button) myView.findViewById(R.id.btnMy_Videos);
			Button third_tab = (Button) myView.findViewById(R.id.btnMy_Movies);
			Button drawer = (Button) myView.findViewById(R.id.drawer);
			Button free = (Button) myView.findViewById(R.id.free);
			Button search = (Button) myView.findViewById(R.id.search);
			
			TextView view=(TextView)myView.findViewById(R.id.channel_pack);
			

			TextView mytv = (TextView) myView.findViewById(R.id.mytv);

			TextView myvideo = (TextView) myView.findViewById(R.id.myvideo);
			TextView mymusic = (TextView) myView.findViewById(R.id.mymusic);
			TextView mymovies = (TextView) myView.findViewById(R.id.mymovies);

			TextView about = (TextView) myView.findViewById(R.id.aboutus);
			TextView help = (TextView) myView.findViewById(R.id.help);

			
		

			live_tv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					Intent intent = new Intent(context, LiveTvLattest1.class);
					context.startActivity(intent);

				}
			});

			movies.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(context, FeaturedMovies.class);
					context.startActivity(intent);

				}
			});

			videos.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, MusicActivity.class);
					context.startActivity(intent);

				}
			});

			search_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					System.out.println("Spiner text " + spinnerText
							+ " and edit text Querry "
							+ searchBox.getText().toString());

					Intent intent = new Intent(context,
							MySearchActivity.class);

					Bundle b = new Bundle();

					// The target activity must read these extras under the keys "Parent" and
					// "Querry", spelled exactly as here.
					b.putString("Parent", spinner.getSelectedItem().toString());

					b.putString("Querry", searchBox.getText().toString());

					intent.putExtras(b);

					context.startActivity(intent);

				}
			});

			music.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent intent = new Intent(context,
							MusicDownloadActivity.class);
					context.startActivity(intent);

				}
			});

			lattest_channel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							LiveTvLattest1.class);
					context.startActivity(intent);

				}
			});

			featured_channel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							FeaturedChannelNew.class);
					context.startActivity(intent);

				}
			});

			// Each of the three tab buttons uses def to choose between a music screen and a video
			// or TV screen.
			first_tab.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (def == "music") {

						Intent intent = new Intent(context,
								MusicDownloadActivity.class);
						context.startActivity(intent);

					} else {

						Intent intent = new Intent(context,
								MusicActivity.class);
						context.startActivity(intent);
					}

				}
			});

			second_tab.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (def == "music") {

						Intent intent = new Intent(context,
								MusicCategory.class);
						context.startActivity(intent);

					} else {

						Intent intent = new Intent(context, TVShowActivity.class);
						context.startActivity(intent);
					}

				}
			});

			third_tab.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (def == "music") {

						Intent intent = new Intent(context,
								MusicPlayListActivity.class);
						context.startActivity(intent);

					} else {

						Intent intent = new Intent(context,
								VideoCategory.class);
						context.startActivity(intent);
					}

				}
			});

			drawer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (flag) {

						activity.findViewById(R.id.titleview4).setVisibility(View.VISIBLE);

						flag = false;
					

					} else {

						activity.findViewById(R.id.titleview4).setVisibility(View.GONE);
						flag = true;

					}

				}
			});

			search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (flag) {

						activity.findViewById(R.id.testsearch).setVisibility(
								View.VISIBLE);

						flag = false;

					} else {

						activity.findViewById(R.id.testsearch).setVisibility(
								View.GONE);
						flag = true;

					}

				}
			});

			about.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, AboutUsActivity.class);
					context.startActivity(intent);

				}
			});

			free.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							FreeCategoriesActivity.class);
					context.startActivity(intent);

				}
			});

			help.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, Help_Activity.class);
					context.startActivity(intent);

				}
			});

			myvideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							MySubscribeVideos.class);
					context.startActivity(intent);

				}
			});

			mytv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, MY_TV.class);
					context.startActivity(intent);

				}
			});

			mymovies.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, MY_Movies.class);
					context.startActivity(intent);

				}
			});

			mymusic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							MySubscribeMusic.class);
					context.startActivity(intent);

				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		// These reads come after the try block, so they run even when wiring failed. Any key
		// absent from the preferences yields null in CommonData.
		CommonData.videoCateg = mySharedPre.getString("VCat", null);
		CommonData.videoHome = mySharedPre.getString("VHome", null);
		CommonData.videoShow = mySharedPre.getString("VShow", null);
		CommonData.musicCateg = mySharedPre.getString("MCat", null);
		CommonData.musicHome = mySharedPre.getString("MHome", null);
		CommonData.free = mySharedPre.getString("free", null);
		CommonData.musicPlaylist = mySharedPre.getString("MPlaylist", null);
		CommonData.musicDownloadOffer = mySharedPre.getString("D_offer", null);

		return myView;
	}

	/**
	 * Exceptions are swallowed, so a failed delete leaves no trace beyond whatever was already
	 * removed.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				System.out.println("hip hop called");
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first, removing children before their parent. The first failed delete returns
	 * false at once, leaving later siblings and every ancestor in place. Example: for a cache
	 * listing file a then folder b holding file c, it deletes a, c, b, then the cache folder
	 * itself. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			System.out.println("hurrey called");
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * True only for a writable mount. A read-only mount reports a different state and returns
	 * false.
	 */
	public static boolean isSdCardPresent() {
		return (Environment.getExternalStorageState())
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds the path string only; the folder is not created or checked here.
	 */
	public static String getExternalDirectoryFolder() {
		return Environment.getExternalStorageDirectory() + "/Example Media/";
	}

}
