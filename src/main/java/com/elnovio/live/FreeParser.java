/*
 * Turns an XML response into a list of Free_Object records kept in the shared
 * UserVariables.Vector_free. startElement clears the text buffer and creates fresh objects when a
 * Response, Content or CustomField starts. characters gathers the element's text. endElement then
 * copies that text into the field matching the closing element's name, attaches finished custom
 * fields to the current content, and appends each finished content to the shared vector.
 */
package com.elnovio.live;

import android.util.Log;

import com.elnovio.util.Free_Object;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FreeParser extends DefaultHandler{

	Free_Object leafCategInf;
	Free_Object customField;
	
	String result;
	boolean currentElement;
	String currentValue;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// The buffer holds only text seen since the latest start tag, so a parent's own text is
		// dropped once a child opens.
		currentValue = "";
		currentElement = true;

		if(localName.equalsIgnoreCase("Response")){
			// Each Response replaces the shared vector, so records from an earlier parse are not
			// kept; the new object gives fields outside any Content somewhere to land.
			UserVariables.Vector_free = new Vector<Free_Object>();
			leafCategInf = new Free_Object ();
		}

		if(localName.equalsIgnoreCase("Content")){
			leafCategInf = new Free_Object ();
		}

		if(localName.equalsIgnoreCase("CustomField")){
			customField = new Free_Object();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		// Clearing the flag keeps whitespace between a closing tag and the next opening tag out of
		// any value.
		currentElement = false;

		// Names are compared ignoring case, so "ID" also fills cId; a name matching no branch
		// leaves every object untouched.
		if(localName.equalsIgnoreCase("Id"))
			leafCategInf.cId = currentValue;

		if(localName.equalsIgnoreCase("ClassId"))
			leafCategInf.classId = currentValue;

		if(localName.equalsIgnoreCase("Date"))
			leafCategInf.date = currentValue;

		if(localName.equalsIgnoreCase("Name"))
			leafCategInf.name = currentValue;

		if(localName.equalsIgnoreCase("LargeIconUrl"))
		{
			leafCategInf.largeIconUrl = currentValue;
			Log.i("whats URL ption ", currentValue);
				
		}

		if(localName.equalsIgnoreCase("DeviceIconUrl"))
			leafCategInf.deviceIconUrl = currentValue;

		if(localName.equalsIgnoreCase("IsActive"))
			leafCategInf.isActive = currentValue;

		if(localName.equalsIgnoreCase("IsBundle"))
			leafCategInf.isBundle = currentValue;

		if(localName.equalsIgnoreCase("IsBundledItem"))
			leafCategInf.isBundledItem = currentValue;

		if(localName.equalsIgnoreCase("IsPurchaseRequired"))
			leafCategInf.isPurchaseRequired = currentValue;

		if(localName.equalsIgnoreCase("IsPurchased"))
			leafCategInf.isPurchased = currentValue;

		if(localName.equalsIgnoreCase("BasePrice"))
			leafCategInf.basePrice = currentValue;

		// Only an exact name matches, so BasePrice and PriceLine never reach price.
		if(localName.equalsIgnoreCase("Price"))
			leafCategInf.price = currentValue;

		if(localName.equalsIgnoreCase("PriceLine"))
			leafCategInf.PriceLine = currentValue;

		if(localName.equalsIgnoreCase("PricingID"))
			leafCategInf.pricingID = currentValue;

		if(localName.equalsIgnoreCase("SmallIconUrl"))
			leafCategInf.smallIconUrl = currentValue;

		if(localName.equalsIgnoreCase("ShortDescription"))
			leafCategInf.shortDescription = currentValue;

		if(localName.equalsIgnoreCase("Type"))
			leafCategInf.Type = currentValue;

		if(localName.equalsIgnoreCase("LongDesc"))
			leafCategInf.longDesc = currentValue;

		if(localName.equalsIgnoreCase("Rating"))
			leafCategInf.rating = currentValue;

		if(localName.equalsIgnoreCase("ParentCategory"))
			leafCategInf.parent_Category = currentValue;

		if(localName.equalsIgnoreCase("ErrorCode"))
			leafCategInf.errorcode = currentValue;

		if(localName.equalsIgnoreCase("ErrorMessage"))
			leafCategInf.errorMessage = currentValue;

		if(localName.equalsIgnoreCase("MimeType"))
			leafCategInf.mimeType = currentValue;

		if(localName.equalsIgnoreCase("Label"))
			customField.label = currentValue;

		if(localName.equalsIgnoreCase("Text"))
			customField.text = currentValue;

		// A new customField is made at each start tag, so every added entry is a distinct object.
		if(localName.equalsIgnoreCase("CustomField"))
			leafCategInf.custom_field_vect.add(customField);

		if(localName.equalsIgnoreCase("Content"))
		{
			// A content record joins the list only when its closing tag arrives.
			UserVariables.Vector_free.add(leafCategInf);
		}

	}

	// Every text chunk after an element start is kept, until its end tag.
	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		// The chunks of one text (long values, entities) are joined here.
		if(currentElement) {
			currentValue += new String(ch, start, length);
		}
	}


}
