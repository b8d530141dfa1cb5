/*
 * Plain record for one subscribed content entry; a parser sets its public fields directly as
 * elements end.
 */
package com.elnovio.util;

import java.util.Vector;

public class VidsSubscribe {
	public String ParentId;
	public String SmallIconUrl;
	public String ParentCategory;
	public String ContName;
	public String ContClassId;
	public String ContentId;
	public String PricingId;


	
	
    public Vector<VidsSubscribe> custom_field_vect = new Vector<VidsSubscribe>();
}
