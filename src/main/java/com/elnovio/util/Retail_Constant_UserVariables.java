/*
 * Keeps one shared holder for a bundle content detail, reached through getInstance, with a getter
 * and setter to read or swap it.
 */
package com.elnovio.util;

public class Retail_Constant_UserVariables {

	
	private Retail_Object_Bundle_Content_Detail_Parent _uv_o_bundle_content_detail;
	
	private static Retail_Constant_UserVariables uniqInstance = null;

	/**
	 * The constructor is public, so instances other than the shared one can still be made.
	 */
	public Retail_Constant_UserVariables() {
		_uv_o_bundle_content_detail = new Retail_Object_Bundle_Content_Detail_Parent();
	}
	/**
	 * synchronized stops two threads from each creating an instance on the first call.
	 */
	public static synchronized Retail_Constant_UserVariables getInstance() 
	{
		if (uniqInstance == null) 
		{
			uniqInstance = new Retail_Constant_UserVariables();
		}
	        
		return uniqInstance;
	}
	
	
	
	
	public Retail_Object_Bundle_Content_Detail_Parent get_uv_o_bundle_content_detail() {
		return _uv_o_bundle_content_detail;
	}
	public void set_uv_o_bundle_content_detail(
			Retail_Object_Bundle_Content_Detail_Parent _uv_o_bundle_content_detail) {
		this._uv_o_bundle_content_detail = _uv_o_bundle_content_detail;
	}
	
	
}
