/*
 * Holds a package's id, name, description, price, icon address and validity as strings.
 */
package com.elnovio.live;

public class PackageDetails {
	
	public String ID ;
	public String pack_name ;
	public String pack_description ;
	public String pack_price ;
	public String pack_iconurl ;
	public String pack_validity ;
	
	
	
}
