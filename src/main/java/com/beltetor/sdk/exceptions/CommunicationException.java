/*
 * Unchecked exception for communication failures; it always carries a cause and may carry a
 * message.
 */
package com.beltetor.sdk.exceptions;

public class CommunicationException extends RuntimeException {

	public CommunicationException(final Throwable cause) {
		super(cause);
	}

	public CommunicationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
