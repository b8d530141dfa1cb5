package com.elnovio.live;

/**
 * One channel of a pack, as filled by ChannelParser.
 */
public class ChannalDetails {
	/**
	 * Every field keeps the raw element text; nothing here is converted or checked.
	 */
	public String id;
	public String chhanel_name;
	public String chhanel_iconurl;
	public String chhanel_streamingurl;
	public String chhanel_cat;
	public String chhanel_price;
	public String chhanel_validity;
}
