// Stand-in for the ad service's beacon sender. It keeps each beacon it is asked to send, with its
// metadata as JSON data, for a caller to read through getMessages; it sends nothing.
package com.beltetor.sdk.comm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BeaconManager {

	private static final BeaconManager _Instance = new BeaconManager();
	private final List<BeaconMessage> _messages = new ArrayList<BeaconMessage>();

	public static BeaconManager getInstance(final Context context) {
		return _Instance;
	}

	public synchronized void initiateBeaconMessage(final CommContext commContext, final BeaconMessage.BeaconType type, final Map<String, String> metadata) {
		final BeaconMessage message = new BeaconMessage(type, new JSONObject(metadata).toString());
		System.out.println("BeaconManager: " + type + " " + message.getData());
		this._messages.add(message);
	}

	public synchronized List<BeaconMessage> getMessages() {
		return new ArrayList<BeaconMessage>(this._messages);
	}
}
