/*
 * Holds one ad event as a type, a non-empty payload and a random UUID id, starting in CREATED
 * state that setState can later change; custom serialization writes the four fields as UTF strings
 * in a fixed order that readObject reads back.
 */
package com.beltetor.sdk.comm;

import com.beltetor.sdk.utilities.StringUtility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

public class BeaconMessage implements Serializable {

	private static final long serialVersionUID = 7326616245128045476L;
	private String _data;
	private String _id;
	private BeaconState _beaconState;
	private BeaconType _type;

	public BeaconMessage(BeaconType type, String data) {
		if(type == null)
			throw new IllegalArgumentException("'type' cannot be null");
		
		if(StringUtility.isNullOrEmpty(data))
			throw new IllegalArgumentException("'data' cannot be null or empty");
		
		_data = data;
		// A fresh random UUID for each message, so two messages with equal type and data still get
		// distinct ids.
		_id = UUID.randomUUID().toString();
		_type = type;
		_beaconState = BeaconState.CREATED;
	}
	
	/**
	 * Leaves all four fields null.
	 */
	public BeaconMessage() {

	}
	
	public String getId() {
		return _id;
	}
	
	public String getData() {
		return _data;
	}
	
	public BeaconType getType() {
		return _type;
	}

	public BeaconState getState() {
		return _beaconState;
  }

	public void setState(BeaconState newState) {
		if(newState == null)
			throw new IllegalArgumentException("newState cannot be null");
		// No transition order is enforced, so SENT can be set back to CREATED.
		_beaconState = newState;
	}
	
	public static enum BeaconType {
		AD_SHOWN,
		AD_NOT_SHOWN,
		AD_TRIGGERED,
		AD_NOT_TRIGGERED
	}

	public static enum BeaconState {
		CREATED,
		SENT
	}
	
	//serialization methods
	private void writeObject(ObjectOutputStream out) throws IOException {
		// This write order must match the read order in readObject exactly.
		out.writeUTF(_id);
		out.writeUTF(_data);
		out.writeUTF(_type.name());
		out.writeUTF(_beaconState.name());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		_id = in.readUTF();
		_data = in.readUTF();
		// valueOf throws IllegalArgumentException when the stored name is not a constant, for
		// example after renaming AD_SHOWN.
		_type = BeaconType.valueOf(in.readUTF());
		_beaconState = BeaconState.valueOf(in.readUTF());
	}
}
