/*
 * Holds a raw service response; success is decided from the status code alone, and the body is
 * decoded as UTF-8 JSON anew on every call, with nothing cached.
 */
package com.beltetor.sdk.comm;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A service response: status code, headers and body. An error body reads {"error": {"subcode": ...}}. */
public class Result {

	private final int _statusCode;
	private final Map<String, List<String>> _headers;
	private final byte[] _responseBytes;

	public Result(final int statusCode, final Map<String, List<String>> headers, final byte[] responseBytes) {
		this._statusCode = statusCode;
		this._headers = headers;
		this._responseBytes = responseBytes;
	}

	public boolean isSuccessfulResponse() {
		// Only the 2xx range counts: 204 succeeds, while 199 and 300 do not.
		return this._statusCode >= 200 && this._statusCode < 300;
	}

	public JSONObject getResponseJson() throws JSONException {
		// Throws JSONException when the body text is not a JSON object, for example a JSON array.
		return new JSONObject(new String(this._responseBytes, StandardCharsets.UTF_8));
	}

	public String getErrorResponseSubcode() {
		try {
			// A missing "error" object, a missing "subcode", or an unparsable body all end in the
			// catch below.
			return getResponseJson().getJSONObject("error").getString("subcode");
		} catch (final JSONException e) {
			// Null means no subcode could be read, so callers must check for it.
			return null;
		}
	}

	public Map<String, List<String>> getHeaders() {
		return this._headers;
	}

	public byte[] getResponseBytes() {
		return this._responseBytes;
	}
}
