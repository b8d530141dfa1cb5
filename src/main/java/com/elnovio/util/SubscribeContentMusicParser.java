package com.elnovio.util;

import com.elnovio.live.UserVariables;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** This class contains the implementation of SAX parser for the Subscribe Content feed. **/

public class SubscribeContentMusicParser extends DefaultHandler {
	
	String result;
	boolean  currentElement;
	String  currentValue;
	boolean bundledItem = false;
	boolean pricing = false;
	DetailMusicInfo leafCategInf;
	DetailMusicInfo customField;
	DetailMusicInfo packDetails;
	DetailMusicInfo packDetailCustomField;
	DetailMusicInfo price;

	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException {

		// Resetting here means an element with no text leaves an empty string rather than the
		// previous element's value.
		currentValue="";
		// Arms characters() to take the text chunks after this start tag.
		currentElement = true;

		// Each Response replaces the shared vector, so results from an earlier parse are dropped
		// rather than appended to.
		if (localName.equalsIgnoreCase("Response")){
			//Initialize the object which will hold the data corresponding to the content
			UserVariables.my_music_detail = new Vector<DetailMusicInfo>();
			leafCategInf = new DetailMusicInfo();
		}

		// Both holders are recreated on every CustomField because which one gets filled depends on
		// bundledItem, which is only known once the children end.
		if (localName.equalsIgnoreCase("CustomField")){
			customField = new DetailMusicInfo();
			packDetailCustomField = new DetailMusicInfo();
		}


		if (localName.equalsIgnoreCase("BundledItem")){
			bundledItem = true;
			packDetails = new DetailMusicInfo();
		}

		// Pricing sets its own flag, so BasePrice, Price and PricingID inside it go to the price
		// object, and a bundled item's routing stays as it was.
		if (localName.equalsIgnoreCase("Pricing")){
			pricing = true;
			price = new DetailMusicInfo();
		}
	}

	public void endElement(String uri, String localName, String name)
	throws SAXException {
		// Clearing the flag stops whitespace between closing tags from being added to currentValue.
		this.currentElement=false;


		if(localName.equalsIgnoreCase("BundledCount"))
		{
			leafCategInf.bundledCount=currentValue;
		}	
		// Each shared tag is routed by bundledItem: outside a bundle it fills the top-level
		// object, inside it fills the current bundled item.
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


		// BasePrice, Price and PricingID inside a Pricing block go to its price object, else to the
		// top-level object.
		if(localName.equalsIgnoreCase("BasePrice"))
		{
			if(pricing == false)
				leafCategInf.basePrice=currentValue;
			if(pricing == true)
				price.basePrice=currentValue;
		}

		if(localName.equalsIgnoreCase("Price"))
		{
			if(pricing == false)
				leafCategInf.price=currentValue;
			if(pricing == true)
				price.price=currentValue;
		}

		if(localName.equalsIgnoreCase("PricingID"))
		{
			if(pricing == false)
				leafCategInf.pricingID=currentValue;
			if(pricing == true)
				price.pricingID=currentValue;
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

		// The custom field is attached at its own end tag, so Label and Text must come inside it
		// to be captured.
		if(localName.equalsIgnoreCase("CustomField"))
		{
			if(bundledItem == false)
				leafCategInf.custom_field_vect.add(customField);
			if(bundledItem == true)
				packDetails.pack_detail_custom_field_vect.add(packDetailCustomField);	
		}

		// Leaving a bundle returns routing to the top-level object before the item is stored.
		if(localName.equalsIgnoreCase("BundledItem"))
		{
			bundledItem = false;
			leafCategInf.pack_detail_vect.add(packDetails);
		}

		// Ending Pricing resets only its own flag, so a Pricing block nested in a BundledItem
		// leaves later item fields on the bundled item.
		if(localName.equalsIgnoreCase("Pricing"))
		{
			pricing = false;
			leafCategInf.pack_price.add(price);
		}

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
			UserVariables.my_music_detail.add(leafCategInf); 

	}

	/**
	 * Every chunk is kept: a parser may split one text node, for example "Rock &amp; Roll" into
	 * "Rock ", "&" and " Roll", and all three are joined.
	 */
	public void characters(char ch[], int start, int length)
	throws SAXException {
		if(currentElement)
		{
			currentValue += new String(ch, start, length);
		}
	}

}
