/*
 * Holds one music playlist entry as public string fields, all null until set, plus a vector of
 * further entries of the same type. printFields joins most of those fields into one readable line.
 */
package com.elnovio.util;

import java.util.Vector;

public class Music_PlayList_Object{

	
	/**
	 * Starts empty for every instance; this class never fills it, so callers add any nested
	 * entries.
	 */
	public Vector<Music_PlayList_Object> custom_field_vect = new Vector<Music_PlayList_Object>();
	public String text,label,classId,deviceIconUrl,date,devName,downloads,rating;
	public String mimeType,isBundle,isBundledItem,isActive,shortDescription,isPurchaseRequired,isPurchased;
	public String PriceLine, price, basePrice, pricingID,cId,name,largeIconUrl,longDesc,smallIconUrl;
	public String errorcode,errorMessage,parent_Category;
	
	/**
	 * Concatenation prints unset fields as null. PriceLine, isBundle, isBundledItem, largeIconUrl
	 * and the vector do not appear in the output.
	 */
	public String printFields(){
		return "Music PlayList Info [ classId=" + classId + ", date=" + date + ", devName="
				+ devName + ", deviceIconUrl=" + deviceIconUrl + ", downloads="
				+ downloads + ", isActive=" + isActive + ", isPurchaseRequired="
				+ isPurchaseRequired + ", shortDescription=" + shortDescription
				+ ", smallIconUrl=" + smallIconUrl
				+ ", basePrice=" + basePrice + ", price=" + price + ", pricingID="
				+ pricingID + ", isPurchased=" + isPurchased + ", errorcode="
				+ errorcode + ", errorMessage=" + errorMessage + ", cId=" + cId
				+ ", name=" + name + ", mimeType=" + mimeType
				+ ", parent_Category=" + parent_Category + ", longDesc=" + longDesc
				+ ", rating=" + rating + ", label=" + label + ", text=" + text + "]";
	}
	
}
