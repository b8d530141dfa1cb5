/*
 * True for null or zero-length strings; a string of spaces counts as non-empty.
 */
package com.beltetor.sdk.utilities;

public class StringUtility {

	public static boolean isNullOrEmpty(final String value) {
		return value == null || value.length() == 0;
	}
}
