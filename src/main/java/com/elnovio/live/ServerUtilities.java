/*
 * Posts the mobile number, GCM registration id and device details to CommonUtilities.SERVER_URL as
 * a UTF-8 form. The flag from GCMRegistrar.setRegisteredOnServer is set only for an HTTP 200
 * answer. That is the flag ConfirmOtp.gcmRegister tests, so any other status or an exception
 * leaves it unset and the post is tried again later.
 */
package com.elnovio.live;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class ServerUtilities {

	// Saves the device's GCM registration id on the server (saveRegId), then marks it as registered there.
	public static void register(Context context, String mob, String regId, String extraInfo) {
		System.out.println("registering device (regId = " + regId + ") for " + mob);
		try {
			// A DefaultHttpClient with no timeout parameters set, unlike postFree in ConfirmOtp.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtilities.SERVER_URL);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("mob", mob));
			nameValuePairs.add(new BasicNameValuePair("regId", regId));
			nameValuePairs.add(new BasicNameValuePair("extraInfo", extraInfo));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response = client.execute(httppost);
			int status = response.getStatusLine().getStatusCode();
			System.out.println("saveRegId " + status + " " + EntityUtils.toString(response.getEntity()));
			if (status == 200)
				GCMRegistrar.setRegisteredOnServer(context, true);
		} catch (Exception e) {
			System.out.println("Error in saveRegId " + e);
			e.printStackTrace();
		}
	}
}
