/*
 * Stores one content entry's details as public strings, all null until assigned, next to a nested
 * list of the same type; printFields renders them as one line for logging.
 */
package com.elnovio.util;

import java.util.Vector;

public class Category_details_object {

	 public Category_details_object() {
	 }
	 public String cId,classId,name,mimeType,date,parent_Category,

	 downloads,rating,longDesc,shortDescription,	
	 smallIconUrl,largeIconUrl;

	public String basePrice,price,pricingID,isActive,isPurchaseRequired,isPurchased,isBundle,isBundledItem,label,text;



	public String errorcode;
	public String errorMessage;
	public String deviceIconUrl;
	public String devName;
	public String PriceLine;
	public Vector<Category_details_object> custom_field_vect=new Vector<Category_details_object>();

	public  String printFields() {
		// Lists each field as label=value in its own order; unset fields print as the word null,
		// and isBundle, isBundledItem, largeIconUrl, PriceLine and the list are not included.
		return "categories detail Info [ " + "classId="+classId+ ", date="+date+ ", devName="+devName+ ", deviceIconUrl="+deviceIconUrl+", downloads="+downloads+ ", isActive="+isActive+ ", isPurchaseRequired="+isPurchaseRequired+ ", shortDescription="+shortDescription+", smallIconUrl="+smallIconUrl+", basePrice="+basePrice+", price="+price+", pricingID="+pricingID+", isPurchased="+isPurchased+ ", errorcode="+errorcode+ ", errorMessage="+errorMessage+", cId="+cId+", name="+name+", mimeType="+mimeType+", parent_Category="+parent_Category+ ", longDesc="+longDesc+", rating="+rating+", label="+label+", text="+text+"]";
 }
}
