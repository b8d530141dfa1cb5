/*
 * Rebuilds UserVariables.moviepack_vect as a SAX handler. The MovieList start replaces the list
 * and each Movie start makes a fresh Movie_PackInfo. Eight child elements are copied into its
 * fields at their end tags, and the closing Movie tag appends it. Tag names match without regard
 * to case.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Rebuilds UserVariables.moviepack_vect (the movies of one pack) from a MovieList document, one
 * entry per Movie.
 */
public class Movie_PackDetailParser extends DefaultHandler {

	Movie_PackInfo packInfo;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Text arrives in several characters calls, so it is gathered from each start tag.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("MovieList")) {
			UserVariables.moviepack_vect = new Vector<Movie_PackInfo>();
			packInfo = new Movie_PackInfo();
		}
		if (localName.equalsIgnoreCase("Movie")) {
			packInfo = new Movie_PackInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// After this, text until the next start tag is ignored, so whitespace around child tags
		// does not reach the next field.
		currentElement = false;

		if (localName.equalsIgnoreCase("movie-id"))
			packInfo.movie_Id = currentValue;
		if (localName.equalsIgnoreCase("movie-name"))
			packInfo.movie_Name = currentValue;
		if (localName.equalsIgnoreCase("description"))
			packInfo.movie_descri = currentValue;
		if (localName.equalsIgnoreCase("icon-uri"))
			packInfo.Icon_Url = currentValue;
		if (localName.equalsIgnoreCase("streaming-url"))
			packInfo.stream_Url = currentValue;
		if (localName.equalsIgnoreCase("pack-id"))
			packInfo.pack_Id = currentValue;
		if (localName.equalsIgnoreCase("pack-name"))
			packInfo.Pack_Name = currentValue;
		if (localName.equalsIgnoreCase("star-cast"))
			packInfo.star_cast = currentValue;

		// Each Movie gets its own object from startElement, so the list entries are distinct.
		if (localName.equalsIgnoreCase("Movie")) {
			UserVariables.moviepack_vect.add(packInfo);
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
