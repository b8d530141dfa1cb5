/*
 * Holds a boolean in a public field that callers change directly.
 */
package com.elnovio.live;

 class MutableBoolean {
	  public boolean value = false;
	  public MutableBoolean(boolean value) {
	      this.value = value;
	  }
	}
