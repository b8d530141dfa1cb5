/*
 * Parses a search-response XML stream, fed through SAX, into Search_Object items held in the
 * shared static vector UserVariables.search_vectoer. startElement empties the text buffer and
 * opens a fresh item at each Content, or a fresh custom field at each CustomField. characters
 * appends text while an element is open. endElement copies that text into the field picked by tag
 * name, matched case-insensitively. When a Content closes, its item is kept only if it is a bundle
 * or has an audio MIME type.
 */
package com.elnovio.live;

import android.util.Log;

import com.elnovio.util.Search_Object;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchParser extends DefaultHandler {
	String result;
	/**
	 * True between an element's start and end, so text that arrives after a close, such as
	 * whitespace between tags, is not appended.
	 */
	boolean currentElement;
	String currentValue;
	Search_Object leafCategInf;
	Search_Object customField;

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each new element empties the buffer, so a value is only the text seen since the most
		// recent start tag.
		currentValue = "";
		currentElement = true;
		if (localName.equalsIgnoreCase("Response")) {

			if (UserVariables.search_vectoer != null) {

				// Clearing empties the old vector in place, so anything still holding that earlier
				// reference also sees it emptied before the new vector replaces it.
				UserVariables.search_vectoer.clear();
			}

			UserVariables.search_vectoer = new Vector<Search_Object>();
			// Fields closed before the first Content, such as a top-level ErrorCode or Results,
			// are written into this object. It is replaced when a Content starts and is never
			// itself added to the vector.
			leafCategInf = new Search_Object();
		}

		if (localName.equalsIgnoreCase("Content")) {

			leafCategInf = new Search_Object();

		}
		if (localName.equalsIgnoreCase("CustomField")) {

			customField = new Search_Object();

		}

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;
		if (localName.equalsIgnoreCase("Id")) {

			leafCategInf.cId = currentValue;

		}
		if (localName.equalsIgnoreCase("Results")) {

			leafCategInf.Results = currentValue;
			System.out.println("Resu;lt " + leafCategInf.Results);
		}
		if (localName.equalsIgnoreCase("ClassId")) {

			leafCategInf.classId = currentValue;

		}
		if (localName.equalsIgnoreCase("Date")) {

			leafCategInf.date = currentValue;

		}
		if (localName.equalsIgnoreCase("Name")) {

			leafCategInf.name = currentValue;
		}
		if (localName.equalsIgnoreCase("LargeIconUrl")) {

			leafCategInf.largeIconUrl = currentValue;

		}
		if (localName.equalsIgnoreCase("DeviceIconUrl")) {

			leafCategInf.deviceIconUrl = currentValue;
		}
		if (localName.equalsIgnoreCase("IsActive")) {

			leafCategInf.isActive = currentValue;
		}
		if (localName.equalsIgnoreCase("IsBundle")) {

			leafCategInf.isBundle = currentValue;
		}
		if (localName.equalsIgnoreCase("IsBundledItem")) {

			leafCategInf.isBundledItem = currentValue;
		}

		if (localName.equalsIgnoreCase("IsPurchaseRequired")) {

			leafCategInf.isPurchaseRequired = currentValue;
		}

		if (localName.equalsIgnoreCase("IsPurchased")) {

			leafCategInf.isPurchased = currentValue;
		}

		if (localName.equalsIgnoreCase("PriceLine")) {

			leafCategInf.PriceLine = currentValue;
		}

		if (localName.equalsIgnoreCase("BasePrice")) {

			leafCategInf.basePrice = currentValue;
		}

		// Names are compared whole, so BasePrice above does not also land in price.
		if (localName.equalsIgnoreCase("Price")) {

			leafCategInf.price = currentValue;

		}
		if (localName.equalsIgnoreCase("Type")) {

			leafCategInf.Type = currentValue;
			System.out.println("type " + leafCategInf.Type);

		}
		if (localName.equalsIgnoreCase("PricingID")) {

			leafCategInf.pricingID = currentValue;
		}

		if (localName.equalsIgnoreCase("SmallIconUrl")) {

			leafCategInf.smallIconUrl = currentValue;

		}
		if (localName.equalsIgnoreCase("ShortDescription")) {

			leafCategInf.shortDescription = currentValue;
			Log.i("whats new short Description ", currentValue);
		}
		if (localName.equalsIgnoreCase("LongDesc")) {

			leafCategInf.longDesc = currentValue;

		}
		if (localName.equalsIgnoreCase("Rating")) {

			leafCategInf.rating = currentValue;

		}
		if (localName.equalsIgnoreCase("ParentCategory")) {

			leafCategInf.parent_Category = currentValue;
		}

		if (localName.equalsIgnoreCase("ErrorCode")) {

			leafCategInf.errorcode = currentValue;

		}
		if (localName.equalsIgnoreCase("ErrorMessage")) {

			leafCategInf.errorMessage = currentValue;
		}

		if (localName.equalsIgnoreCase("MimeType")) {

			leafCategInf.mimeType = currentValue;

		}

		if (localName.equalsIgnoreCase("Label")) {

			// Label and Text go to customField, the object created at the latest CustomField
			// start.
			customField.label = currentValue;

		}
		if (localName.equalsIgnoreCase("Text")) {

			customField.text = currentValue;

		}
		if (localName.equalsIgnoreCase("CustomField")) {

			leafCategInf.custom_field_vect.add(customField);

		}
		if (localName.equalsIgnoreCase("Content")) {

			// Example: isBundle "true" keeps the item whatever its MIME type. isBundle "false"
			// with mimeType "audio/mpeg" keeps it, and with "video/mp4" drops it.
			if (leafCategInf.isBundle.contains("true")) {
				UserVariables.search_vectoer.add(leafCategInf);
			} else {
				if (leafCategInf.mimeType.contains("audio")) {
					UserVariables.search_vectoer.add(leafCategInf);
				}

			}

		}

	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX may split one text node across several calls, so the pieces are appended rather
			// than assigned.
			currentValue += new String(ch, start, length);
		}
	}

}
