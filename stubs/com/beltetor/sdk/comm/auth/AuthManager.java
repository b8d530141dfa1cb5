// Stand-in for the ad service's auth manager. Its one user is signed in from the start and never
// changes, so waitOnAuth returns at once and no registered listener is ever called.
package com.beltetor.sdk.comm.auth;

import android.content.Context;

import java.util.Comparator;

public class AuthManager {

	private static final AuthManager _Instance = new AuthManager();

	public static void initialize(final Context context) {
	}

	public static AuthManager getInstance() {
		return _Instance;
	}

	public void waitOnAuth() {
	}

	public String getUserAccessId() {
		return "stand-in-user";
	}

	public void registerCallbacks(final AuthListener listener) {
	}

	public interface AuthListener extends Comparator<AuthListener> {
		void notifyAuthCompleted();

		String getUniqueId();
	}
}
