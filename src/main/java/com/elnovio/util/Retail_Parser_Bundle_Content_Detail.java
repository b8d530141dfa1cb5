/*
 * Builds one Retail_Object_Bundle_Content_Detail_Parent from a SAX event stream and publishes it
 * to the user-variables singleton. startElement clears the text buffer and creates objects: the
 * parent on Response, a bundled child on BundledItem, and CustomField, Preview, Bundle_Content or
 * Pricing objects on their container tags. characters collects the text between tags. endElement
 * copies that text into the field named like the tag, on the current child while isBundleChild is
 * set and on the parent otherwise. It appends each closed container object to its vector and hands
 * the parent to the singleton when Response closes. The parent only exists after a Response start,
 * so that tag has to come before every other recognised one.
 */
package com.elnovio.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Retail_Parser_Bundle_Content_Detail extends DefaultHandler 
{
	/**
	 * Singleton looked up once in the constructor; it receives the finished parent object when the
	 * Response tag closes.
	 */
	Retail_Constant_UserVariables uv;
	/**
	 * True from a start tag until the next end tag; characters() appends only while it is set, so
	 * whitespace between a closing tag and the next opening tag is dropped.
	 */
	boolean currentElement;
	/**
	 * Text buffer, reset at every start tag; for an element with children, its own end tag sees
	 * the text left by its last child, e.g. "k" at the end of
	 * <CustomField><Key>k</Key></CustomField>.
	 */
	String currentValue;
	String result;
	/**
	 * Routing switch for endElement: while true, values go to leafCategInf.obj_bundle_child
	 * instead of the parent; a BundledItem start sets it and the matching end clears it.
	 */
	boolean isBundleChild;
	/**
	 * Object filled for the whole document; it is created by the Response start tag and is null
	 * until then.
	 */
	Retail_Object_Bundle_Content_Detail_Parent leafCategInf;
	
	/**
	 * Starts outside any bundled item; leafCategInf stays unset until a Response start arrives.
	 */
	public Retail_Parser_Bundle_Content_Detail()
	{
		uv=Retail_Constant_UserVariables.getInstance();
		isBundleChild = false;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException
	{
		
		currentValue="";
		currentElement=true;
		System.out.println("In New parser.........?????????????");
		
		
		// Each BundledItem start creates a fresh child, and the finished one was already added to
		// vect_bundle_child when its tag closed, so every item ends up as its own entry.
		if(localName.equalsIgnoreCase("BundledItem"))
		{
			isBundleChild = true;
			leafCategInf.obj_bundle_child = new Retail_Object_Bundle_Content_Detail_Child();
		}
		
		// The four container tags create a new sub-object on the child or on the parent, depending
		// on isBundleChild; the leaf tags below them fill it, and the end of the same tag appends
		// it to the matching vector.
		if(localName.equalsIgnoreCase("CustomField"))
		{
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_CustomField = new CustomField();
			else	
				leafCategInf.obj_CustomField = new CustomField();
		}
		
		if(localName.equalsIgnoreCase("Preview"))
		{
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Previews = new Preview();
			else
				leafCategInf.obj_Previews = new Preview();
		}
		
		if(localName.equalsIgnoreCase("Bundle"))
		{
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Bundles = new Bundle_Content();
			else
				leafCategInf.obj_Bundles = new Bundle_Content();
		}
		
		if(localName.equalsIgnoreCase("Pricing"))
		{
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings = new Pricing();
			else
				leafCategInf.obj_Pricings = new Pricing();
		}
		
		// A Response start replaces any parent this handler built before, so a reused handler
		// keeps only the latest document.
		if(localName.equalsIgnoreCase("Response"))
			leafCategInf = new Retail_Object_Bundle_Content_Detail_Parent();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException
	{
		
		// Stops collecting text first, so each assignment below uses exactly what accumulated
		// since this element's start tag.
		currentElement=false;
		
		// BundledCount, Keyword, Type, MimeType, ErrorCode and ErrorMessage are always written to
		// the parent, even inside a BundledItem.
		if(localName.equalsIgnoreCase("BundledCount"))
			leafCategInf.BundledCount = currentValue;
		
		// Each check of this form routes by isBundleChild; e.g. <Name>B</Name> inside a
		// BundledItem sets obj_bundle_child.Name to "B", while the same tag outside one sets the
		// parent's Name.
		if(localName.equalsIgnoreCase("ClassId"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.ClassId = currentValue;
			else
				leafCategInf.ClassId = currentValue;
		
		if(localName.equalsIgnoreCase("Date"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Date = currentValue;
			else
				leafCategInf.Date = currentValue;
		
		if(localName.equalsIgnoreCase("DevName"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.DevName = currentValue;
			else
				leafCategInf.DevName = currentValue;
		
		if(localName.equalsIgnoreCase("DeviceIconUrl"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.DeviceIconUrl = currentValue;
			else
				leafCategInf.DeviceIconUrl = currentValue;
		
		if(localName.equalsIgnoreCase("DownloadLeft"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.DownloadLeft = currentValue;
			else
				leafCategInf.DownloadLeft = currentValue;
		
		if(localName.equalsIgnoreCase("Downloads"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Downloads = currentValue;
			else
				leafCategInf.Downloads = currentValue;
		
		if(localName.equalsIgnoreCase("Id"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Id = currentValue;
			else
				leafCategInf.Id = currentValue;
		
		if(localName.equalsIgnoreCase("IsActive"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsActive = currentValue;
			else
				leafCategInf.IsActive = currentValue;
		
		
		if(localName.equalsIgnoreCase("IsBundle"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsBundle = currentValue;
			else
				leafCategInf.IsBundle = currentValue;
		
		if(localName.equalsIgnoreCase("IsBundledItem"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsBundledItem = currentValue;
			else
				leafCategInf.IsBundledItem = currentValue;
		
		if(localName.equalsIgnoreCase("IsLimitedTimeExpired"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsLimitedTimeExpired = currentValue;
			else
				leafCategInf.IsLimitedTimeExpired = currentValue;
		
		if(localName.equalsIgnoreCase("IsPurchaseRequired"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsPurchaseRequired = currentValue;
			else
				leafCategInf.IsPurchaseRequired = currentValue;
		
		if(localName.equalsIgnoreCase("IsPurchased"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsPurchased = currentValue;
			else
				leafCategInf.IsPurchased = currentValue;
		
		if(localName.equalsIgnoreCase("IsSubscriptionExpired"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsSubscriptionExpired = currentValue;
			else
				leafCategInf.IsSubscriptionExpired = currentValue;
		
		if(localName.equalsIgnoreCase("IsSubscriptionTerminated"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsSubscriptionTerminated = currentValue;
			else
				leafCategInf.IsSubscriptionTerminated = currentValue;
		
		if(localName.equalsIgnoreCase("IsUnSubscribed"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsUnSubscribed = currentValue;
			else
				leafCategInf.IsUnSubscribed = currentValue;
		
		if(localName.equalsIgnoreCase("IsUnsubscribeAvailable"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsUnsubscribeAvailable = currentValue;
			else
				leafCategInf.IsUnsubscribeAvailable = currentValue;
		
		if(localName.equalsIgnoreCase("IsUsageConsumed"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.IsUsageConsumed = currentValue;
			else
				leafCategInf.IsUsageConsumed = currentValue;
		
		if(localName.equalsIgnoreCase("Keyword"))
			leafCategInf.Keyword = currentValue;
		
		if(localName.equalsIgnoreCase("LargeIconUrl"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.LargeIconUrl = currentValue;
			else
				leafCategInf.LargeIconUrl = currentValue;
		
		if(localName.equalsIgnoreCase("LongDesc"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.LongDesc = currentValue;
			else
				leafCategInf.LongDesc = currentValue;
		
		if(localName.equalsIgnoreCase("Name"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Name = currentValue;
			else
				leafCategInf.Name = currentValue;
		
		if(localName.equalsIgnoreCase("ParentCategory"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.ParentCategory = currentValue;
			else
				leafCategInf.ParentCategory = currentValue;
		
		// Because the comparison ignores case, a PricingId tag also matches the PricingID check in
		// the Pricing section, so its text is written both here and to obj_Pricings.PricingID.
		if(localName.equalsIgnoreCase("PricingId"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.PricingId = currentValue;
			else
				leafCategInf.PricingId = currentValue;
		
		if(localName.equalsIgnoreCase("Rating"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Rating = currentValue;
			else
				leafCategInf.Rating = currentValue;
		
		if(localName.equalsIgnoreCase("RatingCount"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.RatingCount = currentValue;
			else
				leafCategInf.RatingCount = currentValue;
		
		if(localName.equalsIgnoreCase("ShortDescription"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.ShortDescription = currentValue;
			else
				leafCategInf.ShortDescription = currentValue;
		
		if(localName.equalsIgnoreCase("Size"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Size = currentValue;
			else
				leafCategInf.Size = currentValue;
		
		if(localName.equalsIgnoreCase("SmallIconUrl"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.SmallIconUrl = currentValue;
			else
				leafCategInf.SmallIconUrl = currentValue;
		
		if(localName.equalsIgnoreCase("UserGuideUrl"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.UserGuideUrl = currentValue;
			else
				leafCategInf.UserGuideUrl = currentValue;
		
		if(localName.equalsIgnoreCase("Version"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.Version = currentValue;
			else
				leafCategInf.Version = currentValue;
		
		
		// Error Code
		
		  if(localName.equalsIgnoreCase("ErrorCode"))
			  leafCategInf.ErrorCode = currentValue;
		  
		  if(localName.equalsIgnoreCase("ErrorMessage"))
			  leafCategInf.ErrorMessage = currentValue;
		  
		// Back up of Custom Field
		  
		  if(localName.equalsIgnoreCase("Key"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.obj_CustomField.Key = currentValue;
			  else
				leafCategInf.obj_CustomField.Key = currentValue;
		 
		  
		  // Like Key above, Label, Scope and Text write into the CustomField object created by the
		  // most recent CustomField start in the same scope (child or parent).
		  if(localName.equalsIgnoreCase("Label"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.obj_CustomField.Label = currentValue;
			  else
				leafCategInf.obj_CustomField.Label = currentValue;
		  
		  if(localName.equalsIgnoreCase("Scope"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.obj_CustomField.Scope = currentValue;
			  else
				leafCategInf.obj_CustomField.Scope = currentValue;
		  
		  if(localName.equalsIgnoreCase("Type"))
			  leafCategInf.Type = currentValue;
		  
		  if(localName.equalsIgnoreCase("Text"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.obj_CustomField.Text = currentValue;
			  else
				leafCategInf.obj_CustomField.Text = currentValue;
		  
		  
		  // Back up of Preview
		  
		  if(localName.equalsIgnoreCase("Extension"))
			if(isBundleChild)
			    leafCategInf.obj_bundle_child.obj_Previews.Extension = currentValue;
			else
			leafCategInf.obj_Previews.Extension = currentValue;
		  
		  // The Preview leaf tags fill the obj_Previews object of the child or parent, which the
		  // last Preview start tag created.
		  if(localName.equalsIgnoreCase("Index"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Previews.Index = currentValue;
			else
			leafCategInf.obj_Previews.Index = currentValue;
		  
		  if(localName.equalsIgnoreCase("LastModDate"))
			if(isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Previews.LastModDate = currentValue;
			else
			leafCategInf.obj_Previews.LastModDate = currentValue;
		  
		  if(localName.equalsIgnoreCase("MimeType"))
			  leafCategInf.MimeType = currentValue;
		  
		  if(localName.equalsIgnoreCase("Target"))
			if(isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Previews.Target = currentValue;
			else
		    leafCategInf.obj_Previews.Target = currentValue;
		  
		  if(localName.equalsIgnoreCase("Url"))
			if(	isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Previews.Url = currentValue;
			else
			leafCategInf.obj_Previews.Url = currentValue;
		  
		  
		 // Back up of Bundle
		  
		  if(localName.equalsIgnoreCase("BundleClassId"))
			if(isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Bundles.BundleClassId = currentValue;
			else
			leafCategInf.obj_Bundles.BundleClassId = currentValue;
		  
		  // BundleClassId and BundleName fill the Bundle_Content object created by the last Bundle
		  // start tag, which is not the same as a BundledItem.
		  if(localName.equalsIgnoreCase("BundleName"))
			if(	isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Bundles.BundleName = currentValue;
			else
			leafCategInf.obj_Bundles.BundleName = currentValue;
		  
		  
		// Back up of Pricing
		  
		  if(localName.equalsIgnoreCase("BasePrice"))
			if(isBundleChild)
			 leafCategInf.obj_bundle_child.obj_Pricings.BasePrice = currentValue;
			else
			leafCategInf.obj_Pricings.BasePrice = currentValue; 
		  
		  
		  // The Pricing leaf tags fill obj_Pricings; Price and PriceLine, and Label and LabelLine,
		  // are separate names, so only the exact tag matches.
		  if(localName.equalsIgnoreCase("IsFree"))
			if(isBundleChild)
			leafCategInf.obj_bundle_child.obj_Pricings.IsFree = currentValue;
			else
			leafCategInf.obj_Pricings.IsFree = currentValue;
		  
		  if(localName.equalsIgnoreCase("IsTrial"))
			if(isBundleChild)	
			leafCategInf.obj_bundle_child.obj_Pricings.IsTrial = currentValue;
			else
			leafCategInf.obj_Pricings.IsTrial = currentValue;
		  
		  if(localName.equalsIgnoreCase("LabelLine"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings.LabelLine = currentValue;
			else
			leafCategInf.obj_Pricings.LabelLine = currentValue;
		  
		  if(localName.equalsIgnoreCase("Price"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings.Price = currentValue;
			else
			leafCategInf.obj_Pricings.Price = currentValue;
		  
		  if(localName.equalsIgnoreCase("PriceLine"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings.PriceLine = currentValue;
			else
			leafCategInf.obj_Pricings.PriceLine = currentValue;
		  
		  if(localName.equalsIgnoreCase("PricingID"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings.PricingID = currentValue;
			else
			leafCategInf.obj_Pricings.PricingID = currentValue;
		  
		  if(localName.equalsIgnoreCase("TermsLine"))
			if(isBundleChild)
				leafCategInf.obj_bundle_child.obj_Pricings.TermsLine = currentValue;
			else
			leafCategInf.obj_Pricings.TermsLine = currentValue;
		  
		  
		  // Vector of customField
		  
		  if(localName.equalsIgnoreCase("CustomField"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.vect_CustomField.add(leafCategInf.obj_bundle_child.obj_CustomField);
			  else
			  	leafCategInf.vect_CustomField.add(leafCategInf.obj_CustomField);
		  
		  // Closing a container tag appends the sub-object built since its start; e.g. two Preview
		  // elements under one item leave two separate objects in vect_Previews.
		  if(localName.equalsIgnoreCase("Preview"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.vect_Previews.add(leafCategInf.obj_bundle_child.obj_Previews);
			  else
			  	leafCategInf.vect_Previews.add(leafCategInf.obj_Previews);
		  
		  
		  if(localName.equalsIgnoreCase("Bundle"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.vect_Bundles.add(leafCategInf.obj_bundle_child.obj_Bundles);
			  else
			  	leafCategInf.vect_Bundles.add(leafCategInf.obj_Bundles);
		  
		  if(localName.equalsIgnoreCase("Pricing"))
			  if(isBundleChild)
				  leafCategInf.obj_bundle_child.vect_Pricings.add(leafCategInf.obj_bundle_child.obj_Pricings);
			  else
			  	leafCategInf.vect_Pricings.add(leafCategInf.obj_Pricings);
		  
		  
		  // Add Child to Vector
		  
		  if(localName.equalsIgnoreCase("BundledItem"))
		  {
			  // After the finished child is appended, the flag is cleared, so tags that follow the
			  // closing BundledItem are routed to the parent again.
			  if(isBundleChild)
				  leafCategInf.vect_bundle_child.add(leafCategInf.obj_bundle_child);
			  
			  isBundleChild = false;
		  }
		  
	      // The result reaches the singleton only here; if the stream stops before Response
	      // closes, the singleton keeps whatever it held before.
	      if(localName.equalsIgnoreCase("Response"))
			uv.set_uv_o_bundle_content_detail(leafCategInf);
	}
	
	@Override
	public void characters(char[] ch,int start,int length)
	{
		// the parser may deliver an element's text in several chunks
		if(currentElement)
		{
			// Chunks are joined in arrival order; e.g. "Ga" followed by "me" leaves currentValue
			// as "Game".
			currentValue+= new String(ch,start,length);
		}
	}
	}
