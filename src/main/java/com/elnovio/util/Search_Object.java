/*
 * Plain holder for one search result: every value is a public string that callers set directly,
 * and custom_field_vect can hold nested entries of the same type.
 */
package com.elnovio.util;

import java.util.Vector;

public class Search_Object 
{

	/**
	 * Results and Type are declared together; printFields shows Type under the devName label and
	 * leaves Results out.
	 */
	public String Results,Type;
	
	public String classId;
	public String date;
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
	 * Created empty in the constructor, so entries can be added without a null check.
	 */
	public Vector<Search_Object> custom_field_vect;
	
	
	public Search_Object()
	{
		custom_field_vect = new Vector<Search_Object>();
	}


	/**
	 * Builds one line of text by concatenation, where unset fields appear as "null"; largeIconUrl,
	 * isBundle, isBundledItem, PriceLine and the vector are not included.
	 */
	public String printFields() {
		return "Free_object  [ classId=" + classId + ", date=" + date + ", devName="
				+ Type + ", deviceIconUrl=" + deviceIconUrl + ", downloads=" + downloads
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
