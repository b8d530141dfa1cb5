/*
 * Starts the app from the launcher and checks which screen it lands on: the OTP sign-in screen
 * when no number is saved, and the Live TV home once a number is saved.
 */
package com.elnovio.live;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;

/** The launcher routes by the saved number. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void noNumberGoesToSignIn() {
		Phone phone = new Phone().start();
		assertEquals("OtpDialog", phone.name());
		// Even on the sign-in path, the start has already written MCat into the "bsnl"
		// preferences; null here means that write did not happen.
		assertEquals("5020", phone.app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).getString("MCat", null));
	}

	@Test
	public void savedNumberGoesToLiveTvHome() {
		assertEquals("LiveTvLattest1", new Phone().signedIn("9876500001").start().name());
	}
}
