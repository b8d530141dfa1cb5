package com.elnovio.util;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** This class contains the implementation of SAX parser for the Video Subscribed Content feed **/

public class Video_Subscribed_Parser extends DefaultHandler {
	
	String result;
	boolean  currentElement;
	String  currentValue;
	VidsSubscribe leafCategInf;

	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException {

		currentValue="";
		currentElement = true;
		System.out.println("Start --> : "+localName);

		// A new PurchaseDetails element replaces the shared subscription list.
		if (localName.equalsIgnoreCase("PurchaseDetails")){
			//Initialize the list and the object which will hold the data corresponding to each content in the content list
			UserVariables.my_vids_subs =  new Vector<VidsSubscribe>();
			leafCategInf = new VidsSubscribe();
		}
		
		// A fresh holder per Content keeps fields from one item out of the next.
		if (localName.equalsIgnoreCase("Content")){
			leafCategInf = new VidsSubscribe();
		}
		

	}

	public void endElement(String uri, String localName, String name)
	throws SAXException {
		this.currentElement=false;
		System.out.println("End --> : "+localName);

		if(localName.equalsIgnoreCase("ContClassId"))
		{
			leafCategInf.ContClassId = currentValue;
		}
		
		if(localName.equalsIgnoreCase("ContentId"))
		{
			leafCategInf.ContentId =currentValue;
		}	
		
		if(localName.equalsIgnoreCase("ContName"))
		{
			leafCategInf.ContName =currentValue;
		}
		if(localName.equalsIgnoreCase("ParentId"))
		{
			leafCategInf.ParentId =currentValue;
		}
		
		if(localName.equalsIgnoreCase("SmallIconUrl"))
		{
			leafCategInf.SmallIconUrl =currentValue;
		}
		
		if(localName.equalsIgnoreCase("ParentCategory"))
		{
			leafCategInf.ParentCategory =currentValue;
		}

		
		
		/** Add the content to the vector only when it belongs to a video category **/
		if (localName.equalsIgnoreCase("Content"))
			if((leafCategInf.ParentCategory.contains("Video")||leafCategInf.ParentCategory.contains("Ditto")))
			 {
			UserVariables.my_vids_subs.add(leafCategInf); 
			 }
		

	}

	
	public void characters(char ch[], int start, int length)
	throws SAXException {
		if(currentElement)
		{
			currentValue += new String(ch, start, length);
		}
	}

}
