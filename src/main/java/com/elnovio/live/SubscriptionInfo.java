/*
 * Plain holder for one subscription record's id, status and description.
 */
package com.elnovio.live;

public class SubscriptionInfo {

	public String id;
	public String status;
	public String description;
	
}
