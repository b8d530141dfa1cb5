/*
 * SAX handler that turns a content-list XML response into Show_Object entries in the static
 * UserVariables.vect_show_obj. It also gathers every PriceLine and PricingID value, in document
 * order, into UserVariables.my_vids_price. A Response start tag resets both lists; each Content
 * element yields one object, appended when it closes, and CustomField children are attached to
 * that object. Text is collected between a start tag and the next end tag and stored by matching
 * local names case-insensitively.
 */
package com.elnovio.live;

import android.util.Log;

import com.elnovio.util.Show_Object;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TVShowParser extends DefaultHandler {
	String currentValue;
	boolean currentElement;
	/**
	 * The object being filled; leaf tags write into it even when they appear outside any Content
	 * element.
	 */
	Show_Object leafCategInf; 
	String result;
	/**
	 * Replaced at each CustomField or Pricing start; only Label and Text write to it, and only a
	 * closing CustomField attaches it to leafCategInf.
	 */
	Show_Object customField;

	 @Override
     public void startElement(String uri, String localName, String qName,
                     Attributes attributes) throws SAXException {

             // Text is reset at every start tag, so any text a parent collected before a child
             // began is discarded.
             currentValue = "";
             currentElement = true;

             if (localName.equalsIgnoreCase("Response")) {
                     // Response must come before any Content, because Content objects are appended
                     // to whichever vector this field holds.
                     UserVariables.vect_show_obj = new Vector<Show_Object>();
                 	leafCategInf = new Show_Object();
                 	// The old vector is emptied before it is replaced, so code still holding that
                 	// old reference also sees it empty.
                 	if(UserVariables.my_vids_price!=null)
                 		UserVariables.my_vids_price.clear();
                     UserVariables.my_vids_price=new Vector<String>();
             }
             if (localName.equalsIgnoreCase("Content")) {
                 leafCategInf = new Show_Object();
              
             }
             if (localName.equalsIgnoreCase("CustomField")) {
                 customField = new Show_Object();
              
             }
             if (localName.equalsIgnoreCase("Pricing")) {
                 customField = new Show_Object();
              
             }

     }

 @Override
 public void endElement(String uri, String localName, String qName)
                 throws SAXException {
         // Clearing the flag stops characters from collecting text that follows this end tag until
         // the next start tag.
         currentElement = false;

         
         // equalsIgnoreCase compares whole names, so ClassId and PricingID never match this case
         // and are handled by their own.
         if (localName.equalsIgnoreCase("Id")) {
        	 leafCategInf.cId = currentValue;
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
         if (localName.equalsIgnoreCase("BasePrice")) {
        	 leafCategInf.basePrice = currentValue;
                 }
        
         // PriceLine and PricingID both go into the shared vector in arrival order and onto the
         // current object, where a later value overwrites an earlier one. Example: 10, p1, 20, p2
         // gives the vector [10, p1, 20, p2] and leaves the object with 20 and p2.
         if (localName.equalsIgnoreCase("PriceLine")) {
        	 UserVariables.my_vids_price.add(currentValue);
        	 leafCategInf.PriceLine = currentValue;
                 }
         if (localName.equalsIgnoreCase("Price")) {
        	 leafCategInf.price = currentValue;
                 }
         if (localName.equalsIgnoreCase("PricingID")) {
        	 UserVariables.my_vids_price.add(currentValue);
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
         // Error fields that come before any Content land in the object made at Response, which is
         // never added to the list.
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
        	 customField.label = currentValue;
                 }
         if (localName.equalsIgnoreCase("Text")) {
        	 customField.text = currentValue;
                 }
         if (localName.equalsIgnoreCase("CustomField")) {
        	 leafCategInf.custom_field_vect.add(customField);
                 }
       
         
         // An object is added only when its Content closes, so the list keeps document order.
         if (localName.equalsIgnoreCase("Content")) {
        	 UserVariables.vect_show_obj.add(leafCategInf);
                 }
         
         }

 @Override
 public void characters(char[] ch, int start, int length)
                 throws SAXException {
         // SAX may split one text node over several calls, so the pieces are appended rather than
         // assigned.
         if (currentElement) {
                 currentValue += new String(ch, start, length);
         }
 }

}
