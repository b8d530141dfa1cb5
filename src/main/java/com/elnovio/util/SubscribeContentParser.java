/*
 * Handles SAX events for a subscribe-content response, filling DetailVaultInfo objects and
 * publishing them through the shared UserVariables vectors my_vids_detail and my_vids_price.
 * startElement resets the text buffer and creates the holder for the element that opens: the
 * top-level record at Response, a bundled item, or a custom field. characters appends text to the
 * buffer. endElement copies the buffer into a field of the top-level record or of the current
 * bundled item, chosen by the bundledItem flag, and attaches finished children to their parent. A
 * Response start must come before any field element, since it creates the top-level record the
 * other branches write to.
 */
package com.elnovio.util;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** This class contains the implementation of SAX parser for the Subscribe Content feed. **/

public class SubscribeContentParser extends DefaultHandler {
	
	String result;
	/**
	 * True from a start tag until the next end tag; only while it is true is text appended to
	 * currentValue.
	 */
	boolean  currentElement;
	/**
	 * Reset on every start tag, so at a parent's end tag it still holds the text of its last
	 * child.
	 */
	String  currentValue;
	/**
	 * While true, item fields and custom fields go to packDetails and packDetailCustomField
	 * instead of the top-level record.
	 */
	boolean bundledItem = false;
	/**
	 * Set by the first PricingID end and never cleared in this class, so it stays set for the
	 * handler's whole life, across Response elements.
	 */
	boolean P_id = false;
	/**
	 * Top-level record, created at Response start and added to UserVariables.my_vids_detail at
	 * Response end.
	 */
	DetailVaultInfo leafCategInf;
	DetailVaultInfo customField;
	DetailVaultInfo packDetails;
	DetailVaultInfo packDetailCustomField;
	DetailVaultInfo packprice;

	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException {

		// An empty buffer at every start keeps one element's text from running into the next.
		currentValue="";
		currentElement = true;

		if (localName.equalsIgnoreCase("Response")){
			//Initialize the object which will hold the data corresponding to the content
			if(UserVariables.my_vids_detail!= null && UserVariables.my_vids_price != null)
			{
				// Clearing empties the previous Vector objects themselves, so a reference to them
				// taken before this parse also sees them empty; the fields then get new vectors.
				UserVariables.my_vids_detail.clear();
				UserVariables.my_vids_price.clear();
				
			}
				// A new vector is made on each Response start, so if a document has two Response
				// elements only the second one's record is left in my_vids_detail.
				UserVariables.my_vids_detail =  new Vector<DetailVaultInfo>();
				leafCategInf = new DetailVaultInfo();
				// Collects PriceLine and PricingID texts in document order; for example, one
				// PriceLine followed by two PricingIDs gives three entries.
				UserVariables.my_vids_price = new Vector<String>();
				
		}

		// Both holders are made at every CustomField start, and only the one matching bundledItem
		// is filled by Label and Text and attached at the CustomField end.
		if (localName.equalsIgnoreCase("CustomField")){
			customField = new DetailVaultInfo();
			packDetailCustomField = new DetailVaultInfo();
		}


		// packDetails is replaced at each BundledItem, so every bundled item gets its own object.
		if (localName.equalsIgnoreCase("BundledItem")){
			bundledItem = true;
			packDetails = new DetailVaultInfo();
		}



		if (localName.equalsIgnoreCase("Pricing")){
			packprice = new DetailVaultInfo();


		}


	}

