/*
 * SAX handler that turns a login XML reply into User_Login_Info records in
 * UserVariables.user_login_vect. It copies the MobileNumber, AuthKey and UserAgent text into the
 * current record when those elements close.
 */
package com.elnovio.live;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginParser extends DefaultHandler {

	User_Login_Info loginInfo;
	boolean currentElement;
	String currentValue;
	/**
	 * Static counters shared by all instances and never reset here, so they keep growing across
	 * parses.
	 */
	static int start_tag = 0;
	static int end_tag = 0;
	String result;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		start_tag++;
		currentValue = "";
		currentElement = true;

		System.out.println("----> " + localName);
		if (localName.equalsIgnoreCase("User")) {
			// Each User start replaces the vector, so with two User elements only the second
			// survives: <User>..</User><User>..</User> leaves size 1.
			UserVariables.user_login_vect = new Vector();
			loginInfo = new User_Login_Info();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		end_tag++;
		// Text that follows a closing tag, such as whitespace between siblings, is ignored until
		// the next start tag.
		currentElement = false;
		System.out.println("----> " + localName);
		if (localName.equalsIgnoreCase("MobileNumber")) {
			loginInfo.mobilenumber = currentValue;
		}
		if (localName.equalsIgnoreCase("AuthKey")) {
			loginInfo.authkye = currentValue;
		}
		if (localName.equalsIgnoreCase("UserAgent")) {
			loginInfo.userAgent = currentValue;
		}
		if (localName.equalsIgnoreCase("User")) {
			UserVariables.user_login_vect.add(loginInfo);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Every text chunk of an element is kept
		if (currentElement) {
			currentValue += new String(ch, start, length);
			System.out.println("currentValue  :  " + currentValue);

		}

	}

}
