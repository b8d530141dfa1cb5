/*
 * Carries one request's outcome; get() rethrows a stored exception wrapped in ExecutionException,
 * so callers handle it like a failed Future.
 */
package com.beltetor.sdk.comm;

import java.util.concurrent.ExecutionException;

/** A finished request: its result, or the exception it failed with. */
public class Operation {

	private final Result _result;
	private final Exception _exception;

	public Operation(final Result result, final Exception exception) {
		this._result = result;
		this._exception = exception;
	}

	public Exception getException() {
		return this._exception;
	}

	public Result get() throws InterruptedException, ExecutionException {
		// The exception takes precedence: if both are set, the result is never returned.
		if (this._exception != null) {
			throw new ExecutionException(this._exception);
		}
		return this._result;
	}
}
