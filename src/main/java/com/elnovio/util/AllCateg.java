/*
 * Holds a category's Id, ParentId, Name, Desc, WebUrl and WapUrl strings plus a same-type list;
 * printFields shows them under other labels, such as Id as classId.
 */
package com.elnovio.util;

import java.util.Vector;

public class AllCateg {

	public AllCateg(){

	}
	public String Id,ParentId,Name,Desc,WebUrl,WapUrl;
	public Vector<AllCateg> custom_field_vect=new Vector<AllCateg>();
	public  String printFields() {
		return "All_Categ_Info [ " +
				"classId="+Id+
				", date="+Desc+						
				", devName="+Name+			
				", "+						
				", downloads="+WebUrl+	
				", isActive="+ParentId+								
				", isPurchaseRequired="+WapUrl+				
				", shortDescription="+				
				"]";
	}

}
