/*
 * Shows help text fetched from a server. onCreate shows a progress dialog and starts a worker
 * thread that runs postHelp. postHelp POSTs an app-name form field, reads the whole response body,
 * and hands the text to the UI thread for the TextView. On any exception it sends an analytics
 * event and shows a toast instead. onStart and onStop report the activity's visible lifetime to
 * EasyTracker.
 */
package com.elnovio.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Help_Activity extends Activity {
	ProgressDialog mProg;
	TextView tvContent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		tvContent = (TextView) findViewById(R.id.help_content);
		mProg = new ProgressDialog(this);
		mProg.setMessage("PLease wait...");
		mProg.show();

		// The request runs on a separate thread because Android does not allow network calls on
		// the main thread.
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				postHelp();
				// This runs after postHelp returns, whether it succeeded or caught an exception,
				// so on failure the dialog is dismissed here and also inside the catch block.
				mProg.dismiss();
			}
		});
		th.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().setContext(this);
		// The tracker is given this activity as its context before activityStart is reported.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getInstance().activityStop(this);
	}

	private void postHelp() {
		try {
			HttpClient httpclient = new DefaultHttpClient();

			// The app name is sent twice, once in the query string and once in the form body added
			// below.
			HttpPost post = new HttpPost(
					CommonData.url("http://tvapi.example/api/help?appName=bsnllive"));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appName", "bsnllive"));
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params);

			post.getParams();
			String string = "" + post.getRequestLine();
			System.out.println("kuch to aajaye.." + string);
			System.out.println("hehehe" + post.getURI());
			// The entity must be attached before execute so the form field goes out as the request
			// body.
			post.setEntity(ent);

			Header[] headers = post.getAllHeaders();
			System.out.println("hi1" + headers);
			for (int i = 0; i < headers.length; i++) {
				System.out.println("hi2 ");
			}

			HttpResponse resp = httpclient.execute(post);

			BufferedReader in = new BufferedReader(new InputStreamReader(resp
					.getEntity().getContent()));

			StringBuffer sb = new StringBuffer("");

			String line = "";
			// readLine strips line terminators, so each line gets the platform separator back. For
			// example, the body "a\nb" becomes "a"+NL+"b"+NL, which ends with a trailing
			// separator.
			String NL = System.getProperty("line.separator");

			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();

			final String result = sb.toString();
			System.out.println("@@@@@@@ " + result);

			// Views may only be touched on the UI thread. result is final so this Runnable can
			// capture it.
			runOnUiThread(new Runnable() {
				public void run() {
					tvContent.setText(result);
				}
			});
		} catch (Exception e) {

			// Any failure, including a connection or read error, ends here. The event label and
			// the toast both assume a network or APN cause.
			EasyTracker
					.getTracker()
					.sendEvent("Exception",
							"HelpActivity:: APN Error in Xml Parsing", e.toString(), (long) 0);
			runOnUiThread(new Runnable() {
				public void run() {
					mProg.dismiss();
					Toast.makeText(
							Help_Activity.this,
							"Dear Subscriber, Please switch to bsnlnet"
									+ " apn for uninterrupted viewing of Channels",
							Toast.LENGTH_LONG).show();
				}
			});

			e.printStackTrace();
		}
	}
}
