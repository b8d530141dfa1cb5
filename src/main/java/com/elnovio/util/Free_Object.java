/*
 * Stores one free content item's details as public strings, all null until assigned, with a nested
 * list of the same type. printFields renders them as a single line for logging.
 */
package com.elnovio.util;

import java.util.Vector;

public class Free_Object {
	
	 public Free_Object() {
		 }
		 public String cId,classId,name,mimeType,date,parent_Category,
		 
		 downloads,rating,longDesc,shortDescription,	
		 smallIconUrl,largeIconUrl;
		 
		 public String basePrice,price,pricingID,isActive,isPurchaseRequired,isPurchased,isBundle,isBundledItem,label,text;
		 
		 
		 
		 public String errorcode,errorMessage,deviceIconUrl,Type,PriceLine;		
	 public Vector<Free_Object> custom_field_vect=new Vector<Free_Object>();

	 public  String printFields() {
			// Prints Type under the label devName and leaves out largeIconUrl, isBundle,
			// isBundledItem, PriceLine and the list; unset fields appear as the word null.
			return "Free_object  [ " +

					"classId="+classId+
					", date="+date+
					
					", devName="+Type+
					
					", deviceIconUrl="+deviceIconUrl+
					
					", downloads="+downloads+
					
					", isActive="+isActive+
					
					", isPurchaseRequired="+isPurchaseRequired+
					
					", shortDescription="+shortDescription+
					
					", smallIconUrl="+smallIconUrl+
					
					", basePrice="+basePrice+
					
					", price="+price+
					
					", pricingID="+pricingID+
					
					
					", isPurchased="+isPurchased+
					
					
					", errorcode="+errorcode+
					", errorMessage="+errorMessage+
					
					", cId="+cId+
					
					", name="+name+
					", mimeType="+mimeType+
					", parent_Category="+parent_Category+
					", longDesc="+longDesc+
					", rating="+rating+
					", label="+label+
					", text="+text+
					
					"]";
	 
	}

}
