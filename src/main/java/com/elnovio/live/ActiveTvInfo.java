package com.elnovio.live;

/**
 * One active live TV subscription, as filled by ActiveTVParser.
 */
public class ActiveTvInfo {
	public String packID;
	public String packName;
	public String content_name;
	public String content_Id;
	/**
	 * All values are raw element text; an element that is absent leaves its field null.
	 */
	public String puchaseDate;
	public String expiryDate;
	public String valadity;
}
