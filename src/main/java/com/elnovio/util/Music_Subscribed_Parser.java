package com.elnovio.util;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that rebuilds UserVariables.my_music_subs from a subscription response, one
 * VidsSubscribe per Content element.
 */
public class Music_Subscribed_Parser extends DefaultHandler {

	VidsSubscribe leafCategInf;
	String result;
	boolean currentElement;
 	String currentValue;

 	public Music_Subscribed_Parser() {

 		}

	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException {

		// Every characters chunk after a start tag is kept, so text split across several chunks
		// stays whole.
		if(currentElement)
		{
			currentValue += new String(ch, start, length);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
		throws SAXException {

		// Clearing the flag stops whitespace between tags from being added to the value just
		// captured.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("ContClassId"))
			leafCategInf.ContClassId = currentValue;
		if (localName.equalsIgnoreCase("ContentId"))
			leafCategInf.ContentId = currentValue;
		if (localName.equalsIgnoreCase("ContName"))
			leafCategInf.ContName = currentValue;
		if (localName.equalsIgnoreCase("ParentId"))
			leafCategInf.ParentId = currentValue;
		if (localName.equalsIgnoreCase("SmallIconUrl"))
			leafCategInf.SmallIconUrl = currentValue;
		if (localName.equalsIgnoreCase("PricingId"))
			leafCategInf.PricingId = currentValue;
		if (localName.equalsIgnoreCase("ParentCategory"))
			leafCategInf.ParentCategory = currentValue;
		

		// at the end of each Content element keep it, unless it is a Video or Ditto item
		if (localName.equalsIgnoreCase("Content")) {
			// ParentCategory must be non-null here, or this throws a NullPointerException; a
			// Content with no ParentCategory child will fail.
			if(!leafCategInf.ParentCategory.contains("Video") && !leafCategInf.ParentCategory.contains("Ditto")){
				UserVariables.my_music_subs.add(leafCategInf);
			}
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
		Attributes atts) throws SAXException {

		// Resetting to "" means an empty element stores "" rather than the previous element's
		// text.
		currentValue = "";
		currentElement = true;
		/** start of PurchaseDetails begins a fresh list */
		if (localName.equalsIgnoreCase("PurchaseDetails")) {
			// A new Vector replaces the old list, so each PurchaseDetails block starts empty and
			// earlier entries are dropped.
			UserVariables.my_music_subs = new Vector<VidsSubscribe>();
			leafCategInf = new VidsSubscribe();
		}
		if (localName.equalsIgnoreCase("Content"))
			leafCategInf = new VidsSubscribe();
	}
}
