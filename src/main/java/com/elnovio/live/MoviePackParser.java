/*
 * Handles SAX events for a pack list. A PackList start replaces UserVariables.moviePackInfo with
 * an empty Vector, and each Pack start creates a fresh MoviePackInfo. Child end tags copy their
 * text into its fields, and a Pack end appends it. Names match ignoring case, so Pack-id and
 * pack-id are the same tag.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MoviePackParser extends DefaultHandler{
	boolean currentElement;
	String currentValue,result;
	MoviePackInfo moviPackinfo;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Reset on every start tag, so a value holds only the text read since the last start tag,
		// up to the first end tag after it.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("PackList")){
			UserVariables.moviePackInfo= new Vector<>();
			moviPackinfo = new MoviePackInfo(); 
		}
		if (localName.equalsIgnoreCase("Pack")) {
			
			moviPackinfo = new MoviePackInfo();
		
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Cleared so that whitespace between a closing tag and the next opening tag is not added
		// to the value.
		currentElement = false;
		
		 if (localName.equalsIgnoreCase("Pack-id")){
				
			 moviPackinfo.Id = currentValue;
			}
		 
		 if (localName.equalsIgnoreCase("pack-name"))
			 moviPackinfo.name = currentValue;
		 
		
		
		 
		 if (localName.equalsIgnoreCase("zone-id"))
			 moviPackinfo.zoneId = currentValue;
		 
		 if (localName.equalsIgnoreCase("zone-name"))
			 moviPackinfo.zoneName = currentValue;
		 if (localName.equalsIgnoreCase("circle-id"))
			 moviPackinfo.circleId = currentValue;
		 if (localName.equalsIgnoreCase("circle-name"))
			 moviPackinfo.circleName = currentValue;
		 if (localName.equalsIgnoreCase("cost"))
			 moviPackinfo.cost = currentValue;
		 if (localName.equalsIgnoreCase("validity"))
			 moviPackinfo.validity = currentValue;
		 if (localName.equalsIgnoreCase("isPurchased"))
			 moviPackinfo.isPurchesed = currentValue;
		 if (localName.equalsIgnoreCase("Pack")) {
				
			 UserVariables.moviePackInfo.add(moviPackinfo);
			
		 }
		
		
		
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The chunks of one text are joined, so long values split by the parser stay whole.
		if (currentElement) {
			currentValue += new String(ch, start, length);
			
		}
	}

}
