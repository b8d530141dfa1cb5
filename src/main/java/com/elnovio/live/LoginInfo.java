/*
 * Plain data holder for a login record. LiveTvLattest1 reads its authKey from
 * UserVariables.login_vect.
 */
package com.elnovio.live;

public class LoginInfo {

	public String authKey;
	public String mobileNO;
	public String userAgent;
	public String errorcode;
	public String errorMessage;
	public String modelId;

}
