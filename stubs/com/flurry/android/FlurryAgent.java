// Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent), which no registry
// serves. The call is accepted and dropped.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void onEndSession(Context context) {
	}
}
