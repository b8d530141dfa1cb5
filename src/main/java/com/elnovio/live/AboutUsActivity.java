/*
 * Shows the app name and version as one text line in the shared dashboard layout, then attaches
 * the common header to the window.
 */
package com.elnovio.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

// Opened from the side drawer's "aboutus" (ShowHeaderService.java:337): app name and version.
public class AboutUsActivity extends Activity {

	LinearLayout llMainLayout;
	String def;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		context = this;

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		String ver = "";
		try {
			// The version is read from this package's own manifest entry.
			ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The label is built in code and appended to llMainnew rather than declared in the layout.
		TextView tv = new TextView(this);
		tv.setText(getString(R.string.app_name) + "\nVersion " + ver);
		llMainLayout.addView(tv);

		// The header helper is given the root view of the whole window, not llMainnew.
		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		show_header.setView(this, context, currentView, true, true, true, def);
	}
}
