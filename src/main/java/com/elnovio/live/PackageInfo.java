/*
 * Holds one parsed package: its text fields, three image addresses and the purchase flag as text.
 */
package com.elnovio.live;

public class PackageInfo {
	public String Id;
	public String packName;
	public String discription;
	public String price;
	public String iconurl;
	public String validity;
	
	public String url1;
	public String url2;
	public String url3;
	public String is_purchase;
	
}
