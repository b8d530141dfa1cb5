/*
 * Mutable holder of five public String fields, with no methods.
 */
package com.elnovio.live;

public class TvShowInfo {

	
	public String title;
	public String catagry;
	public String link;
	public String validity;
	public String desciption;
	
	
}
