/*
 * Holds a bundle content detail: its own string attributes, a vector of child items with one
 * working child object, and vectors plus working objects for custom fields, previews, bundles and
 * pricings. The constructor creates every vector and object and sets each string field to an empty
 * string. Compared with the child type it adds BundledCount and Keyword.
 */
package com.elnovio.util;

import java.util.Vector;

public class Retail_Object_Bundle_Content_Detail_Parent 
{
	/**
	 * Starts empty; the class itself never adds a child to it.
	 */
	public Vector<Retail_Object_Bundle_Content_Detail_Child> vect_bundle_child;
	/**
	 * A working child, distinct from the entries in the vector until a caller adds it.
	 */
	public Retail_Object_Bundle_Content_Detail_Child obj_bundle_child;

	/**
	 * These four mirror the child's working objects, but belong to the bundle itself.
	 */
	public CustomField obj_CustomField;
	public Preview obj_Previews;
	public Bundle_Content obj_Bundles;
	public Pricing obj_Pricings;

	public String BundledCount,ClassId,Date,DevName, DeviceIconUrl,DownloadLeft,Downloads,Id,IsActive,IsBundle;
	public String IsBundledItem,IsLimitedTimeExpired,IsPurchaseRequired,IsPurchased,IsSubscriptionExpired;
	public String IsSubscriptionTerminated,IsUnSubscribed,IsUnsubscribeAvailable,IsUsageConsumed,Keyword,	LargeIconUrl;
	public String LongDesc, MimeType,Name,ParentCategory, PricingId, Rating,RatingCount,ShortDescription,Size;
	public String SmallIconUrl,Type,UserGuideUrl,Version,ErrorCode,ErrorMessage;
	public Vector<CustomField> vect_CustomField;
	public Vector<Preview> vect_Previews;
	public Vector<Bundle_Content> vect_Bundles;
	public Vector<Pricing> vect_Pricings;

	/**
	 * The same list as the child's, with BundledCount first and Keyword before LargeIconUrl; Type
	 * and MimeType again appear twice.
	 */
	static String[] fields = {"BundledCount","ClassId","Date","DevName","DeviceIconUrl","DownloadLeft",
			"Downloads","Id","IsActive","IsBundle","IsBundledItem","IsLimitedTimeExpired",
			"IsPurchaseRequired","IsPurchased","IsSubscriptionExpired","IsSubscriptionTerminated",
			"IsUnSubscribed","IsUnsubscribeAvailable","IsUsageConsumed","Keyword","LargeIconUrl",
			"LongDesc","MimeType","Name","ParentCategory","PricingId","Rating","RatingCount",
			"ShortDescription","Size","SmallIconUrl","Type","UserGuideUrl","Version",
			"ErrorCode","ErrorMessage","Key","Label","Scope","Type","Text","Extension",
			"Index","LastModDate","MimeType","Target","Url","BundleClassId","BundleName",
			"BasePrice","IsFree","IsTrial","LabelLine","Price","PriceLine","PricingID",
			"TermsLine"};
	
	/**
	 * Each new parent also builds a full child, which in turn creates its own four vectors and
	 * four nested objects, so one call allocates both levels.
	 */
	public Retail_Object_Bundle_Content_Detail_Parent(){
		vect_bundle_child = new Vector<Retail_Object_Bundle_Content_Detail_Child>();
		vect_CustomField = new Vector<CustomField>();
		vect_Previews = new Vector<Preview>();
		vect_Bundles = new Vector<Bundle_Content>();
		vect_Pricings = new Vector<Pricing>();
		// Building the working child here keeps it non-null before any child data is read.
		obj_bundle_child = new Retail_Object_Bundle_Content_Detail_Child();
		obj_CustomField = new CustomField();
		obj_Previews = new Preview();
		obj_Bundles = new Bundle_Content();
		obj_Pricings = new Pricing();
		// Empty strings rather than null let callers compare or concatenate these without null
		// checks.
		BundledCount = "";
		ClassId = "";
		Date = "";
		DevName = "";
		DeviceIconUrl = "";
		DownloadLeft = "";
		Downloads = "";
		Id = "";
		IsActive = "";
		IsBundle = "";
		IsBundledItem = "";
		IsLimitedTimeExpired = "";
		IsPurchaseRequired = "";
		IsPurchased = "";
		IsSubscriptionExpired = "";
		IsSubscriptionTerminated = "";
		IsUnSubscribed = "";
		IsUnsubscribeAvailable = "";
		IsUsageConsumed = "";
		Keyword = "";
		LargeIconUrl = "";
		LongDesc = "";
		MimeType = "";
		Name = "";
		ParentCategory = "";
		PricingId = "";
		Rating = "";
		RatingCount = "";
		ShortDescription = "";
		Size = "";
		SmallIconUrl = "";
		Type = "";
		UserGuideUrl = "";
		Version = "";
		ErrorCode = "";
		ErrorMessage = "";
	}
	
}
