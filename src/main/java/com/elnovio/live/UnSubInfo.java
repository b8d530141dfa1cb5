/*
 * Mutable holder of three public String fields, with no methods.
 */
package com.elnovio.live;

public class UnSubInfo {
	public String message;
	public String error_msg;
	public String pach_name;
}
