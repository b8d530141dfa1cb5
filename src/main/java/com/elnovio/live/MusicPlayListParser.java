/*
 * Parses a playlist XML response into the shared UserVariables.music_playlist vector with SAX
 * callbacks. A Response start tag creates a new vector, and each Content start tag begins a new
 * item. characters collects the text after the latest start tag, and endElement copies that text
 * into the item field whose tag name matches, ignoring case. CustomField blocks fill a separate
 * object that is appended to the current item's custom_field_vect, and each finished Content is
 * appended to the playlist in document order.
 */
package com.elnovio.live;

import android.util.Log;

import com.elnovio.util.Music_PlayList_Object;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MusicPlayListParser extends DefaultHandler{
	Music_PlayList_Object customField;
	boolean currentElement;
	String result;
	String currentValue;
	Music_PlayList_Object leafCategInf;
	
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Text is reset at every start tag, so a parent element's value holds only the text after
		// its last child opened.
		currentValue = "";
		currentElement = true;
		
		if (localName.equalsIgnoreCase("Response")) 
		{
			// A new Response discards any earlier list, and it gets a placeholder item so that
			// tags before the first Content, such as ErrorCode, have a target.
			UserVariables.music_playlist = new Vector<Music_PlayList_Object>();
			leafCategInf = new Music_PlayList_Object();
		}
		
		if (localName.equalsIgnoreCase("Content"))  
		{
			leafCategInf=new Music_PlayList_Object();
		}
		if (localName.equalsIgnoreCase("CustomField"))  
		{
			customField = new Music_PlayList_Object();
		}
	
	}// end startElement()

	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		// The flag is cleared so that text after a closing tag cannot be added to the finished
		// value.
		currentElement = false; 
		
		/** set value */
		
		if (localName.equalsIgnoreCase("Id"))  
		{
			// Each tag is matched on the whole name, so "Name" does not fire for "DevName" even
			// though the match ignores case.
			leafCategInf.cId = currentValue;
		}
		if (localName.equalsIgnoreCase("ClassId"))  
		{
			leafCategInf.classId = currentValue;
		}
		if (localName.equalsIgnoreCase("Date"))  
		{
			leafCategInf.date = currentValue;
		}
		if (localName.equalsIgnoreCase("DevName"))  
		{
			leafCategInf.devName = currentValue;
		}
		if (localName.equalsIgnoreCase("Name"))  
		{
			leafCategInf.name = currentValue;
		}
		if (localName.equalsIgnoreCase("LargeIconUrl"))  
		{
			leafCategInf.largeIconUrl= currentValue;
		}
		if (localName.equalsIgnoreCase("DeviceIconUrl"))  
		{
			leafCategInf.deviceIconUrl = currentValue;
		}
		if (localName.equalsIgnoreCase("IsActive"))  
		{
			leafCategInf.isActive = currentValue;
		}
		if (localName.equalsIgnoreCase("IsBundle"))  
		{
			leafCategInf.isBundle = currentValue;
		}
		if (localName.equalsIgnoreCase("IsBundledItem"))  
		{
			leafCategInf.isBundledItem = currentValue;
		}
		if (localName.equalsIgnoreCase("IsPurchaseRequired"))  
		{
			leafCategInf.isPurchaseRequired = currentValue;
		}
		if (localName.equalsIgnoreCase("IsPurchased"))  
		{
			leafCategInf.isPurchased= currentValue;
		}
		if (localName.equalsIgnoreCase("BasePrice"))  
		{
			leafCategInf.basePrice = currentValue;
		}
		if (localName.equalsIgnoreCase("Price"))  
		{
			leafCategInf.price = currentValue;
		}
		if (localName.equalsIgnoreCase("PricingID"))  
		{
			leafCategInf.pricingID = currentValue;
		}
		if (localName.equalsIgnoreCase("SmallIconUrl"))  
		{
			leafCategInf.smallIconUrl = currentValue;
		}
		if (localName.equalsIgnoreCase("ShortDescription"))  
		{
			leafCategInf.shortDescription = currentValue;
			Log.i("whats new short Description ",currentValue);
		}
		if (localName.equalsIgnoreCase("LongDesc"))  
		{
			leafCategInf.longDesc = currentValue;
		}
		if (localName.equalsIgnoreCase("Rating"))  
		{
			leafCategInf.rating = currentValue;
		}
		if (localName.equalsIgnoreCase("ParentCategory"))  
		{
			leafCategInf.parent_Category = currentValue;
		}
		if (localName.equalsIgnoreCase("ErrorCode"))  
		{
			// Error fields without an enclosing Content land on the Response placeholder, which is
			// never added to the list.
			leafCategInf.errorcode = currentValue;
		}
		if (localName.equalsIgnoreCase("ErrorMessage"))  
		{
			leafCategInf.errorMessage = currentValue;
		}
		//MimeType,PriceLine
		if (localName.equalsIgnoreCase("MimeType"))  
		{
			leafCategInf.mimeType = currentValue;
		}
		if (localName.equalsIgnoreCase("PriceLine"))  
		{
			leafCategInf.PriceLine = currentValue;
		}
		if (localName.equalsIgnoreCase("Label"))  
		{
			customField.label= currentValue;
		}
		if (localName.equalsIgnoreCase("Text"))  
		{
			customField.text = currentValue;
		}
		if (localName.equalsIgnoreCase("CustomField"))  
		{
			// A custom field is attached only when its CustomField tag closes, after Label and
			// Text have been filled in.
			leafCategInf.custom_field_vect.add(customField);
		}
		if (localName.equalsIgnoreCase("Content"))  
		{
			// Items are appended at their closing tag, so the list order follows the document.
			UserVariables.music_playlist.add(leafCategInf);
		}
		
	}// end endElement()

	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		// Every text chunk after a start tag is kept until endElement clears the flag, which keeps
		// whitespace between tags out of values.
		if (currentElement)
		{
			// A single text node can arrive in several chunks, so each chunk is appended rather
			// than assigned.
			currentValue += new String(ch, start, length);
		}
	
	}// end characters()
	
   }
