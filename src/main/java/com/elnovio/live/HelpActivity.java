/*
 * Shows the help screen. It inflates the help layout into the main container of the dashboard
 * layout and sets up the shared header through ShowHeaderService.
 */
package com.elnovio.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpActivity extends Activity {

	LayoutInflater inflator;
	LinearLayout llMainLayout, llSubLayout;
	String def;
	TextView tvMoreChannels;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dashbord_new);
		inflator = this.getLayoutInflater();

		llMainLayout = (LinearLayout) findViewById(R.id.llMainnew);
		context = this;
		// With a null root, the layout attributes on the help layout's root are ignored, and
		// addView gives it the container's default parameters.
		llSubLayout = (LinearLayout) inflator.inflate(R.layout.help_, null);
		llMainLayout.addView(llSubLayout);

		View currentView = getWindow().getDecorView().getRootView();
		ShowHeaderService show_header = new ShowHeaderService();
		// def is never assigned in this class, so the last argument is null.
		show_header.setView(this, context, currentView, true, true, true, def);

		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		
	}
}
