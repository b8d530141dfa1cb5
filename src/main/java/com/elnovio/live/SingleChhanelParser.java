/*
 * Rebuilds UserVariables.singlech_vect as a SAX handler: opening PlanList starts a new list, and
 * each Plan start makes a fresh SingleChhanelInfo. Each child's text goes into a field when its
 * end tag arrives, and the closing Plan tag appends the object. Tag names match without regard to
 * case.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.singlech_vect (the plans of one channel) from a PlanList document, one
 * entry per Plan.
 */
public class SingleChhanelParser extends DefaultHandler {

	SingleChhanelInfo planInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Text can arrive in several characters calls, so it is collected here and reset at every
		// start tag.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("PlanList")) {
			UserVariables.singlech_vect = new Vector<SingleChhanelInfo>();
			planInfo = new SingleChhanelInfo();
		}
		if (localName.equalsIgnoreCase("Plan")) {
			planInfo = new SingleChhanelInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Text after a child's end tag, such as whitespace before the parent closes, is therefore
		// not appended.
		currentElement = false;

		if (localName.equalsIgnoreCase("id"))
			planInfo.id = currentValue;
		if (localName.equalsIgnoreCase("subs-id"))
			planInfo.subsid = currentValue;
		if (localName.equalsIgnoreCase("plan-name"))
			planInfo.planname = currentValue;
		if (localName.equalsIgnoreCase("price"))
			planInfo.price = currentValue;
		if (localName.equalsIgnoreCase("description"))
			planInfo.description = currentValue;
		if (localName.equalsIgnoreCase("entity-type"))
			planInfo.entitytype = currentValue;
		if (localName.equalsIgnoreCase("entity-name"))
			planInfo.entityname = currentValue;

		// Added only at the closing tag, so every field read inside that Plan is already set.
		if (localName.equalsIgnoreCase("Plan")) {
			UserVariables.singlech_vect.add(planInfo);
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
