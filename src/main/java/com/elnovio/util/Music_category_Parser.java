/*
 * A SAX handler that turns a category response into MusicCateg entries in the shared
 * UserVariables.music_category vector. startElement clears the text buffer on every tag, starts a
 * fresh vector on Response and a new entry on each Category. characters gathers the tag's text,
 * and endElement copies it into the field named by the closing tag, then adds the entry when its
 * Category closes.
 */
package com.elnovio.util;

import android.util.Log;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Music_category_Parser extends DefaultHandler {

	MusicCateg leafCategInf;
	String result;
	boolean currentElement;
 	String currentValue;

 	public Music_category_Parser() {

 		}

	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException {

		// Every characters chunk after a start tag is stored, until the end tag clears the flag.
		if(currentElement)
		{
			currentValue += new String(ch, start, length);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
		throws SAXException {

		// Clearing the flag keeps whitespace between a closing tag and the next opening tag out of
		// the value.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("Id"))
			leafCategInf.Id = currentValue;
		if (localName.equalsIgnoreCase("Desc"))
			leafCategInf.Desc = currentValue;
		if (localName.equalsIgnoreCase("Name")){
			leafCategInf.Name = currentValue;
			// The logged size counts only entries already added, not the one still being filled.
			Log.i("gateway vector", ""+UserVariables.music_category.size());
		}
		if (localName.equalsIgnoreCase("ParentId"))
			leafCategInf.ParentId = currentValue;
		if (localName.equalsIgnoreCase("WapUrl"))
			leafCategInf.WapUrl = currentValue;
		if (localName.equalsIgnoreCase("WebUrl"))
			leafCategInf.WebUrl = currentValue;
		// at the end of each Category element add it to the list
		if (localName.equalsIgnoreCase("Category")) {
			// Tags closing outside any Category, such as a Name directly under Response, write
			// into the entry made at Response, which is replaced at the next Category and never
			// added.
			UserVariables.music_category.add(leafCategInf);
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
		Attributes atts) throws SAXException {

		currentValue = "";
		currentElement = true;
		/** start of Response begins a fresh list */
		if (localName.equalsIgnoreCase("Response")) {
			// Clearing the old vector before replacing it also empties it for any code still
			// holding a reference to it.
			if(UserVariables.music_category != null){
				UserVariables.music_category.clear();
			}
			UserVariables.music_category = new Vector<MusicCateg>();
			leafCategInf = new MusicCateg();
		}
		if (localName.equalsIgnoreCase("Category"))
			leafCategInf = new MusicCateg();
	}
}
