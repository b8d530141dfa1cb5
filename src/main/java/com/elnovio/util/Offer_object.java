/*
 * Holds one offer entry as public string fields, with vectors for pack details, custom fields,
 * previews and pack detail custom fields, and one static vector of channels shared by all
 * instances. Only preview_vect and isFree have starting values; every other field stays null until
 * set. printFields returns a bracketed line of most fields, vector contents included.
 */
package com.elnovio.util;

import java.util.Vector;

public class Offer_object{
	public String text,keyword,errorcode,errorMessage,priceLine,parentCategory;
	public String isBundledItem,isActive,cId,downloads,shortDescription;
	public String isPurchaseRequired,isPurchased,Target,rating;
	public String Extension,Size,TermsLine;
	public String label,classId,largeIconUrl,deviceIconUrl,date;
	public String isBundle,name,longDesc;
	public String Url,basePrice, price, pricingID,devName,bundledCount;
	public String isSubscriptionExpired,subscriptionExpiration,isSubscriptionTerminated,isUnSubscribed,isUnSubscribedAvailable,smallIconUrl,ratingCount,downloads_left;
	/**
	 * Starts as an empty string rather than null, unlike the other string fields, and is not part
	 * of printFields.
	 */
	public String isFree = "";
	
	/**
	 * Static, so one vector is shared by every instance; it stays null until assigned.
	 */
	public static Vector<Offer_object> channel_in_pack_vect;
	
	/**
	 * This vector and the two custom field vectors start null, so they must be created before
	 * anything is added.
	 */
	public Vector<Offer_object> pack_detail_vect;
	public Vector<Offer_object> custom_field_vect;
	/**
	 * The only vector created along with the object.
	 */
	public Vector<Offer_object> preview_vect = new Vector<Offer_object>();
	public Vector<Offer_object> pack_detail_custom_field_vect;
	
	
	/**
	 * A null vector prints as null; a filled one prints through Vector.toString, which shows each
	 * Offer_object by the default Object.toString since this class has no override. priceLine,
	 * Size, TermsLine, isFree, downloads_left and the static vector are omitted.
	 */
	public String printFields(){
		return "LeafCategoryInfo [pack_detail_vect=" + pack_detail_vect
				+ ", custom_field_vect=" + custom_field_vect + ", preview_vect="
				+ preview_vect + ", pack_detail_custom_field_vect="
				+ pack_detail_custom_field_vect + ", bundledCount=" + bundledCount
				+ ", cId=" + cId + ", classId=" + classId + ", content_Id="
				+ content_Id + ", date=" + date + ", devName=" + devName
				+ ", deviceIconUrl=" + deviceIconUrl + ", downloads=" + downloads
				+ ", isActive=" + isActive + ", isBundle=" + isBundle
				+ ", isBundledItem=" + isBundledItem + ", isPurchaseRequired="
				+ isPurchaseRequired + ", isPurchased=" + isPurchased
				+ ", subscriptionExpiration=" + subscriptionExpiration
				+ ", isSubscriptionExpired=" + isSubscriptionExpired
				+ ", isSubscriptionTerminated=" + isSubscriptionTerminated
				+ ", isUnSubscribed=" + isUnSubscribed
				+ ", isUnSubscribedAvailable=" + isUnSubscribedAvailable
				+ ", keyword=" + keyword + ", largeIconUrl=" + largeIconUrl
				+ ", longDesc=" + longDesc + ", name=" + name + ", parentCategory="
				+ parentCategory + ", rating=" + rating + ", ratingCount="
				+ ratingCount + ", shortDescription=" + shortDescription
				+ ", smallIconUrl=" + smallIconUrl + ", basePrice=" + basePrice
				+ ", price=" + price + ", pricingID=" + pricingID + ", label="
				+ label + ", text=" + text + ", Extension=" + Extension + ", Target="
				+ Target + ", Url=" + Url + ", errorcode=" + errorcode
				+ ", errorMessage=" + errorMessage + "]";
	}
	
	/**
	 * Declared after printFields but still included in its output.
	 */
	public String content_Id;
	
	
}
