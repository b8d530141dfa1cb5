package com.beltetor.sdk.comm;

import java.io.IOException;

public class RequestUtilities {

	/** True when the exception, or one of its causes, is an I/O failure. */
	public static boolean isNetworkException(Throwable t) {
		// Walks the whole cause chain, so a wrapped IOException still counts; a null argument
		// gives false.
		for (; t != null; t = t.getCause()) {
			if (t instanceof IOException) {
				return true;
			}
		}
		return false;
	}
}
