/*
 * SAX handler for a list of active TV subscriptions: text of each element collects in currentValue
 * and, when a known field tag closes, is stored on the current ActiveTvInfo.
 * UserVariables.mytvVect is replaced at the start of ActiveList and grows by one at each closing
 * Active, printing the new size.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.mytvVect from an ActiveList document, one entry per Active.
 */
public class ActiveTVParser extends DefaultHandler {

	/**
	 * Holds the subscription being filled until its closing Active tag.
	 */
	ActiveTvInfo tvInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Clearing at each start tag keeps a field's value to its own text only.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("ActiveList")) {
			UserVariables.mytvVect = new Vector<ActiveTvInfo>();
			// Field tags seen before the first Active go into this object, which is never added.
			tvInfo = new ActiveTvInfo();
		}
		if (localName.equalsIgnoreCase("Active")) {
			tvInfo = new ActiveTvInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Once a tag closes, text until the next start tag is ignored, such as whitespace between
		// tags.
		currentElement = false;

		if (localName.equalsIgnoreCase("pack-id"))
			tvInfo.packID = currentValue;
		if (localName.equalsIgnoreCase("pack-name"))
			tvInfo.packName = currentValue;
		if (localName.equalsIgnoreCase("content-id"))
			tvInfo.content_Id = currentValue;
		if (localName.equalsIgnoreCase("content-name"))
			tvInfo.content_name = currentValue;
		if (localName.equalsIgnoreCase("purchase-date"))
			tvInfo.puchaseDate = currentValue;
		if (localName.equalsIgnoreCase("expiry-date"))
			tvInfo.expiryDate = currentValue;
		// The "validity" tag fills the field spelled valadity.
		if (localName.equalsIgnoreCase("validity"))
			tvInfo.valadity = currentValue;

		// Example: two Active elements give a list of size 2, and the prints read 1, then 2.
		if (localName.equalsIgnoreCase("Active")) {
			UserVariables.mytvVect.add(tvInfo);
			System.out.println(">>>>>>>>>active tv size:" + UserVariables.mytvVect.size());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Text can arrive in chunks, which are joined here.
			currentValue += new String(ch, start, length);
		}
	}

}
