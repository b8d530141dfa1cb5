/*
 * Holds one delivery's URL, class and content ids, SMS flag and parent id as strings;
 * DownLoadParser sets every one except ParentId.
 */
package com.elnovio.util;

import java.util.Vector;

public class DownloadInfo  {
	 
	 public DownloadInfo () {
		 }
		 public  String DeliveryUrl,ContClassId,ContId,IsSMSContent,	
		 ParentId;


	
	public Vector<DownloadInfo> custom_field_vect=new Vector<DownloadInfo>();

	public  String printFields() {
		return "Download,,,,,,, [ " +
				"classId="+ContClassId+
					", date="+DeliveryUrl+						
					", devName="+ContId+			
					", "+						
					", downloads="+IsSMSContent+	
				"]";
	}
}
