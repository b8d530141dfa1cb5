package com.elnovio.live;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


    /**
     * Tag used on log messages.
     */
    public static final String TAG = "LiveTV GCM";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.elnovio.live.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Implicit broadcast: any receiver registered for DISPLAY_MESSAGE_ACTION gets the text
        // under EXTRA_MESSAGE.
        context.sendBroadcast(intent);
    }

    /**
     * Resolved once when the class loads, so setting elnovio.server later does not change it.
     */
    public static final String SERVER_URL = CommonData.url("http://tvportal.example:9080/tvapi/saveRegId");

}
