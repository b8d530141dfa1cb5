package com.elnovio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The Subscribe answers as the subscribe screens read them from UserVariables.subsVect. */
public class SubscriptionParserTest {

	private static void parse(String status) throws Exception {
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xr.setContentHandler(new SubscriptionParser());
		xr.parse(new InputSource(new StringReader("<Subscription><id>12</id><status>" + status
				+ "</status><description>Gold</description></Subscription>")));
	}

	@Test
	public void successFailureAndAlreadyPurchased() throws Exception {
		parse("Sucess");
		assertEquals(1, UserVariables.subsVect.size());
		assertTrue(UserVariables.subsVect.get(0).status.contains("Sucess"));
		assertFalse(UserVariables.subsVect.get(0).status.contains("FAIL"));

		parse("FAIL: subscription failed");
		assertTrue(UserVariables.subsVect.get(0).status.contains("fail"));
		assertTrue(UserVariables.subsVect.get(0).status.contains("FAIL"));
		assertFalse(UserVariables.subsVect.get(0).status.contains("Sucess"));

		parse("Already Purchased");
		assertNull(UserVariables.subsVect);
	}
}
