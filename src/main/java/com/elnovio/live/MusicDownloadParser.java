/*
 * Parses an XML content response with SAX into UserVariables.music_download, adding one
 * Music_Download_Object per Content element. startElement resets the text buffer and, on Response,
 * Content or CustomField, starts a new list or object. characters collects text while inside an
 * element. endElement copies the collected text into the field named by the closing tag, and on
 * CustomField or Content it appends the finished object to its parent list. A Response element
 * must come before any Content so that the list exists when items are added.
 */
package com.elnovio.live;

import com.elnovio.util.Music_Download_Object;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MusicDownloadParser extends DefaultHandler {

	/**
	 * True between an element's start and end tags, so text that follows a closing tag is ignored.
	 */
	boolean currentElement;
	String currentValue;
	String result;
	/**
	 * leafCategInf is the Content being filled and customField the CustomField in progress; both
	 * carry state between callbacks.
	 */
	Music_Download_Object leafCategInf;
	Music_Download_Object customField;
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException { 
		
		// Resetting at each start keeps only the innermost element's text, e.g. <Name>Song</Name>
		// leaves currentValue as "Song" at its end.
		currentValue= "";
		currentElement = true; 
		if (localName.equalsIgnoreCase("Response")){
			
			// Clearing the old vector also empties it for any code still holding that reference,
			// before a new vector replaces it.
			if (UserVariables.music_download!= null)
				UserVariables.music_download.clear();
			UserVariables.music_download = new Vector<Music_Download_Object>();
			leafCategInf = new Music_Download_Object ();
		}
		if (localName.equalsIgnoreCase("Content")){
			
			leafCategInf = new Music_Download_Object ();
		}
		
		if (localName.equalsIgnoreCase("CustomField")){
			customField = new Music_Download_Object ();
		}
	}
	@Override 
	public void endElement(String uri, String localName, String qName) throws SAXException { 
		
		currentElement = false; 
		// Tags are matched case-insensitively by local name alone, whatever their nesting, so a
		// later element with the same name overwrites an earlier value in the same object.
		// localName is only filled in by a namespace-aware SAX parser.
		if (localName.equalsIgnoreCase("Id")){
			leafCategInf.cId = currentValue ;
		}
		if (localName.equalsIgnoreCase("ClassId")){
			leafCategInf.classId = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("Date")){
			leafCategInf.date = currentValue ;
		}
		if (localName.equalsIgnoreCase("Name")){
			leafCategInf.name = currentValue ;
		}
		if (localName.equalsIgnoreCase("LargeIconUrl")){
			leafCategInf.largeIconUrl = currentValue ;
		}
		if (localName.equalsIgnoreCase("DeviceIconUrl")){
			leafCategInf.deviceIconUrl = currentValue ;
		}
		if (localName.equalsIgnoreCase("IsActive")){
			leafCategInf.isActive = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("PriceLine")){
			leafCategInf.PriceLine = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("IsBundle")){
			leafCategInf.isBundle = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("IsBundledItem")){
			leafCategInf.isBundledItem = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("IsPurchaseRequired")){
			leafCategInf.isPurchaseRequired = currentValue ;
		}
		
		
		if (localName.equalsIgnoreCase("IsPurchased")){
			leafCategInf.isPurchased = currentValue ;
		}
		if (localName.equalsIgnoreCase("BasePrice")){
			leafCategInf.basePrice = currentValue ;
		}
		if (localName.equalsIgnoreCase("Price")){
			leafCategInf.price = currentValue ; 
		}
		if (localName.equalsIgnoreCase("PricingID")){
			leafCategInf.pricingID = currentValue;
		}
		
		if (localName.equalsIgnoreCase("SmallIconUrl")){
			leafCategInf.smallIconUrl = currentValue ;
		}
		if (localName.equalsIgnoreCase("ShortDescription")){
			leafCategInf.shortDescription = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("LongDesc")){
			leafCategInf.longDesc = currentValue ;
		}
		if (localName.equalsIgnoreCase("Rating")){
			leafCategInf.rating = currentValue ;
		}
		if (localName.equalsIgnoreCase("ParentCategory")){
			leafCategInf.parent_Category = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("ErrorCode")){
			leafCategInf.errorcode = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("ErrorMessage")){
			leafCategInf.errorMessage = currentValue ;
		}
		
		if (localName.equalsIgnoreCase("MimeType")){
			leafCategInf.mimeType = currentValue ;
		}
		
		// Label and Text go to the CustomField in progress rather than to the Content.
		if (localName.equalsIgnoreCase("Label")){
			customField.label = currentValue ;
		}
		if (localName.equalsIgnoreCase("Text")){
			customField.text = currentValue ;
		}
		
		// The finished CustomField joins the current Content's list, so it must sit inside a
		// Content element.
		if (localName.equalsIgnoreCase("CustomField")){
			leafCategInf.custom_field_vect.add(customField) ;
		}
		// The Content is appended only at its closing tag, after all its fields are set.
		if (localName.equalsIgnoreCase("Content")){
			UserVariables.music_download.add(leafCategInf);
		}
	
	} 
	
	
	@Override 
	public void characters(char[] ch, int start, int length) throws SAXException { 
		
		 if (currentElement) { 
			 // SAX may deliver one element's text in several chunks, so each chunk is appended
			 // rather than replacing the earlier text.
			 currentValue += new String(ch, start, length); 
		} 
	} 
}
