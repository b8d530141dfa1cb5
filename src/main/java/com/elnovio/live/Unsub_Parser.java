/*
 * Reads message, error-msg and pack-name into one UnSubInfo as a SAX handler, matching tag names
 * without regard to case. The Unsubscribe start tag replaces UserVariables.vectUnsub, and its
 * closing tag adds the object. A second Unsubscribe element would start a new list.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the answer of an Unsubscribe call into UserVariables.vectUnsub.
 */
public class Unsub_Parser extends DefaultHandler {

	UnSubInfo unsubInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Reset at every start tag, since text can arrive in several characters calls.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("Unsubscribe")) {
			UserVariables.vectUnsub = new Vector<UnSubInfo>();
			unsubInfo = new UnSubInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Stops collecting, so text between a child's end and the parent's end is dropped.
		currentElement = false;

		if (localName.equalsIgnoreCase("message"))
			unsubInfo.message = currentValue;
		if (localName.equalsIgnoreCase("error-msg"))
			unsubInfo.error_msg = currentValue;
		if (localName.equalsIgnoreCase("pack-name"))
			unsubInfo.pach_name = currentValue;

		if (localName.equalsIgnoreCase("Unsubscribe")) {
			UserVariables.vectUnsub.add(unsubInfo);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
