/*
 * Holds one content item's details as public strings, several nested lists of the same type, and
 * label, text, Extension, Target and Url link fields. Only price gets a value in the constructor,
 * so every other string starts as null. printFields dumps the fields and most of the lists for
 * logging.
 */
package com.elnovio.util;

import java.util.Vector;

public class DetailMusicInfo {

	public String  cId, classId, content_Id, date, devName, deviceIconUrl, downloads,isActive,isBundle,isBundledItem; 
	public String  isPurchaseRequired,isPurchased,subscriptionExpiration,isSubscriptionExpired,isSubscriptionTerminated;
	public String  isUnSubscribed,isUnSubscribedAvailable,keyword, largeIconUrl, longDesc, name, parentCategory,rating;
	public String  ratingCount,shortDescription,smallIconUrl,basePrice,price,pricingID;
	public String errorcode,errorMessage,bundledCount;
	public String priceLine,termsLine;
	/**
	 * channel_in_pack_vect is static: one list shared by every instance, null until some code
	 * assigns it, and replacing it affects every reader.
	 */
	public static Vector<DetailMusicInfo> channel_in_pack_vect;
	public Vector<DetailMusicInfo> pack_detail_vect=new Vector<DetailMusicInfo>();

	public Vector<DetailMusicInfo> custom_field_vect=new Vector<DetailMusicInfo>();
	public Vector<DetailMusicInfo> preview_vect=new Vector<DetailMusicInfo>();	
	public Vector<DetailMusicInfo> pack_price=new Vector<DetailMusicInfo>();	
	public Vector<DetailMusicInfo> pack_detail_custom_field_vect=new Vector<DetailMusicInfo>();
	

	public String label,text,Extension,Target,Url;

	/**
	 * Sets price to an empty string, so code reading it finds text rather than null; basePrice and
	 * the other strings stay null.
	 */
	public DetailMusicInfo(){
		price="";
	}
	public  String printFields() {
		// Prints the four lists first through Vector.toString, which calls each nested object's
		// toString rather than its printFields. pack_price, priceLine, termsLine and the static
		// list are left out, and the output is labelled LeafCategoryInfo.
		return "LeafCategoryInfo [pack_detail_vect=" + pack_detail_vect +
				", custom_field_vect="+custom_field_vect+
				", preview_vect="+preview_vect+
				", pack_detail_custom_field_vect="+pack_detail_custom_field_vect+

				", bundledCount="+bundledCount+					
				", cId="+cId+
				", classId="+classId+
				", content_Id="+content_Id+		
				", date="+date+
				", devName="+devName+
				", deviceIconUrl="+deviceIconUrl+	
				", downloads="+downloads+	

				", isActive="+isActive+		
				", isBundle="+isBundle+			
				", isBundledItem="+isBundledItem+				
				", isPurchaseRequired="+isPurchaseRequired+								
				", isPurchased="+isPurchased+

				", subscriptionExpiration="+subscriptionExpiration+		
				", isSubscriptionExpired="+isSubscriptionExpired+			
				", isSubscriptionTerminated="+isSubscriptionTerminated+				
				", isUnSubscribed="+isUnSubscribed+

				", isUnSubscribedAvailable="+isUnSubscribedAvailable+		
				", keyword="+keyword+			
				", largeIconUrl="+largeIconUrl+					
				", longDesc="+longDesc+
				", name="+name+	
				", parentCategory="+parentCategory+	


				", rating="+rating+		
				", ratingCount="+ratingCount+			
				", shortDescription="+shortDescription+				
				", smallIconUrl="+smallIconUrl+
				", basePrice="+basePrice+	
				", price="+price+	

				", pricingID="+pricingID+		

				", label="+label+			
				", text="+text+					
				", Extension="+Extension+
				", Target="+Target+	
				", Url="+Url+	


				", errorcode="+errorcode+	
				", errorMessage="+errorMessage+  								
				"]";
	}
}
