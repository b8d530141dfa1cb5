/*
 * A typed pricing holder: amounts as Float, free and trial flags as Boolean and the pricing ID as
 * Integer, each behind a plain getter and setter, with toString listing all eight values.
 */
package com.elnovio.util;

public class PricingBean {

	/**
	 * Boxed types start null, so every getter returns null until set, and unboxing such a value
	 * into a primitive throws NullPointerException.
	 */
	private Float basePrice;
	private Boolean _isFree;
	private Boolean _isTrial;
	private String labelLine;
	private Float Price;
	private String priceLine;
	private Integer PricingID;
	private String TermsLine;

	public Float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(Float basePrice) {
		this.basePrice = basePrice;
	}

	/**
	 * The accessor names keep the leading underscore of the fields they wrap.
	 */
	public Boolean get_isFree() {
		return _isFree;
	}

	public void set_isFree(Boolean _isFree) {
		this._isFree = _isFree;
	}

	public Boolean get_isTrial() {
		return _isTrial;
	}

	public void set_isTrial(Boolean _isTrial) {
		this._isTrial = _isTrial;
	}

	public String getLabelLine() {
		return labelLine;
	}

	public void setLabelLine(String labelLine) {
		this.labelLine = labelLine;
	}

	public Float getPrice() {
		return Price;
	}

	public void setPrice(Float price) {
		Price = price;
	}

	public String getPriceLine() {
		return priceLine;
	}

	public void setPriceLine(String priceLine) {
		this.priceLine = priceLine;
	}

	public Integer getPricingID() {
		return PricingID;
	}

	public void setPricingID(Integer pricingID) {
		PricingID = pricingID;
	}

	public String getTermsLine() {
		return TermsLine;
	}

	public void setTermsLine(String termsLine) {
		TermsLine = termsLine;
	}

	/**
	 * Unset values print as null.
	 */
	@Override
	public String toString() {
		return "PricingBean [basePrice=" + basePrice + ", _isFree=" + _isFree
				+ ", _isTrial=" + _isTrial + ", labelLine=" + labelLine
				+ ", Price=" + Price + ", priceLine=" + priceLine
				+ ", PricingID=" + PricingID + ", TermsLine=" + TermsLine + "]";
	}

}
