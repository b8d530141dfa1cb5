/*
 * Plain holder for one listed item's details: public string fields that callers fill directly,
 * plus custom_field_vect for nested entries of the same type.
 */
package com.elnovio.util;

import java.util.Vector;

public class Show_Object 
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
	public String largeIconUrl;
	public String isBundle;
	public String isBundledItem;
	
	public String longDesc;
	public String rating;
	public String PriceLine;
	public String label;
	public String text;
	
	
	/**
	 * Initialised empty in the constructor, so a new instance never has a null vector unless a
	 * caller reassigns it.
	 */
	public Vector<Show_Object> custom_field_vect;
	
	
	public Show_Object()
	{
		custom_field_vect = new Vector<Show_Object>();
	}


	/**
	 * Concatenates the fields into one line headed Whats_New_Info, with unset fields printed as
	 * "null"; largeIconUrl, isBundle, isBundledItem, PriceLine and custom_field_vect are omitted.
	 */
	public String printFields() {
		return "Whats_New_Info [ classId=" + classId + ", date=" + date + ", devName="
				+ devName + ", deviceIconUrl=" + deviceIconUrl + ", downloads=" + downloads
				+ ", isActive=" + isActive + ", isPurchaseRequired=" + isPurchaseRequired
				+ ", shortDescription=" + shortDescription + ", smallIconUrl=" + smallIconUrl
				+ ", basePrice=" + basePrice + ", price=" + price + ", pricingID="
				+ pricingID + ", isPurchased=" + isPurchased + ", errorcode=" + errorcode
				+ ", errorMessage=" + errorMessage + ", cId=" + cId + ", name=" + name
				+ ", mimeType=" + mimeType + ", parent_Category=" + parent_Category
				+ ", longDesc=" + longDesc + ", rating=" + rating + ", label=" + label
				+ ", text=" + text + "]";
	}
	
	
	
}
