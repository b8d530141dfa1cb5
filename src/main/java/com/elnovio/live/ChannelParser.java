package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelParser extends DefaultHandler {

	ChannalDetails acinfo;
	String result;
	String currentValue;
	boolean currentElement;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		currentValue = "";

		currentElement = true;
		if(localName.equalsIgnoreCase("ChannelList"))
		{

			UserVariables.channelVect=new Vector<ChannalDetails>();
			acinfo=new ChannalDetails();
		}
		if (localName.equalsIgnoreCase("Channel")) {
			acinfo = new ChannalDetails();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		//Channel ID
		if (localName.equalsIgnoreCase("channel-id")) {
			acinfo.id = currentValue;
		}

		//Channel name
		if (localName.equalsIgnoreCase("channel-name")) {
			acinfo.chhanel_name = currentValue;
		}

		//Icon URL
		if (localName.equalsIgnoreCase("icon-uri")) {
			acinfo.chhanel_iconurl = currentValue;
		}


		//Streamin URL
		if (localName.equalsIgnoreCase("streaming-url")) {
			acinfo.chhanel_streamingurl = currentValue;
		}			

		//Category
		if (localName.equalsIgnoreCase("category")) {

			acinfo.chhanel_cat = currentValue;
		}

		if (localName.equalsIgnoreCase("price")) {
			acinfo.chhanel_price = currentValue;
		}

		if (localName.equalsIgnoreCase("validity")) {
			acinfo.chhanel_validity = currentValue;
		}

	
		if (localName.equalsIgnoreCase("Channel")) {

			UserVariables.channelVect.add(acinfo);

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
