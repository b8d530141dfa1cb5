/*
 * Runs fixed XML through a JDK SAX reader into the app's parsers, then reads what they left in
 * UserVariables' static lists. Results live in shared static fields, so each assertion reads them
 * straight after its own parse, before the next parse changes them. The three statuses are checked
 * in one test because they are sequential overwrites of the same field.
 */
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
import org.xml.sax.helpers.DefaultHandler;

import com.elnovio.util.DetailMusicInfo;
import com.elnovio.util.SubscribeContentMusicParser;
import com.elnovio.util.SubscribeContentParser;

/** The Subscribe answers as the subscribe screens read them from UserVariables.subsVect. */
public class SubscriptionParserTest {

	/**
	 * Wraps the status in a Subscription document with a fixed id and description, so only the
	 * status changes between calls.
	 */
	private static void parse(String status) throws Exception {
		parse(new SubscriptionParser(), "<Subscription><id>12</id><status>" + status
				+ "</status><description>Gold</description></Subscription>");
	}

	/**
	 * A new reader is built for every call from the default factory, and only a content handler is
	 * set on it.
	 */
	private static void parse(DefaultHandler parser, String xml) throws Exception {
		XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xr.setContentHandler(parser);
		xr.parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void successFailureAndAlreadyPurchased() throws Exception {
		// "Sucess" is spelled as the subscribe answers spell it; the screens look for this exact
		// substring.
		parse("Sucess");
		assertEquals(1, UserVariables.subsVect.size());
		assertTrue(UserVariables.subsVect.get(0).status.contains("Sucess"));
		assertFalse(UserVariables.subsVect.get(0).status.contains("FAIL"));

		parse("FAIL: subscription failed");
		// Checks for lowercase "fail" as well as "FAIL", because the stored status keeps the whole
		// text, including "subscription failed".
		assertTrue(UserVariables.subsVect.get(0).status.contains("fail"));
		assertTrue(UserVariables.subsVect.get(0).status.contains("FAIL"));
		assertFalse(UserVariables.subsVect.get(0).status.contains("Sucess"));

		parse("Already Purchased");
		// "Already Purchased" leaves subsVect null rather than holding an entry, so any reader of
		// subsVect must check for null first.
		assertNull(UserVariables.subsVect);
	}

	/** The JDK's parser hands text around an entity in several chunks; each parser keeps them all. */
	@Test
	public void textWithAnEntityIsKeptWhole() throws Exception {
		parse(new LoginParser(), "<User><MobileNumber>9876543210</MobileNumber><AuthKey>a&amp;b</AuthKey></User>");
		assertEquals("a&b", UserVariables.user_login_vect.get(0).authkye);
		parse(new PacakgeParser(), "<PackageList><Package><pack-name>Rock &amp; Roll</pack-name>"
				+ "<isPurchased>false</isPurchased></Package></PackageList>");
		assertEquals("Rock & Roll", UserVariables.packVect.get(0).packName);
		// The &amp; in the URL must come out as a plain &, or the stream request would lose its
		// second query parameter.
		parse(new ChannelParser(), "<ChannelList><Channel><streaming-url>http://h/1.3gp?ch=1&amp;q=2</streaming-url>"
				+ "</Channel></ChannelList>");
		assertEquals("http://h/1.3gp?ch=1&q=2", UserVariables.channelVect.get(0).chhanel_streamingurl);
		parse(new SubscribeContentParser(), "<Response><Name>Rock &amp; Roll</Name></Response>");
		assertEquals("Rock & Roll", UserVariables.my_vids_detail.get(0).name);
		parse(new FreeParser(), "<Response><Content><Name>Rock &amp; Roll</Name></Content></Response>");
		assertEquals("Rock & Roll", UserVariables.Vector_free.get(0).name);
	}

	@Test
	public void packageWithoutIsPurchasedLeavesTheOthersListed() throws Exception {
		// Package 11 has no isPurchased tag; it must be dropped without stopping package 12 from
		// being listed after it.
		parse(new PacakgeParser(), "<PackageList><Package><pack-id>11</pack-id></Package>"
				+ "<Package><pack-id>12</pack-id><isPurchased>false</isPurchased></Package></PackageList>");
		assertEquals(1, UserVariables.packVect.size());
		assertEquals("12", UserVariables.packVect.get(0).Id);
	}

	@Test
	public void searchCustomFieldsKeepTheirOwnLabels() throws Exception {
		// Two CustomField blocks sit under one Content; each label must land on its own entry, in
		// document order, rather than the second overwriting the first.
		parse(new SearchParser(), "<Response><Results>1</Results><Content><IsBundle>true</IsBundle>"
				+ "<CustomField><Label>a</Label></CustomField><CustomField><Label>b</Label></CustomField></Content></Response>");
		assertEquals("a", UserVariables.search_vectoer.get(0).custom_field_vect.get(0).label);
		assertEquals("b", UserVariables.search_vectoer.get(0).custom_field_vect.get(1).label);
	}

	/** Each Pricing block's prices land on its own entry, and a bundled item's fields stay on it. */
	@Test
	public void musicPricingBlocksFillTheirOwnEntries() throws Exception {
		parse(new SubscribeContentMusicParser(), "<Response><Name>Offer</Name><Pricing><Price>5</Price>"
				+ "<PricingID>9-1</PricingID></Pricing><BundledItem><Pricing><Price>2</Price></Pricing>"
				+ "<Name>Song</Name></BundledItem></Response>");
		DetailMusicInfo d = UserVariables.my_music_detail.get(0);
		assertEquals("5", d.pack_price.get(0).price);
		assertEquals("9-1", d.pack_price.get(0).pricingID);
		// The bundled item's price is added as the second entry of the outer entry's pack_price
		// list, after the offer's own price.
		assertEquals("2", d.pack_price.get(1).price);
		// Name appears twice in the answer; the outer entry must keep the offer's name, not the
		// bundled item's.
		assertEquals("Offer", d.name);
		assertEquals("Song", d.pack_detail_vect.get(0).name);
	}
}
