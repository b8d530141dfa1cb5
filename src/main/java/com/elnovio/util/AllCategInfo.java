/*
 * Plain holder of zone, circle and category id and name strings.
 */
package com.elnovio.util;

public class AllCategInfo
{
	public String zoneId;
	public String zoneName;
	public String circleid;	
	public String circleName;
	public String Id;
	public String catName;

}
