/*
 * Mutable holder of six public string fields, with no behavior of its own.
 */
package com.elnovio.live;

public class User_Login_Info  
{
public String  resultcode;
public String  mobilenumber;
public String  otp;
public String  authkye;
public String  transactionid;
public String  userAgent;
	

}