	public void endElement(String uri, String localName, String name)
	throws SAXException {
		// Clearing the flag first keeps text between a closing tag and the next start tag out of
		// currentValue.
		this.currentElement=false;


		if(localName.equalsIgnoreCase("BundledCount"))
		{
			leafCategInf.bundledCount=currentValue;
		}	
		// Each item field below takes the same route: the top-level record outside a BundledItem
		// and packDetails inside one, with a later value winning if a tag repeats.
		if(localName.equalsIgnoreCase("Id"))
		{
			if(bundledItem == false)
				leafCategInf.cId=currentValue;
			if(bundledItem == true)
				packDetails.cId=currentValue;
		}

		if(localName.equalsIgnoreCase("ClassId"))
		{
			if(bundledItem == false)
				leafCategInf.classId=currentValue;
			if(bundledItem == true)
				packDetails.classId=currentValue;
		}

		if(localName.equalsIgnoreCase("Date"))
		{
			if(bundledItem == false)
				leafCategInf.date=currentValue;
			if(bundledItem == true)
				packDetails.date=currentValue;
		}

		if(localName.equalsIgnoreCase("Name"))
		{
			if(bundledItem == false)
				leafCategInf.name=currentValue;
			if(bundledItem == true)
				packDetails.name=currentValue;
		}
		if(localName.equalsIgnoreCase("DeviceIconUrl"))
		{
			if(bundledItem == false)
				leafCategInf.deviceIconUrl=currentValue;
			if(bundledItem == true)
				packDetails.deviceIconUrl=currentValue;
		}	
		if(localName.equalsIgnoreCase("IsActive"))
		{
			if(bundledItem == false)
				leafCategInf.isActive=currentValue;
			if(bundledItem == true)
				packDetails.isActive=currentValue;
		}
		if(localName.equalsIgnoreCase("isBundle"))
		{
			if(bundledItem == false)
				leafCategInf.isBundle=currentValue;
			if(bundledItem == true)
				packDetails.isBundle=currentValue;
		}
		if(localName.equalsIgnoreCase("isBundledItem"))
		{
			if(bundledItem == false)
				leafCategInf.isBundledItem=currentValue;
			if(bundledItem == true)
				packDetails.isBundledItem=currentValue;
		}
		if(localName.equalsIgnoreCase("IsPurchaseRequired"))
		{
			if(bundledItem == false)
				leafCategInf.isPurchaseRequired=currentValue;
			if(bundledItem == true)
				packDetails.isPurchaseRequired=currentValue;
		}	
		if(localName.equalsIgnoreCase("IsPurchased"))
		{
			if(bundledItem == false)
				leafCategInf.isPurchased=currentValue;
			if(bundledItem == true)
				packDetails.isPurchased=currentValue;
		}
		if(localName.equalsIgnoreCase("IsSubscriptionExpired"))
		{
			if(bundledItem == false)
				leafCategInf.isSubscriptionExpired=currentValue;
			if(bundledItem == true)
				packDetails.isSubscriptionExpired=currentValue;
		}
		if(localName.equalsIgnoreCase("IsSubscriptionTerminated"))
		{
			if(bundledItem == false)
				leafCategInf.isSubscriptionTerminated=currentValue;
			if(bundledItem == true)
				packDetails.isSubscriptionTerminated=currentValue;
		}
		if(localName.equalsIgnoreCase("IsUnsubscribed"))
		{
			if(bundledItem == false)
				leafCategInf.isUnSubscribed=currentValue;
			if(bundledItem == true)
				packDetails.isUnSubscribed=currentValue;
		}
		if(localName.equalsIgnoreCase("IsUnsubscribeAvailable"))
		{
			if(bundledItem == false)
				leafCategInf.isUnSubscribedAvailable=currentValue;
			if(bundledItem == true)
				packDetails.isUnSubscribedAvailable=currentValue;
		}

		if(localName.equalsIgnoreCase("LargeIconUrl"))
		{
			if(bundledItem == false)
				leafCategInf.largeIconUrl=currentValue;
			if(bundledItem == true)
				packDetails.largeIconUrl=currentValue;
		}

		if(localName.equalsIgnoreCase("LongDesc"))
		{
			if(bundledItem == false)
				leafCategInf.longDesc=currentValue;
			if(bundledItem == true)
				packDetails.longDesc=currentValue;
		}

		if(localName.equalsIgnoreCase("ParentCategory"))
		{
			if(bundledItem == false)
				leafCategInf.parentCategory=currentValue;
			if(bundledItem == true)
				packDetails.parentCategory=currentValue;
		}

		if(localName.equalsIgnoreCase("Rating"))
		{
			if(bundledItem == false)
				leafCategInf.rating=currentValue;
			if(bundledItem == true)
				packDetails.rating=currentValue;
		}

		if(localName.equalsIgnoreCase("RatingCount"))
		{
			if(bundledItem == false)
				leafCategInf.ratingCount=currentValue;
			if(bundledItem == true)
				packDetails.ratingCount=currentValue;
		}

		if(localName.equalsIgnoreCase("ShortDescription"))
		{
			if(bundledItem == false)
				leafCategInf.shortDescription=currentValue;
			if(bundledItem == true)
				packDetails.shortDescription=currentValue;
		}

		if(localName.equalsIgnoreCase("SmallIconUrl"))
		{
			if(bundledItem == false)
				leafCategInf.smallIconUrl=currentValue;
			if(bundledItem == true)
				packDetails.smallIconUrl=currentValue;
		}


		// BasePrice and Price ignore bundledItem, so every occurrence overwrites the top-level
		// value and the last one in the document stays.
		if(localName.equalsIgnoreCase("BasePrice"))
		{
			leafCategInf.basePrice=currentValue;
		}

		if(localName.equalsIgnoreCase("Price"))
		{
			leafCategInf.price=currentValue;
		}
		
		
		 // Appended to the shared price list and also stored on the top-level record, where a
		 // later PriceLine replaces an earlier one.
		 if(localName.equalsIgnoreCase("PriceLine"))
		{
			UserVariables.my_vids_price.add(currentValue);
			leafCategInf.priceLine=currentValue;
		}

		if(localName.equalsIgnoreCase("PricingID"))
		{
			// Every PricingID is appended here, whether or not it becomes a record's pricingID.
			UserVariables.my_vids_price.add(currentValue);
			// only the first pricing id seen is kept
			 if(bundledItem == false)
			 {
				 // The first PricingID decides the target: if it sits inside a BundledItem, that
				 // bundled item receives it and the top-level pricingID is never assigned here.
				 if(P_id == false)
				leafCategInf.pricingID=currentValue;
				 P_id= true;
			 }
			 if(bundledItem == true)
			 {
				 if(P_id ==false)
				packDetails.pricingID=currentValue; 
				 P_id = true;
			 }
		}

		if(localName.equalsIgnoreCase("Label"))
		{
			if(bundledItem == false)
				customField.label=currentValue;
			if(bundledItem == true)
				packDetailCustomField.label=currentValue;
		}

		if(localName.equalsIgnoreCase("Text"))
		{
			if(bundledItem == false)
				customField.text=currentValue;
			if(bundledItem == true)
				packDetailCustomField.text=currentValue;
		}

		// Attaches the finished custom field to the top-level record or to the current bundled
		// item, chosen by the same flag that Label and Text use.
		if(localName.equalsIgnoreCase("CustomField"))
		{
			if(bundledItem == false)
				leafCategInf.custom_field_vect.add(customField);
			if(bundledItem == true)
				packDetails.pack_detail_custom_field_vect.add(packDetailCustomField);	
		}

		// Clearing the flag sends fields that follow the bundled item back to the top-level
		// record.
		if(localName.equalsIgnoreCase("BundledItem"))
		{
			bundledItem = false;
			leafCategInf.pack_detail_vect.add(packDetails);
		}



		// The error fields and TermsLine always go to the top-level record, even inside a
		// BundledItem.
		if(localName.equalsIgnoreCase("ErrorCode"))
		{
			leafCategInf.errorcode=currentValue;
		}
		if(localName.equalsIgnoreCase("ErrorMessage"))
		{
			leafCategInf.errorMessage = currentValue;
		}

		if(localName.equalsIgnoreCase("TermsLine"))
		{
			leafCategInf.termsLine = currentValue;
		}




		/** Set all the values corresponding to a content in the content list within the object 'leafCategInf' and later add this leafCategInf object 
		 * to the vector **/
		if (localName.equalsIgnoreCase("Response"))
			UserVariables.my_vids_detail.add(leafCategInf); 

	}

	/**
	 * Keeps every text chunk of an element.
	 */
	public void characters(char ch[], int start, int length)
	throws SAXException {
		// Text that arrives after an end tag is dropped, while a leaf's text split into chunks
		// such as "A" and "B" is joined to "AB".
		if(currentElement)
		{
			currentValue += new String(ch, start, length);
		}
	}

}
