/*
 * Holds one pricing entry's values as strings; the constructor sets every field to an empty
 * string, so reading one before it is filled gives "" rather than null.
 */
package com.elnovio.util;

public class Pricing 
{
	public String BasePrice;
	public String IsFree;
	public String IsTrial;
	public String LabelLine;
	public String Price;
	public String PriceLine;
	public String PricingID;
	public String TermsLine;
	
	 public Pricing(){
		  BasePrice = "";
		  IsFree  = "";
		  IsTrial ="";
		  LabelLine = "";
		  Price = "";
		  PriceLine  = "";
		  PricingID = "";
		  TermsLine = "";
	  }

}
