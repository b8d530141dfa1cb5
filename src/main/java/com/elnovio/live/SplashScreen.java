/*
 * Shows the splash layout, stores fixed category ids in shared preferences, and after two seconds
 * opens the home screen when a mobile number is saved, or the OTP dialog when none is.
 */
package com.elnovio.live;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashScreen extends Activity {

	SharedPreferences mySharedPre;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);
		mySharedPre = getSharedPreferences("bsnl", MODE_PRIVATE);
		// the CDS category ids that ShowHeaderService hands to the video and music screens
		Editor editor = mySharedPre.edit();
		// Written on every launch, so these values always replace whatever was stored before.
		editor.putString("VCat", "13199");
		editor.putString("VHome", "13100");
		editor.putString("VShow", "13300");
		editor.putString("MCat", "5020");
		editor.putString("MHome", "11154");
		editor.putString("free", "7001");
		editor.putString("MPlaylist", "6101");
		editor.putString("D_offer", "9000-9001");
		// commit writes synchronously, so the values are stored before the delayed task reads the
		// same preferences.
		editor.commit();
		// The Handler is tied to the main looper, so the run happens on the UI thread after 2000
		// ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String mobile = mySharedPre.getString("mobile_number", "");
				System.out.println("splash mobile_number " + mobile);
				if (mobile.length() > 0)
					startActivity(new Intent(SplashScreen.this, LiveTvLattest1.class));
				else
					startActivity(new Intent(SplashScreen.this, OtpDialog.class));
				// finish drops the splash from the back stack, so Back does not return to it.
				finish();
			}
		}, 2000);
	}
}
