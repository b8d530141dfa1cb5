/*
 * Holds one child item of a bundle content detail: string fields for its attributes, vectors for
 * custom fields, previews, bundles and pricings, and one working object of each of those types.
 * The constructor sets every string field to an empty string and creates the four vectors and four
 * objects, so none starts null.
 */
package com.elnovio.util;

import java.util.Vector;

public class Retail_Object_Bundle_Content_Detail_Child {

	/**
	 * Tag names in a fixed order; Type and MimeType each appear twice. The names after
	 * ErrorMessage include the Preview and Pricing field names rather than fields of this class.
	 */
	static String[] fields = {"ClassId", "Date", "DevName", "DeviceIconUrl",
			"DownloadLeft", "Downloads", "Id", "IsActive", "IsBundle","IsBundledItem", 
			"IsLimitedTimeExpired", "IsPurchaseRequired", "IsPurchased","IsSubscriptionExpired", "IsSubscriptionTerminated", "IsUnSubscribed", 
			"IsUnsubscribeAvailable", "IsUsageConsumed", "LargeIconUrl", "LongDesc","MimeType", "Name", "ParentCategory", "PricingId",
			"Rating", "RatingCount", "ShortDescription", "Size", "SmallIconUrl",
			"Type", "UserGuideUrl", "Version", "ErrorCode", "ErrorMessage", 
			"Key", "Label", "Scope", "Type", "Text","Extension", "Index", "LastModDate", 
			"MimeType", "Target", "Url", "BundleClassId","BundleName", "BasePrice", "IsFree", "IsTrial", 
			"LabelLine", "Price", "PriceLine", "PricingID", "TermsLine"};

	/**
	 * Each of these starts as a fresh object; a vector holds references, so once one is added,
	 * later changes to that same object also show inside the vector.
	 */
	public CustomField obj_CustomField;
	public Preview obj_Previews;
	public Bundle_Content obj_Bundles;
	public Pricing obj_Pricings;

	/**
	 * Flags and counts such as IsActive, Downloads and Rating are kept as strings, not as numbers
	 * or booleans.
	 */
	public String ClassId,Date, DevName, DeviceIconUrl, DownloadLeft, Downloads, Id,
			IsActive, IsBundle, IsBundledItem, IsLimitedTimeExpired,IsPurchaseRequired,
			IsPurchased, IsSubscriptionExpired, IsSubscriptionTerminated, IsUnSubscribed,IsUnsubscribeAvailable,
			IsUsageConsumed,LargeIconUrl,LongDesc, MimeType, Name, ParentCategory,PricingId, Rating,RatingCount,
			ShortDescription, Size, SmallIconUrl, Type, UserGuideUrl,Version, ErrorCode, ErrorMessage;
	
	/**
	 * All four vectors start empty and are filled only from outside this class.
	 */
	public Vector<CustomField> vect_CustomField;
	public Vector<Preview> vect_Previews;
	public Vector<Bundle_Content> vect_Bundles;
	public Vector<Pricing> vect_Pricings;

	/**
	 * The order of assignments has no effect; each field is set independently.
	 */
	public Retail_Object_Bundle_Content_Detail_Child() {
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
		 LargeIconUrl = "";
		 LongDesc = "";
		 MimeType = "";
		 Name = "";
		 ParentCategory = "";
		 PricingId = "";
		 Rating = "";
		 RatingCount = "";
		 ShortDescription ="";
		 Size = "";
		 SmallIconUrl ="";
		 Type = "";
		 UserGuideUrl = "";
		 Version = "";
		 ErrorCode = "";
		 ErrorMessage = "";
		// Creating the vectors here means callers can add to them without a null check.
		vect_CustomField = new Vector<CustomField>();
		vect_Previews = new Vector<Preview>();
		vect_Bundles = new Vector<Bundle_Content>();
		vect_Pricings = new Vector<Pricing>();
		 // New nested objects also have their own string fields set to empty by their
		 // constructors, as Preview and Pricing show.
		 obj_CustomField = new CustomField();
		 obj_Previews = new Preview();
		 obj_Bundles = new Bundle_Content();
		 obj_Pricings = new Pricing();
	}

}
