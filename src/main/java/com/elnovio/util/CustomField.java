/*
 * Holds a key, label, scope and text, each starting as an empty string.
 */
package com.elnovio.util;

public class CustomField {
    public CustomField() {
            
        }
  
    public String Key = "";
    public String Label = "";
 
    public String Scope = "";
    public String Text = "";
 
}
