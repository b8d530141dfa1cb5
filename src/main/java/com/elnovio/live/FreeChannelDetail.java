/*
 * Holds a transaction id and status as two public strings.
 */
package com.elnovio.live;

public class FreeChannelDetail {

	public String trans_id;
	public String trans_status;
}
