/*
 * Handles SAX events for a movie list. A MovieList start replaces UserVariables.ctegInfo with an
 * empty Vector, and each Movie start creates a fresh CtegoryInfo. Child end tags copy their
 * collected text into its fields, and a Movie end appends it to the list. Element names are
 * compared ignoring case, and currentValue is reset at each start tag.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MovieCtegoryParser extends DefaultHandler {
	
	boolean currentElement;
	String currentValue,result;
	CtegoryInfo movieInfo;
	
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("MovieList")){
			UserVariables.ctegInfo= new Vector<>();
			movieInfo = new CtegoryInfo(); 
		}
		if (localName.equalsIgnoreCase("Movie")) {
			
			movieInfo = new CtegoryInfo();
		
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

	currentElement = false;
		
	 // A field tag met before any MovieList or Movie start finds movieInfo null and throws.
	 if (localName.equalsIgnoreCase("movie-id")){
			
			movieInfo.movieId = currentValue;
		}
	 
	 if (localName.equalsIgnoreCase("movie-name"))
			movieInfo.movieName = currentValue;
	 
	
	
	 
	 if (localName.equalsIgnoreCase("category-id"))
			movieInfo.ctegId = currentValue;
	 if (localName.equalsIgnoreCase("category-name"))
			movieInfo.ctegName = currentValue;
	 if (localName.equalsIgnoreCase("icon-uri"))
			movieInfo.iconUri = currentValue;
	 
	 
	 
	 
	 	if (localName.equalsIgnoreCase("isPurchased"))
			movieInfo.purchesd = currentValue;
		
		if (localName.equalsIgnoreCase("statCast"))
			movieInfo.starCast = currentValue;
		
		if (localName.equalsIgnoreCase("genre"))
			movieInfo.genr = currentValue;
		if (localName.equalsIgnoreCase("price"))
			movieInfo.cost = currentValue;
		if (localName.equalsIgnoreCase("validity"))
			movieInfo.validity = currentValue;
		
			
		// The list must already exist, so Movie elements are expected inside a MovieList.
		if (localName.equalsIgnoreCase("Movie")) {
			
			UserVariables.ctegInfo.add(movieInfo);
 
		}
	     
	
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The chunks after a start tag are joined; text after a child's end tag is ignored.
		if (currentElement) {
			currentValue += new String(ch, start, length);
		}
	}

}
