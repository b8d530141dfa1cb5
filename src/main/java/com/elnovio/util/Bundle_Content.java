/*
 * Pairs a bundle class id with its name; both start empty.
 */
package com.elnovio.util;

public class Bundle_Content {
	public String BundleClassId = "";
	public String BundleName = "";
}
