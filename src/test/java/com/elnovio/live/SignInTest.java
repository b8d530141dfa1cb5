package com.elnovio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Phone;

/** Sign-in and joining, from the launcher. The OTP SMS is delivered at once, before the 30-s fallback. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Backend state is static; clearing the detected number keeps it from steering the next test's
	 * launch past the typed sign-in.
	 */
	@After
	public void noDetectedNumber() {
		Backend.setDetectedMsisdn(null);
	}

	private static Phone typeNumber(String mobile) {
		return new Phone().start().type("mobile_no", mobile).tap("sent_button");
	}

	/** A new user picks a pack, confirms with the OTP, and the activation is charged: unpaid, so low balance. */
	@Test
	public void newUserJoinsWithAPack() {
		Phone phone = typeNumber("9876550501");
		assertEquals("LiveTvChannelActivity", phone.name());
		phone.pick("list", 1, null);
		assertEquals("VarifiOtp", phone.name());
		String s = phone.receiveSms("9876550501").screen();
		assertTrue(s, s.contains("== ConfirmOtp ==") && s.contains("Sports Pack The Price of this pack is Rs 20 and Duration is 30 days."));
		s = phone.tap("regbtn").screen();
		// No setPaid was called for this number, so the charge answers low balance.
		assertTrue(s, s.contains("== SubscribeSuccessfull ==") && s.contains("subscription failed because of low balance"));
	}

	/**
	 * A detected number joins with a paid account (no OTP: the network vouches for it) and sees the
	 * success text. After a reinstall the subscriber, detected, goes straight to ConfirmOtp; typed, gets
	 * the OTP by SMS, then the Live TV home.
	 */
	@Test
	public void subscriberSignsIn() {
		String n = "9876550502";
		// Order matters: Backend.start clears paid and detected, so both are set after the back
		// end starts and before the app does.
		Phone phone = new Phone();	// starts the back end first
		Backend.setPaid(n, true);
		Backend.setDetectedMsisdn(n);
		phone.start().pick("list", 0, null);
		assertEquals("ConfirmOtp", phone.name());
		String s = phone.tap("regbtn").screen();
		assertTrue(s, s.contains("Gold Pack  Subscription Successfully Subscribed."));

		// The number is still detected, so the reinstalled app skips typing and the OTP.
		s = phone.reinstall().screen();
		assertTrue(s, s.contains("== ConfirmOtp ==") && s.contains("Register your mobile number " + n));

		Backend.setDetectedMsisdn(null);
		phone.reinstall().type("mobile_no", n).tap("sent_button");
		assertEquals("VarifiOtp", phone.name());
		assertEquals("ConfirmOtp", phone.receiveSms(n).name());
		assertEquals("LiveTvLattest1", phone.tap("regbtn").name());
	}

	/** The field takes at most 10 digits; a shorter number is refused. */
	@Test
	public void numberOfWrongLengthIsRefused() {
		String s = new Phone().start().type("mobile_no", "987655050").tap("sent_button").screen();
		assertTrue(s, s.startsWith("== OtpDialog ==") && s.contains("DIALOG: Acme TV | Please enter a valid mobile number."));
	}

	/** The OTP counts only from the accepted senders and only when it equals the code. */
	@Test
	public void otpFromUnknownSenderOrWithWrongCodeDoesNotSignIn() {
		String n = "9876550504";
		Phone phone = typeNumber(n).pick("list", 0, null);
		// takeSms removes the pending {sender, body}; the body is the code, delivered by hand
		// below.
		String code = Backend.takeSms(n)[1];
		phone.deliverSms("AD-OTHER", code);
		// Any code but the real one: 4321 is used only when the real code is 1234.
		phone.deliverSms(Backend.SMS_SENDER, code.equals("1234") ? "4321" : "1234");
		assertEquals("VarifiOtp", phone.name());
	}

	/** The subscription check fails (no answer): the user is told, and may try again. */
	@Test
	public void failedSubscriptionCheckIsShown() {
		Phone phone = new Phone().start().type("mobile_no", "9876550506");
		MusicVideoTest.offline(() -> phone.tap("sent_button"));
		String s = phone.screen();
		assertTrue(s, s.startsWith("== OtpDialog ==") && s.contains("DIALOG: Acme TV | Some problem in network, please try again later."));
	}

	/**
	 * The code inside the operator's text signs in. An SMS from another sender before it leaves the 30-s
	 * fallback armed, also after an earlier sign-in in this process.
	 */
	@Test
	public void otpInsideTextSignsInAndOtherSmsKeepsFallback() {
		String n = "9876550507";
		// OTP_SIZE is static and outlives a sign-in, so the test starts from the value one leaves.
		SimpleSmsReciever.OTP_SIZE = 7;	// as an earlier sign-in in this process leaves it
		Phone phone = typeNumber(n).pick("list", 0, null);
		String code = Backend.takeSms(n)[1];
		phone.deliverSms("AD-OTHER", "Sale today only");
		assertEquals(6, SimpleSmsReciever.OTP_SIZE);
		phone.deliverSms(Backend.SMS_SENDER, "Your access code is " + code + " valid for 30 minutes");
		assertEquals("ConfirmOtp", phone.name());
	}
}
