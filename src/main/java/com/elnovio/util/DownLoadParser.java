/*
 * SAX handler that turns a delivery list document into DownloadInfo records held in the shared
 * UserVariables.vect_download. startElement resets the text buffer, and on DeliveryList it
 * replaces the shared vector; each Delivery start creates a fresh record. endElement copies the
 * buffered text into the matching field and appends the record when its Delivery element closes.
 */
package com.elnovio.util;

import android.util.Log;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DownLoadParser extends DefaultHandler
{
	String currentValue;
	boolean currentElement;
	DownloadInfo  leafCategInf;
	String result;

	

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException 
			{
		currentValue="";
		currentElement=true;
		
		// A new DeliveryList clears the old vector before replacing it, so any code still holding
		// the old reference sees it empty.
		if (localName.equalsIgnoreCase("DeliveryList"))
		{
		if(UserVariables.vect_download!=null)
		{
			UserVariables.vect_download.clear();
		}
		UserVariables.vect_download=new Vector<DownloadInfo>();
		leafCategInf=new DownloadInfo();
		}
		 if(localName.equalsIgnoreCase("Delivery"))
		{
			leafCategInf=new DownloadInfo();
			
		}

	}//END: startElement


	public void endElement(String uri, String localName, String qName)
			throws SAXException 
			{

		currentElement=false;
		// Turns every occurrence of the marker text ITSHOULDREMOVE in the buffered value into an
		// ampersand before it is stored.
		currentValue = currentValue.replace("ITSHOULDREMOVE", "&");		
			
			if(localName.equalsIgnoreCase("DeliveryUrl"))
			{
				leafCategInf.DeliveryUrl=currentValue;	
				Log.i("gateway vector", currentValue);
			}
			else if(localName.equalsIgnoreCase("ContClassId"))
			{
				leafCategInf.ContClassId=currentValue;
			}
			else if(localName.equalsIgnoreCase("ContId"))
			{
				leafCategInf.ContId=currentValue;
			}
			else if(localName.equalsIgnoreCase("IsSMSContent"))
			{
				leafCategInf.IsSMSContent=currentValue;
			}
			else if(localName.equalsIgnoreCase("Delivery"))
			{
				// Appending only when Delivery closes means the record goes in after all its child
				// elements have set their values.
				UserVariables.vect_download.add(leafCategInf);
				
			}
			
	}//END: endElement


	/**
	 * Keeps every text chunk after a start tag, so a value the parser delivers in pieces stays
	 * whole.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException 
			{

		if (currentElement) 
		{	
			currentValue += new String(ch, start, length);
		}


	}//END: characters

}//END:DefaultHandler
