/*
 * Parses a package list XML with SAX into PackageInfo objects kept in the shared
 * UserVariables.packVect. A start tag clears the text buffer, characters appends text until the
 * end tag, and endElement copies that text into the field of the current package chosen by the tag
 * name, matched without regard to case. A PackageList start tag replaces the shared list, so each
 * parse drops earlier results.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PacakgeParser extends DefaultHandler{
	
	/**
	 * True from a start tag to the next end tag, so whitespace between elements is not collected.
	 */
	boolean currentElement;
	String currentValue;
	PackageInfo packinfo;
	String result;
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		// Clearing here drops a parent's text once a child starts, so only leaf elements give
		// values.
		currentValue = "";
		currentElement = true;
				
		if(localName.equalsIgnoreCase("PackageList")){
			UserVariables.packVect = new Vector<PackageInfo>();
			packinfo = new PackageInfo();
		}
		
		if(localName.equalsIgnoreCase("Package")){
			packinfo = new PackageInfo();
			
		}
	}
	
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		
		
		if(localName.equalsIgnoreCase("pack-id")){
			packinfo.Id = currentValue;
		}
		
		
		
		if(localName.equalsIgnoreCase("pack-name")){
			
			packinfo.packName = currentValue;
		}
		
		
		if(localName.equalsIgnoreCase("description")){
			
			packinfo.discription = currentValue;
		}
		
		
		if(localName.equalsIgnoreCase("price")){
			
			packinfo.price = currentValue;
		}
		
		
		if(localName.equalsIgnoreCase("validity")){
			packinfo.validity = currentValue;
		}
		
		if(localName.equalsIgnoreCase("icon-uri")){
			packinfo.iconurl = currentValue;
		}
		if(localName.equalsIgnoreCase("imageContent1")){
			packinfo.url1 = currentValue;
		}
		if(localName.equalsIgnoreCase("imageContent2")){
			packinfo.url2 = currentValue;
		}
		if(localName.equalsIgnoreCase("imageContent3")){
			packinfo.url3 = currentValue;
		}
		
		if(localName.equalsIgnoreCase("isPurchased")){
			packinfo.is_purchase = currentValue;
		}
		
		// Only packages marked isPurchased false (not yet purchased) are listed
		if(localName.equalsIgnoreCase("Package") && "false".equalsIgnoreCase(packinfo.is_purchase)){
			// A package with no isPurchased element keeps is_purchase null and is skipped, while
			// "FALSE" is added because the match ignores case.
			UserVariables.packVect.add(packinfo);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement){
			// Every text chunk after a start tag is kept, so text the parser splits stays whole.
			currentValue += new String(ch, start, length);
		}
	}

}
