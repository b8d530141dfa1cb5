package com.beltetor.sdk.logging;

/** Log areas, as bit flags so they can be combined. */
public enum Area {
	/**
	 * Powers of two, so areas combine with | and are tested with &.
	 */
	STORAGE(1), COMM(2), CONFIG(4), AUTH(8);

	private final int _value;

	private Area(final int value) {
		this._value = value;
	}

	public int value() {
		return this._value;
	}
}
