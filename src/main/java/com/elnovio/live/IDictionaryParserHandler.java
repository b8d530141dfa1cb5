/*
 * Abstract callbacks for key/value pairs, element ends and parser errors.
 */
package com.elnovio.live;

public abstract class IDictionaryParserHandler {
	public abstract void characters(String key, Object value)
			throws NullPointerException;

	public abstract void endElement();

	public abstract void exception(Exception ex);
}
