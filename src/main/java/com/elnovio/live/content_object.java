/*
 * Plain holder for one content item, with every value kept as a string read from a server reply.
 * It has the same shape as category_object but without PriceLine or largeIconUrl.
 * custom_field_vect nests label and text entries of this same class, and printFields builds a
 * one-line debug description.
 */
package com.elnovio.live;

import java.util.Vector;

//This class stores all the Whats_New content_obj information

public class content_object 
{
	public String classId;
	public String date;
	public String devName;
	public String deviceIconUrl;
	public String downloads;
	public String isActive;
	public String isPurchaseRequired;
	public String shortDescription;
	public String smallIconUrl;
	public String basePrice;
	public String price;
	public String pricingID;
	public String isPurchased;
	public String errorcode;
	public String errorMessage;
	public String cId;
	public String name;
	public String mimeType;
	public String parent_Category;
	public String longDesc;
	public String rating;
	public String label;
	public String text;
	public String isBundledItem;
	public String isBundle;
	
	
	/**
	 * Entries are instances of this same class; only label and text are expected to be set on
	 * them.
	 */
	public Vector<content_object> custom_field_vect = new Vector<content_object>();
	public content_object()
	{
		
	}
	
	
/**
 * Uses the same "Whats_New_Info" heading as category_object. isBundledItem and isBundle are not
 * printed, and unset fields print as "null".
 */
public String printFields()
{
	return "Whats_New_Info [" +
			" classId=" +
			this.classId +
			", date=" +
			this.date +
			", devName=" +
			this.devName +
			", deviceIconUrl=" +
			this.deviceIconUrl +
			", downloads=" +
			this.downloads +
			", isActive=" +
			this.isActive +
			", isPurchaseRequired=" +
			this.isPurchaseRequired +
			", shortDescription=" +
			this.shortDescription +
			", smallIconUrl=" +
			this.smallIconUrl +
			", basePrice=" +
			this.basePrice +
			", price=" +
			this.price +
			", pricingID=" +
			this.pricingID +
			", isPurchased=" +
			this.isPurchased +
			", errorcode=" +
			this.errorcode +
			", errorMessage=" +
			this.errorMessage +
			", cId=" +
			this.cId +
			", name=" +
			this.name +
			", mimeType=" +
			this.mimeType +
			", parent_Category=" +
			this.parent_Category +
			", longDesc=" +
			this.longDesc +
			", rating=" +
			this.rating +
			", label=" +
			this.label +
			", text=" +
			this.text +
			 "]";
	
}


}
