/*
 * Unchecked wrapper that keeps a failure as its cause; BasicCache throws it when loading its file
 * fails.
 */
package com.beltetor.sdk;

public class GetjarException extends RuntimeException {

	public GetjarException(final Throwable cause) {
		super(cause);
	}
}
