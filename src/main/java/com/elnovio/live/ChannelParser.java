/*
 * Rebuilds UserVariables.channelVect from a channel-list XML stream as a SAX handler. A
 * ChannelList start tag creates a fresh vector, and each Channel start creates a fresh
 * ChannalDetails. Text gathered between tags is copied into the matching field of the current
 * channel at each leaf end tag, and a Channel end tag appends that channel to the vector.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelParser extends DefaultHandler {

	ChannalDetails channelInfo;
	String result;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		// The buffer is reset at every start tag so each leaf keeps only its own text; characters
		// can arrive in several chunks, hence the appending.
		currentValue = "";

		currentElement = true;
		if(localName.equalsIgnoreCase("ChannelList"))
		{

			UserVariables.channelVect=new Vector<ChannalDetails>();
			channelInfo=new ChannalDetails();
		}
		if (localName.equalsIgnoreCase("Channel")) {
			channelInfo = new ChannalDetails();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the flag stops whitespace between elements from being appended to the last
		// value.
		currentElement = false;
		//Channel ID
		if (localName.equalsIgnoreCase("channel-id")) {
			channelInfo.id = currentValue;
		}

		//Channel name
		if (localName.equalsIgnoreCase("channel-name")) {
			channelInfo.chhanel_name = currentValue;
		}

		//Icon URL
		if (localName.equalsIgnoreCase("icon-uri")) {
			channelInfo.chhanel_iconurl = currentValue;
		}


		//Streamin URL
		if (localName.equalsIgnoreCase("streaming-url")) {
			channelInfo.chhanel_streamingurl = currentValue;
		}			

		//Category
		if (localName.equalsIgnoreCase("category")) {

			channelInfo.chhanel_cat = currentValue;
		}

		if (localName.equalsIgnoreCase("price")) {
			channelInfo.chhanel_price = currentValue;
		}

		if (localName.equalsIgnoreCase("validity")) {
			channelInfo.chhanel_validity = currentValue;
		}

	
		if (localName.equalsIgnoreCase("Channel")) {

			// If no ChannelList start tag was seen in this parse, channels are appended to
			// whatever vector UserVariables.channelVect already holds.
			UserVariables.channelVect.add(channelInfo);

			System.out.println(">>>>>>>>>sizeis:"+UserVariables.channelVect.size()+" :id is>>:"+UserVariables.channelVect);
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
