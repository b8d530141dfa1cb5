/*
 * SAX handler that gathers each element's text into currentValue and, at the closing tag, copies
 * it into the current ActiveMovieInfo by tag name. It writes into the static
 * UserVariables.actMovie: a PurchasedList start replaces the list, and each closing Purchased
 * appends the entry being filled.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.actMovie from a PurchasedList document, one entry per Purchased.
 */
public class ActiveMovieParser extends DefaultHandler {

	/**
	 * The entry being filled; field tags always write into it, whatever their parent.
	 */
	ActiveMovieInfo movieInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Text is reset at every start tag, so e.g. <content-id>42</content-id> yields "42" at its
		// end tag.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("PurchasedList")) {
			UserVariables.actMovie = new Vector<ActiveMovieInfo>();
			// An entry also exists before the first Purchased, so field tags there fill an object
			// that is never listed.
			movieInfo = new ActiveMovieInfo();
		}
		if (localName.equalsIgnoreCase("Purchased")) {
			movieInfo = new ActiveMovieInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		// Tag names are compared ignoring case.
		if (localName.equalsIgnoreCase("content-id"))
			movieInfo.cont_id = currentValue;
		if (localName.equalsIgnoreCase("content-name"))
			movieInfo.cont_name = currentValue;
		if (localName.equalsIgnoreCase("purchase-date"))
			movieInfo.purchaes_date = currentValue;
		if (localName.equalsIgnoreCase("expiry-date"))
			movieInfo.expairy_date = currentValue;
		if (localName.equalsIgnoreCase("isPack"))
			movieInfo.isPack = currentValue;

		if (localName.equalsIgnoreCase("Purchased")) {
			// Only here is an entry listed, so a Purchased with no fields still adds an entry
			// whose fields are null.
			UserVariables.actMovie.add(movieInfo);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX may deliver one text node in several calls, so the pieces are appended.
			currentValue += new String(ch, start, length);
		}
	}

}
