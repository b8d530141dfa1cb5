/*
 * Parses channel XML into two shared UserVariables vectors. Every ChannelList start replaces both
 * vectors, and every Channel start creates a fresh info object whose fields are filled as its
 * child elements close. When a Channel closes, it goes into activeFeaturedChannel if its id
 * matches the pack at CommonData.selectedPosition in mytvVect, and otherwise into featuredChannel.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FeaturedParser extends DefaultHandler {

	String currentValue, result;
	boolean  currentElement;
	FeaturedChannelInfo fchinfo;

	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Text is reset at every element start, so each field receives only the text of its own
		// element.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("ChannelList")) {

			UserVariables.featuredChannel = new Vector<FeaturedChannelInfo>();
			UserVariables.activeFeaturedChannel=new Vector<FeaturedChannelInfo>();
			fchinfo = new FeaturedChannelInfo();
		}
		if (localName.equalsIgnoreCase("Channel"))
			fchinfo = new FeaturedChannelInfo();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		// Each known child tag copies the collected text into the matching field of the current
		// channel; other tags are ignored.
		if (localName.equalsIgnoreCase("channel-id")) {
			fchinfo.Id = currentValue;
		}
		if (localName.equalsIgnoreCase("channel-name")) {
			fchinfo.ch_name = currentValue;
		}
		if (localName.equalsIgnoreCase("icon-uri")) {
			fchinfo.ico_url=currentValue;
		}
		if (localName.equalsIgnoreCase("streaming-url")) {
			fchinfo.streaming_url=currentValue;
		}
		if (localName.equalsIgnoreCase("category")) {
			fchinfo.ch_category=currentValue;
		}
		if (localName.equalsIgnoreCase("price")) {
			fchinfo.ch_price=currentValue;
		}
		if (localName.equalsIgnoreCase("validity")) {
			fchinfo.ch_validity=currentValue;
		}
		
		if (localName.equalsIgnoreCase("Channel")) {

			try{
				
				// With selectedPosition 2 and mytvVect holding at least three entries, a channel
				// whose id equals entry 2's packID, compared case-insensitively, becomes active.
				// An index out of range falls through to featuredChannel.
				if(UserVariables.mytvVect!=null && UserVariables.mytvVect.size()>CommonData.selectedPosition && UserVariables.mytvVect.get(CommonData.selectedPosition).packID.equalsIgnoreCase(fchinfo.Id)){
					UserVariables.activeFeaturedChannel.add(fchinfo);
				}else{
				UserVariables.featuredChannel.add(fchinfo);
				}
			}catch(Exception e){	
				System.out.println("feacher parser.."+e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX may deliver one element's text in several chunks, so the pieces are appended
			// together rather than assigned.
			currentValue += new String(ch, start, length);
		}

	}

}
