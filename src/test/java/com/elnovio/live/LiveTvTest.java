package com.elnovio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.elnovio.util.DetailMusicInfo;

import backend.Backend;
import host.Phone;

/** Live TV against the stand-in back end. Numbers 98765060nn, one per test. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

	/**
	 * These are the failure and success texts shown after a charge. They are matched as substrings
	 * of the screen.
	 */
	static final String LOW = "subscription failed because of low balance", OK = "Subscription Successfully Subscribed";

	static String video(Phone p) {
		return shadowOf((VideoView) p.top().findViewById(R.id.surface)).getVideoURIString();
	}

	@Test
	public void homeLogsInWithTheNumberAndListsPacks() {
		// Every test signs in with its own number, so paid flags and purchases held by the back
		// end stay apart between tests.
		Phone p = new Phone().signedIn("9876506001").start();
		String s = p.screen();
		assertEquals("LiveTvLattest1", p.name());
		assertTrue(s, s.contains("row 1: [packname1] \"Sports Pack\"") && s.contains("\"Rs. 20\""));
		// The number is stored with a 91 prefix, so 9876506001 becomes 919876506001.
		assertEquals("919876506001", UserVariables.user_login_vect.get(0).mobilenumber);
		// The login's auth key must also be saved under Auth_Key in the "bsnl" preferences.
		assertEquals(UserVariables.user_login_vect.get(0).authkye, p.app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).getString("Auth_Key", null));
	}

	/** A pack's channels; an unpaid charge from the list price fails, a paid one from the pack screen is then in My channels. */
	@Test
	public void packChannelsAndSubscribe() {
		Phone p = new Phone().signedIn("9876506002").start();
		// Picking the price view of row 1 charges straight from the list. With no paid flag the
		// SMS is still sent, but the answer is low balance.
		p.pick("list1", 1, "price11").answer("YES");
		String s = p.screen();
		assertTrue(s, s.contains(LOW) && s.contains("SMS SENT to 5550100: ACT HelloTVSports and news"));
		p.pick("list1", 1, null);
		s = p.screen();
		assertEquals("ChannelPackDetailsNew", p.name());
		assertTrue(s, s.contains("[tvChannelTitle] TextView \"Sports Pack\"") && s.contains("3 rows") && s.contains("\"Football Plus\""));
		// The paid flag is set only after the first charge, so the same pack can show failure
		// first and success second.
		Backend.setPaid("9876506002", true);
		p.tap("tvSubscribePack").answer("YES");
		s = p.screen();
		assertTrue(s, s.contains(OK) && s.contains("SMS SENT to 5550100: ACT HelloTV Sports PackSports and news-12"));
		p.tap("drawer").tap("mytv");
		s = p.screen();
		assertTrue(s, s.contains("row 0: [comtvChannelName] \"Sports Pack\" [comvalidity] \"30\""));
	}

	/** A plan picked in the popup charges that cell's channel, after its dialog and SMS. */
	@Test
	public void featuredChannelPlan() {
		Phone p = new Phone().signedIn("9876506003").start().tap("btnFeaturedChannels");
		p.pick("gvFeatured", 1, "fetured_icon");
		String s = p.screen();
		assertTrue(s, s.contains("3 rows") && s.contains("\"7 Days in 10 Rs.\""));
		// action(0) picks the first plan in the popup. Before setPaid it sends the SMS but must
		// show no success.
		p.action(0).answer("YES");
		s = p.screen();
		assertTrue(s, s.contains("SMS SENT to 5550100") && !s.contains(OK));
		Backend.setPaid("9876506003", true);
		p.pick("gvFeatured", 1, "fetured_icon").action(1).answer("YES");
		assertTrue(p.screen().contains(OK));
		p.tap("drawer").tap("mytv");
		s = p.screen();
		assertTrue(s, s.contains("[comtvChannelName] \"Music Beats\" [comvalidity] \"7\""));
	}

	/** An owned pack plays from My channels; a pack opened from the Live TV list afterwards offers subscribe, not play. */
	@Test
	public void myChannelsPlayAndListPackIsNotOwned() {
		Backend.setPaid("9876506004", true);
		Phone p = new Phone().signedIn("9876506004").start();
		p.pick("list1", 2, "price11").answer("YES");
		assertTrue(p.screen().contains(OK));
		p.tap("drawer").tap("mytv").pick("lvLive_latest", 0, null);
		String s = p.screen();
		assertEquals("ChannelPackDetailsNew", p.name());
		assertTrue(s, s.contains("\"Family Pack\"") && !s.contains("tvSubscribePack") && s.contains("4 rows"));
		p.pick("gvChannalsInPack", 1, "fetured_icon");
		assertEquals("MediaPlayerVideo1", p.name());
		assertTrue(video(p), video(p).matches(".*/live/106\\.3gp\\?ch=106&bsnlmapp=919876506004"));
		// The bound of four backs keeps the loop from running forever if the stack never returns
		// to the home.
		for (int i = 0; i < 4 && !p.name().equals("LiveTvLattest1"); i++)
			p.back();	// the player's loading dialog, the player, the pack
		p.pick("list1", 0, null);
		s = p.screen();
		// A subscribe button showing the price 30 means the pack opened from the list is treated
		// as not owned.
		assertTrue(s, s.contains("[tvSubscribePack] TextView \"30\""));
		p.pick("gvChannalsInPack", 0, "fetured_icon");
		assertEquals("ChannelPackDetailsNew", p.name());
	}

	/** The instructions screen on the operator's SIM, and My TV's unsubscribe while my_acct is set. */
	@Test
	public void unsubscribe() {
		Phone p = new Phone();
		// The operator SIM name selects the instructions screen. Wi-Fi is reported as disconnected
		// so that the Wi-Fi warning checked in unsubscribeOnWifiWarns does not cover it.
		shadowOf((TelephonyManager) p.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("BSNL Mobile");
		shadowOf((ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
		p.open(new Intent(p.app, UnsubscribeActivity.class));
		assertTrue(p.screen().contains("Please Send SMS to 12345 with code ABCDEF DEACT to Unsubscribe."));
		Backend.setPaid("9876506005", true);
		p.signedIn("9876506005").start().pick("list1", 0, "price11").answer("YES");
		p.tap("drawer");
		// my_acct is static, so the finally block puts it back to 0 even if the tap throws. This
		// keeps later tests in the same process unaffected.
		CommonData.my_acct = 1;
		try {
			p.tap("mytv").pick("lvLive_latest", 0, "unSub");
		} finally {
			CommonData.my_acct = 0;
		}
		assertTrue(p.screen().contains("TOAST: Unsubscribed from Gold Pack"));
	}

	/** Each push type opens its screen, the home in front or not; the pushed pack and a plan on the pushed channel charge their own. */
	@Test
	public void pushOpensItsScreen() {
		Phone p = new Phone().signedIn("9876506006").start();
		p.push("New: Sports Pack").screen();	// the home, drawn again while the pushed pack waits
		String s = p.openNotification(0).screen();
		assertEquals("ChannelPackDetailsNew", p.name());
		assertTrue(s, s.contains("\"Sports Pack\"") && s.contains("[tvSubscribePack] TextView \"20\"") && s.contains("NOTIFICATION 0: New: Sports Pack"));
		s = p.tap("tvSubscribePack").answer("YES").screen();
		assertTrue(s, s.contains("SMS SENT to 5550100: ACT HelloTV Sports PackSports and news-12"));
		assertTrue(p.back().pick("list1", 0, null).screen().contains("[tvChannelTitle] TextView \"Gold Pack\""));
		p.back().push("Watch Music Beats now").openNotification(0);
		assertEquals("FeaturedChannelGCM", p.name());
		assertTrue(p.screen().contains("row 0: [fetured_icong] [tv_name] \"Music Beats\""));
		CommonData.featur_chann = 2;	// as a tap on a third cell elsewhere leaves it
		Backend.setPaid("9876506006", true);
		p.pick("gvFeatured", 0, "tv_name3").answer("YES");
		assertTrue(p.screen().contains(OK));
		p.back().push("Songs: download offer").openNotification(0);
		s = p.screen();
		assertEquals("Music_downloadDetail", p.name());
		assertTrue(s, s.contains("\"Unlimited Download Offer\""));
		assertEquals(GCMIntentService.ID, Music_downloadDetail.cid);	// the charge names the pushed item
		p.back().push("New video Laugh Riot").openNotification(0);
		s = p.screen();
		assertEquals("Music_Detail", p.name());
		assertTrue(s, s.contains("[Description1] TextView \"Laugh Riot\""));
		p.back().tap("drawer").tap("mytv");
		assertTrue(p.screen().contains("\"Music Beats\" [comvalidity] \"30\""));
	}

	/** The header's drawer, search bar and tabs; help and about. */
	@Test
	public void headerHelpAbout() {
		Phone p = new Phone().signedIn("9876506007").start();
		String s = p.tap("drawer").tap("help").screen();
		assertTrue(s, s.contains("== Help_Activity ==") && s.contains("[help_content] TextView \"Live TV: pick a pack"));
		p.back().tap("aboutus");
		assertTrue(p.screen().contains("Version"));
		p.back().tap("drawer").tap("search").type("searchBox", "rain").tap("seach");
		assertEquals("MySearchActivity", p.name());
		assertEquals("rain", p.top().getIntent().getStringExtra("Querry"));
		assertEquals("Music", p.top().getIntent().getStringExtra("Parent"));
		p.back().tap("movies");
		assertEquals("FeaturedMovies", p.name());
		assertEquals("FeaturedChannelNew", p.back().tap("btnFeaturedChannels").name());
	}

	/** Screens nothing starts, opened with what they read. */
	@Test
	public void screensOpenedByIntent() {
		Phone p = new Phone().signedIn("9876506008");
		// The extra holds a space before the file name, and the asserted URI has none.
		p.open(new Intent(p.app, PlayerActivity.class).putExtra("media_url", "http://127.0.0.1/live/ 101.3gp"));
		assertEquals("http://127.0.0.1/live/101.3gp", video(p));
		p.back().open(new Intent(p.app, DashBoard1.class)).tap("live_tv");
		assertEquals("LiveTvLattest1", p.name());
		p.pick("list1", 1, null);
		assertTrue(p.screen().contains("[tvSubscribePack] TextView \"20\""));
		// palyerTrack is static and stays at 2 for the rest of this process.
		CommonData.palyerTrack = 2;
		p.open(new Intent(p.app, MediaForSubsVids.class));
		assertTrue(video(p), video(p).endsWith("/live/104.3gp?ch=104"));
		DetailMusicInfo pack = new DetailMusicInfo(), song = new DetailMusicInfo();
		song.name = "Rain Song";
		song.smallIconUrl = "http://127.0.0.1/img/x.png";
		pack.pack_detail_vect.add(song);
		// Replacing my_music_detail with one pack that holds one song is what makes the grid show
		// exactly 1 row.
		UserVariables.my_music_detail = new java.util.Vector<DetailMusicInfo>();
		UserVariables.my_music_detail.add(pack);
		p.back().open(new Intent(p.app, SubscribeDetailMusic.class));
		String s = p.screen();
		assertTrue(s, s.contains("[gvFeatured] GridView, 1 rows") && s.contains("\"Rain Song\""));
	}

	/** The new-user pack list with no network says so, and does not crash. */
	@Test
	public void newUserPackListWithNoNetwork() {
		Phone p = new Phone();
		// A null active network makes the connection check take its failure branch, which should
		// show the network toast rather than crash.
		shadowOf((ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String s = p.open(new Intent(p.app, LiveTvChannelActivity.class)).screen();
		assertTrue(s, s.startsWith("== LiveTvChannelActivity ==") && s.contains("TOAST: Some problem in network, please try again later."));
	}

	/** On the operator's SIM over Wi-Fi the unsubscribe screen warns that Wi-Fi will not do. */
	@Test
	public void unsubscribeOnWifiWarns() {
		Phone p = new Phone();
		shadowOf((TelephonyManager) p.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("BSNL Mobile");
		String s = p.open(new Intent(p.app, UnsubscribeActivity.class)).screen();
		assertTrue(s, s.contains("DIALOG: BSNL Live | This App will not work with Wi-fi network. Please, use BSNL apn only."));
	}

	/** A push still notifies when its action can't be fetched, and a music push with no offer loaded opens the music home. */
	@Test
	public void pushWithoutItsDetailsStillNotifies() {
		Phone p = new Phone().signedIn("9876506009").start();
		// The push arrives while calls to the server fail, but its notification must still be
		// shown.
		MusicVideoTest.offline(() -> p.push("New: Sports Pack"));
		assertTrue(p.screen().contains("NOTIFICATION 0: New: Sports Pack"));
		// Removing D_offer and nulling my_vids_detail leaves no offer loaded, which sends the
		// music push to the music home.
		p.app.getSharedPreferences("bsnl", Context.MODE_PRIVATE).edit().remove("D_offer").commit();
		UserVariables.my_vids_detail = null;
		p.push("Songs: download offer").openNotification(0);
		assertEquals("MusicDownloadActivity", p.name());
	}
}
