/*
 * Holds one preview entry's fields, each set to an empty string by the constructor so none starts
 * null.
 */
package com.elnovio.util;

public class Preview {
	
  public String Extension;
  public String Index;
  public String LastModDate;
  public String Target;
  public String Url;
  
  public Preview(){
	  Extension = "";
	  Index = "";
	  LastModDate = "";
	  Target = "";
	  Url = "";
  }

}
