/*
 * Holds a category's Id, ParentId, Name, Desc, WebUrl and WapUrl strings with a same-type list;
 * printFields labels them differently, for example Desc appears as date.
 */
package com.elnovio.util;

import java.util.Vector;

public class MusicCateg {
	
	public MusicCateg(){
		
	}
	 public String Id,ParentId,Name,Desc,WebUrl,WapUrl;
	 public Vector<MusicCateg> custom_field_vect=new Vector<MusicCateg>();
	 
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
