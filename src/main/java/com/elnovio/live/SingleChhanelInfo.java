/*
 * Holds one channel entry's plan, price and description fields as public strings, with no
 * behavior.
 */
package com.elnovio.live;

public class SingleChhanelInfo {
	public String subsid;
	public String description;
	public String entitytype;
	public String price;
	public String planname;
	public String id;
	public String entityname;

}
