/*
 * Rebuilds UserVariables.vectMoviePart as a SAX handler: the PartList start replaces the list and
 * each Part start makes a fresh MoviePartInfo. part-name and movie-url are stored at their end
 * tags, and the closing Part tag appends the object. Tag names match without regard to case.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.vectMoviePart from a PartList document, one entry per Part.
 */
public class MoveiPartParser extends DefaultHandler {

	MoviePartInfo partInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Text arrives in pieces through characters, so it collects here from each start tag.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("PartList")) {
			UserVariables.vectMoviePart = new Vector<MoviePartInfo>();
			partInfo = new MoviePartInfo();
		}
		if (localName.equalsIgnoreCase("Part")) {
			partInfo = new MoviePartInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		if (localName.equalsIgnoreCase("part-name"))
			partInfo.part_name = currentValue;
		if (localName.equalsIgnoreCase("movie-url"))
			partInfo.moveiUrl = currentValue;

		// Appended only at the closing tag, after both fields have been read.
		if (localName.equalsIgnoreCase("Part")) {
			UserVariables.vectMoviePart.add(partInfo);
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
