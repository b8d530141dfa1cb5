/*
 * Collects the id, status and description children into one SubscriptionInfo as a SAX handler.
 * Each text is gathered across characters calls and stored at the child's end tag. The status test
 * runs only at the closing Subscription tag, after all children have been read.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the answer of a Subscribe call into UserVariables.subsVect. An answer whose status says
 * "already" leaves subsVect null, which the callers show as "Already purchased".
 */
public class SubscriptionParser extends DefaultHandler {

	SubscriptionInfo subsInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentValue = "";
		currentElement = true;
		// A new Subscription element replaces the list, so only the last one in a document is
		// kept.
		if (localName.equalsIgnoreCase("Subscription")) {
			UserVariables.subsVect = new Vector<SubscriptionInfo>();
			subsInfo = new SubscriptionInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		if (localName.equalsIgnoreCase("id"))
			subsInfo.id = currentValue;
		if (localName.equalsIgnoreCase("status"))
			subsInfo.status = currentValue;
		if (localName.equalsIgnoreCase("description"))
			subsInfo.description = currentValue;

		if (localName.equalsIgnoreCase("Subscription")) {
			// The test ignores case: "Already Subscribed" lowers to "already subscribed" and sets
			// subsVect to null; a missing status counts as a success.
			if (subsInfo.status != null
					&& subsInfo.status.toLowerCase().contains("already")) {
				UserVariables.subsVect = null;
			} else {
				UserVariables.subsVect.add(subsInfo);
			}
			System.out.println(">>>>>>>>>subscription status:" + subsInfo.status);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Ends at each end tag, so text after a child closes is not added to the value.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
