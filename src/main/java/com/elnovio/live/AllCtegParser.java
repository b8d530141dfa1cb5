/*
 * SAX handler that builds UserVariables.allCatInfo from category records: each element's text is
 * collected, assigned to the current AllCategInfo when a known field tag closes, and the record is
 * appended when its Category tag closes. The list is a new Vector each time a CategoryList starts,
 * so a second parse replaces the first result.
 */
package com.elnovio.live;

import com.elnovio.util.AllCategInfo;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.allCatInfo from a CategoryList document, one entry per Category.
 */
public class AllCtegParser extends DefaultHandler {

	/**
	 * Record currently being filled; replaced at each Category start.
	 */
	AllCategInfo categInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Reset per start tag so a field gets only its own text.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("CategoryList")) {
			UserVariables.allCatInfo = new Vector<AllCategInfo>();
			// Fields before the first Category land in this record, which is never listed.
			categInfo = new AllCategInfo();
		}
		if (localName.equalsIgnoreCase("Category")) {
			categInfo = new AllCategInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		// Each field tag, in any letter case, overwrites its field on the current record, e.g.
		// category-id sets Id and circle-name sets circleName.
		if (localName.equalsIgnoreCase("category-id"))
			categInfo.Id = currentValue;
		if (localName.equalsIgnoreCase("category-name"))
			categInfo.catName = currentValue;
		if (localName.equalsIgnoreCase("zone-id"))
			categInfo.zoneId = currentValue;
		if (localName.equalsIgnoreCase("zone-name"))
			categInfo.zoneName = currentValue;
		if (localName.equalsIgnoreCase("circle-id"))
			categInfo.circleid = currentValue;
		if (localName.equalsIgnoreCase("circle-name"))
			categInfo.circleName = currentValue;

		// A record joins the list only when its Category closes, after all its fields are set.
		if (localName.equalsIgnoreCase("Category")) {
			UserVariables.allCatInfo.add(categInfo);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Chunked text from SAX is joined into one value.
			currentValue += new String(ch, start, length);
		}
	}

}
