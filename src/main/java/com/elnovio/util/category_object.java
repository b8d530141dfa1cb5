/*
 * Plain holder for one content item's feed values, all kept as strings, with a vector of nested
 * custom-field entries of the same type; printFields renders most of the fields as one bracketed
 * line.
 */
package com.elnovio.util;

import java.util.Vector;

public class category_object
{
	
    public String downloads;
	public String date;
	public String devName;
	public String deviceIconUrl;
	public String classId;
	public String mimeType;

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
	
	
	public String longDesc;
	public String rating;
	public String label;
	public String text;
	public String isBundle;
	public String isBundledItem;
    public String parent_Category;
    
	public String largeIconUrl;
	
	/**
	 * Starts empty for each object, so entries can be added without a null check.
	 */
	public Vector<category_object> custom_field_vect = new Vector<category_object>();
	
	 /**
	  * Builds the text by concatenation, so an unset field prints as "null"; the leading tag is
	  * fixed text rather than this class's name, and isBundle, isBundledItem, largeIconUrl and
	  * custom_field_vect are left out.
	  */
	 public String printFields()
	    {
	        return "Whats_New_Info [ classId=" + classId + ", date=" + date + ", devName=" + devName + ", deviceIconUrl="
	                + deviceIconUrl + ", downloads=" + downloads + ", isActive=" + isActive + ", isPurchaseRequired="
	                + isPurchaseRequired + ", shortDescription=" + shortDescription + ", smallIconUrl=" + smallIconUrl
	                 + ", basePrice=" + basePrice + ", price=" + price + ", pricingID=" + pricingID + ", isPurchased="
	                + isPurchased + ", errorcode=" + errorcode + ", errorMessage=" + errorMessage + ", cId=" + cId
	                + ", name=" + name + ", mimeType=" + mimeType 
	               + ", parent_Category=" + parent_Category +  ", longDesc="
	                + longDesc + ", rating=" + rating + ", label=" + label + ", text=" + text  + "]";
	    }
	

}
