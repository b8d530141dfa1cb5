/*
 * Drives the music and video screens through the Phone helper against the back end named by the
 * elnovio.server system property, reading each result from the screen dump. Purchases made outside
 * the app go through buy, which posts straight to the charging portlet. Downloads are awaited on
 * external storage by downloaded, and offline runs a step with the server unreachable, so the
 * failure paths can be checked for toasts, dismissed dialogs and no item left over from an earlier
 * request.
 */
package com.elnovio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;
import backend.Backend;
import host.Phone;

/** Music and video, through the screens against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoTest {

	/**
	 * Toast texts for a charge the back end accepts and for one it refuses; they are matched
	 * exactly as spelled.
	 */
	static final String OK = "Your Reqest in Process", FAIL = "Some Server Problem please try again.";

	/** A paid purchase made outside the app (the operator's charging portlet). */
	static void buy(String msisdn, String pid) throws Exception {
		// Marks the number paid first, then posts the portlet's form; buy("9876508008", "4102-30")
		// sends mobile=919876508008&cid=&pid=4102-30.
		Backend.setPaid(msisdn, true);
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("elnovio.server") + "/music-store-portlet/appCharge").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(("mobile=91" + msisdn + "&cid=&pid=" + pid).getBytes("UTF-8"));
		}
		// Any other status fails the test here rather than later in the screens.
		assertEquals(200, c.getResponseCode());
	}

	/** The downloaded file, once the download thread has written it all (null if it never comes). */
	static File downloaded(String name) throws InterruptedException {
		File f = new File(Environment.getExternalStorageDirectory(), "Example Media/" + name);
		// Polls every 100 ms for up to 100 tries, about ten seconds, until the file reaches 4096
		// bytes; a file that is missing, shorter, or longer than 4096 bytes gives null.
		for (int i = 0; i < 100 && f.length() < 4096; i++)
			Thread.sleep(100);
		return f.length() == 4096 ? f : null;
	}

	static String playing(Phone phone) {
		// Fails on the screen name before reading the VideoView, so a wrong screen is reported as
		// such.
		assertEquals("MediaPlayerMusic", phone.name());
		return shadowOf((VideoView) phone.find("surface")).getVideoURIString();
	}

	static Phone music(String msisdn) {
		return new Phone().signedIn(msisdn).start().tap("music");
	}

	@Test
	public void videoHomeDetailAndPurchase() {
		Phone phone = new Phone().signedIn("9876508001").start().tap("videos");
		assertTrue(phone.screen().contains("row 4: [thumbnail] [title] \"Dance Moves\""));
		phone.pick("gvFeatured", 1, "thumbnail");
		String s = phone.screen();
		assertTrue(s, s.startsWith("== Music_Detail ==") && s.contains("\"Office Pranks\"") && s.contains("\"Rs 15 for 7 days\""));
		// The number is paid before the tap, so the Yes answer ends in the OK toast after the SMS.
		Backend.setPaid("9876508001", true);
		s = phone.tap("subscribe2").screen();
		assertTrue(s, s.contains("DIALOG: Service Activation | Sending one SMS for Service Activation"));
		s = phone.answer("Yes").screen();
		assertTrue(s, s.contains("SMS SENT to 5550100: ACT HelloTV  Office Pranks") && s.contains(OK));
	}

	@Test
	public void videoCategoriesAndTheirVideos() {
		Phone phone = new Phone().signedIn("9876508002").start().tap("videos").tap("btnMy_Movies");
		assertTrue(phone.screen().contains("row 1: [thumbnail] [title] \"Devotional Videos\""));
		// Row 1 of the categories opens its two videos; picking row 1 again opens the detail of
		// Temple Bells.
		String s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.startsWith("== Category_DetailActivity ==") && s.contains("GridView, 2 rows") && s.contains("\"Temple Bells\""));
		s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.startsWith("== Music_Detail ==") && s.contains("[Description1] TextView \"Temple Bells\""));
	}

	@Test
	public void buyTheOfferThenDownloadASong() throws Exception {
		Phone phone = music("9876508003");
		// Paid before buying the download offer, which the song pick below needs.
		Backend.setPaid("9876508003", true);
		String s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.startsWith("== Music_downloadDetail ==") && s.contains("\"Rs 5 for 1 day\""));
		s = phone.tap("subscribe3").answer("Yes").screen();
		assertTrue(s, s.contains("SMS SENT to 5550123: ACT HelloTV Unlimited Download Offer") && s.contains(OK));
		phone.back().tap("videos").pick("gvFeatured", 0, "thumbnail").back().back();	// a video's detail in between
		// Once the offer is held, a song pick shows the media-folder message and its file arrives
		// as 5102.mp3.
		s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.contains("Please Go Media Folder"));
		assertTrue(downloaded("5102.mp3") != null);
	}

	@Test
	public void musicCategoriesAndTheirSongs() {
		Phone phone = music("9876508004").tap("btnMy_Videos");
		assertTrue(phone.screen().contains("row 0: [thumbnail] [title] \"Bollywood Hits\""));
		String s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.startsWith("== Category_DetailMusicActivity ==") && s.contains("GridView, 2 rows")
				&& s.contains("\"Temple Chant\"") && s.contains("\"Evening Bhajan\""));
		UserVariables.gcm = 0;	// as in a run with no push: a push leaves its own item for the offer page
		GCMIntentService.ID = "";
		// With gcm and ID cleared, the offer SMS names the song just picked, Morning chant.
		s = phone.pick("gvFeatured", 0, "thumbnail").tap("subscribe3").answer("Yes").screen();
		assertTrue(s, s.contains("SMS SENT to 5550123: ACT HelloTV Unlimited Download Offer  Morning chant 11154-5104"));
	}

	@Test
	public void playlistItemSubscribed() {
		Phone phone = music("9876508005").tap("btnMy_Movies");
		// In music, btnMy_Movies opens playlists; the detail for row 1 has a 30-day plan.
		String s = phone.pick("gvFeatured", 1, "thumbnail").screen();
		assertTrue(s, s.startsWith("== Music_PlayDetail ==") && s.contains("\"Sufi Night\"") && s.contains("\"Rs 5 for 30 days\""));
		Backend.setPaid("9876508005", true);
		s = phone.tap("subscribe1").answer("Yes").screen();
		assertTrue(s, s.contains("SMS SENT to 5550100: ACT HelloTV  Sufi Night Sufi songs 6202-30 6101-6202") && s.contains(OK));
	}

	@Test
	public void freeStreamAndDownload() throws Exception {
		Phone phone = new Phone().signedIn("9876508006").start().tap("drawer").tap("free");
		// Free items stream without a purchase, and the URI carries the item id and the number
		// with its 91 prefix.
		phone.pick("gvFeatured", 2, "thumbnail");
		assertTrue(playing(phone).contains("/media/7103.mp3?c=7103&bsnlmapp=919876508006"));
		// The two backs close the player's loading dialog and then the player.
		phone.back().back();
		// Free row 1 downloads rather than plays, and the file 7102.mp3 appears.
		assertTrue(phone.pick("gvFeatured", 1, "thumbnail").screen().contains("Please Go BSNL HelloTv Folder"));
		assertTrue(downloaded("7102.mp3") != null);
	}

	@Test
	public void searchMusicAndVideo() {
		Phone phone = new Phone().signedIn("9876508007").start().tap("search").type("searchBox", "rain").tap("seach");
		// Row 0 of the search for rain is a song, so it opens the download offer.
		String s = phone.pick("list1", 0, null).screen();
		assertTrue(s, s.startsWith("== Music_downloadDetail ==") && s.contains("[priceline] TextView \"Rs 50 for 30 days\""));
		s = phone.tap("subscribe1").answer("Yes").screen();	// the offer's own plan is charged
		assertTrue(s, s.contains("SMS SENT to 5550123") && s.contains(FAIL));
		// With spinner row 1 chosen, the same search box finds the video Temple Bells.
		phone.tap("search").type("searchBox", "temple bells").pick("spinner", 1, null).tap("seach");
		s = phone.screen();
		assertTrue(s, s.contains("ListView, 1 rows") && s.contains("\"Temple Bells\""));
		s = phone.pick("list1", 0, null).screen();
		assertTrue(s, s.startsWith("== Music_Detail ==") && s.contains("[Description1] TextView \"Temple Bells\""));
	}

	@Test
	public void searchWithNoMatchShowsNoResult() {
		String s = new Phone().signedIn("9876508010").start().tap("search").type("searchBox", "zzzz").tap("seach").screen();
		assertTrue(s, s.contains("| No result Found for zzzz"));
	}

	@Test
	public void myVideosPackItemPlayed() throws Exception {
		Phone phone = new Phone();
		// The purchase is in place before the app starts.
		buy("9876508008", "4102-30");
		phone.signedIn("9876508008").start().tap("drawer").tap("myvideo");
		String s = phone.pick("list1", 0, null).screen();
		// Row 0 of My videos opens the pack's items, and item 1 plays its own file.
		assertTrue(s, s.startsWith("== SubscribeDetailActivity ==") && s.contains("row 1: [thumbnail] [title] \"Wednesday\""));
		phone.pick("gvFeatured", 1, "thumbnail");
		assertTrue(playing(phone).contains("/media/410202.3gp"));
	}

	@Test
	public void myMusicPlayedAfterAFreeStream() throws Exception {
		Phone phone = new Phone();
		buy("9876508009", "6202-30");
		buy("9876508009", "6203-30");
		phone.signedIn("9876508009").start().tap("drawer").tap("free");
		// A free stream plays first, then My music lists both bought songs, and row 1 plays 6203
		// rather than the free item.
		phone.pick("gvFeatured", 0, "thumbnail").back().back().tap("drawer").tap("mymusic");
		String s = phone.screen();
		assertTrue(s, s.contains("ListView, 2 rows") && s.contains("row 1: [list_image1] [packname1] \"Flute Dreams\""));
		phone.pick("list1", 1, null);
		assertTrue(playing(phone).contains("/media/6203.mp3"));
	}

	@Test
	public void songsDownloadOnlyWhileTheOfferIsHeld() throws Exception {
		Phone phone = music("9876508011");
		// Before the offer is held, song picks from the home, a category and search each open the
		// offer page, and no media folder is created.
		assertEquals("Music_downloadDetail", phone.pick("gvFeatured", 0, "thumbnail").name());
		phone.back().tap("btnMy_Videos").pick("gvFeatured", 0, "thumbnail");
		assertEquals("Music_downloadDetail", phone.pick("gvFeatured", 2, "thumbnail").name());
		assertEquals("Music_downloadDetail", phone.tap("search").type("searchBox", "love").tap("seach").pick("list1", 0, null).name());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Example Media").exists());
		// Once 9001-7 is bought, the category and search routes download 5101.mp3 and 5103.mp3.
		buy("9876508011", "9001-7");
		phone.tap("music").tap("btnMy_Videos").pick("gvFeatured", 0, "thumbnail").pick("gvFeatured", 0, "thumbnail");
		phone.tap("search").type("searchBox", "love").tap("seach").pick("list1", 0, null);
		assertTrue(downloaded("5101.mp3") != null && downloaded("5103.mp3") != null);
	}

	@Test
	public void unpaidChargesShowTheirFailure() {
		// Nothing is paid, so each of the three detail types ends in FAIL, and My music stays
		// empty.
		Phone phone = new Phone().signedIn("9876508012").start().tap("videos").pick("gvFeatured", 0, "thumbnail");
		assertTrue(phone.tap("subscribe1").answer("Yes").screen().contains(FAIL));
		phone.tap("music").pick("gvFeatured", 0, "thumbnail");
		assertTrue(phone.tap("subscribe2").answer("Yes").screen().contains(FAIL));
		phone.tap("music").tap("btnMy_Movies").pick("gvFeatured", 0, "thumbnail");
		assertTrue(phone.tap("subscribe1").answer("Yes").screen().contains(FAIL));
		assertTrue(phone.tap("drawer").tap("mymusic").screen().contains("No purchased content available"));
	}

	/** Runs r with the network down: the app's calls go to a port where nothing listens. */
	static void offline(Runnable r) {
		// Saves the address, points it at port 1 and restores it in finally, so a failing step
		// still leaves later calls online; if the property was unset, the restore throws, since
		// setProperty rejects a null value.
		String server = System.getProperty("elnovio.server");
		System.setProperty("elnovio.server", "http://127.0.0.1:1");
		try {
			r.run();
		} finally {
			System.setProperty("elnovio.server", server);
		}
	}

	@Test
	public void videoTileOpensWithItsOwnPlans() {
		// The video tile passes its two plans to the detail as the price/Pid and price1/Pid1
		// extras.
		Intent in = new Phone().signedIn("9876508013").start().tap("videos").pick("gvFeatured", 1, "thumbnail").top().getIntent();
		assertEquals("Rs 30 for 30 days 4102-30, Rs 15 for 7 days 4102-7", in.getStringExtra("price") + " " + in.getStringExtra("Pid")
				+ ", " + in.getStringExtra("price1") + " " + in.getStringExtra("Pid1"));
	}

	@Test
	public void pleaseWaitGoesOnceATapIsDone() throws Exception {
		Phone phone = music("9876508014");
		// The activity is held before navigating away, so its dialog can still be checked after
		// back.
		MusicDownloadActivity songs = (MusicDownloadActivity) phone.top();
		phone.pick("gvFeatured", 0, "thumbnail").back();	// a song not yet downloadable: its offer page
		assertFalse(songs.mProg.isShowing());
		MusicActivity videos = (MusicActivity) phone.tap("videos").top();
		// An offline video tap must dismiss the dialog and stay on MusicActivity.
		offline(() -> phone.pick("gvFeatured", 0, "thumbnail"));
		assertFalse(videos.mProg.isShowing());
		assertTrue(phone.screen().startsWith("== MusicActivity =="));	// not a detail with the song offer's plans
	}

	@Test
	public void aFailedDeliveryPlaysNoEarlierSong() throws Exception {
		Phone phone = new Phone();
		buy("9876508015", "6202-30");
		buy("9876508015", "6203-30");
		phone.signedIn("9876508015").start().tap("drawer").tap("mymusic");
		// Row 0 plays first, so an earlier song exists when the delivery for row 1 fails offline.
		phone.pick("list1", 0, null).back().back();	// the player's Loading dialog, then the player
		offline(() -> phone.pick("list1", 1, null));
		String s = phone.screen();
		assertTrue(s, s.startsWith("== MySubscribeMusic ==") && s.contains("TOAST: Some Server Problem please try again."));
	}

	@Test
	public void aFailedDeliveryDownloadsNoEarlierSong() throws Exception {
		Phone phone = new Phone();
		buy("9876508017", "9001-7");
		// Song 5101 downloads first; the offline pick in the love search must then show only the
		// failure toast, with no dialog left.
		phone.signedIn("9876508017").start().tap("search").type("searchBox", "rain").tap("seach").pick("list1", 0, null);
		assertTrue(downloaded("5101.mp3") != null);
		phone.tap("search").type("searchBox", "love").tap("seach");
		offline(() -> phone.pick("list1", 0, null));
		String s = phone.screen();
		assertTrue(s, s.contains("TOAST: Some Server Problem please try again.") && !s.contains("DIALOG"));
	}

	@Test
	public void aFailedDownloadIsToldAndItsDialogGoes() throws Exception {
		String lost = "http://127.0.0.1:1/media/5101.mp3?c=5101";	// the network drops during the download
		Phone phone = music("9876508016");
		MusicDownloadActivity songs = (MusicDownloadActivity) phone.top();
		// Each adapter's startDownloading is called directly with the unreachable URL, and joining
		// mThreadProgress waits for its thread before the screen is read.
		MusicDownloadActivity.ImageAdapter home = (MusicDownloadActivity.ImageAdapter) ((GridView) phone.find("gvFeatured")).getAdapter();
		home.startDownloading(lost);
		home.mThreadProgress.join();
		assertTrue(phone.settle().screen().contains("TOAST: Downloading failed, please try again.") && !songs.mProg.isShowing());
		// The same failure path for the search adapter, whose dialog is prog.
		SearchAdapter found = (SearchAdapter) ((ListView) phone.tap("search").type("searchBox", "rain").tap("seach").find("list1")).getAdapter();
		found.startDownloading(lost);
		found.mThreadProgress.join();
		assertTrue(phone.settle().screen().contains("TOAST: Downloading failed, please try again.") && !found.prog.isShowing());
		// And again for a music category's grid adapter.
		Category_DetailMusicActivity category = (Category_DetailMusicActivity) phone.tap("music").tap("btnMy_Videos").pick("gvFeatured", 0, "thumbnail").top();
		Category_DetailMusicActivity.ImageAdapter songsOf = (Category_DetailMusicActivity.ImageAdapter) ((GridView) phone.find("gvFeatured")).getAdapter();
		songsOf.startDownloading(lost);
		songsOf.mThreadProgress.join();
		assertTrue(phone.settle().screen().contains("TOAST: Downloading failed, please try again.") && !category.mProg.isShowing());
	}

	/** With no answer a free item doesn't play the one before it; a download that can't be written says so. */
	@Test
	public void freeItemFailuresAreShown() throws Exception {
		Phone phone = new Phone().signedIn("9876508018").start().tap("drawer").tap("free");
		// Free row 2 plays first and is then left, so the offline pick of row 0 can be checked for
		// not playing it.
		phone.pick("gvFeatured", 2, "thumbnail").back().back();
		offline(() -> phone.pick("gvFeatured", 0, "thumbnail"));
		String s = phone.screen();
		assertTrue(s, s.startsWith("== FreeCategoriesActivity ==") && s.contains("TOAST: Some problem in network, please try again later."));

		assertTrue(new File(Environment.getExternalStorageDirectory(), "Example Media").createNewFile());	// a file where the folder goes
		// The download then cannot create its folder and must end in a failure toast with no
		// lingering progress text.
		s = phone.pick("gvFeatured", 1, "thumbnail").settle().screen();
		assertTrue(s, s.contains("TOAST: Download failed, please try again later.") && !s.contains("Downloading file"));
	}

	/** With no answer My videos shows neither the last video's items nor the last delivery's item, and says so. */
	@Test
	public void myVideosFailuresAreShown() throws Exception {
		Phone phone = new Phone();
		buy("9876508019", "4101-30");
		buy("9876508019", "4102-30");
		// A free stream plays first, so an earlier delivery exists.
		phone.signedIn("9876508019").start().tap("drawer").tap("free").pick("gvFeatured", 2, "thumbnail").back().back();
		// Opening pack 0 loads its items before the offline steps.
		phone.tap("drawer").tap("myvideo").pick("list1", 0, null);
		offline(() -> phone.pick("gvFeatured", 0, "thumbnail"));
		String s = phone.screen();
		assertTrue(s, s.startsWith("== SubscribeDetailActivity ==") && s.contains("TOAST: Some problem in network, please try again later.")
				&& !s.contains("Please wait") && !s.contains("Please go to"));
		// Back on My videos, opening pack 1 offline must toast on MySubscribeVideos rather than
		// show the items of pack 0.
		offline(() -> phone.back().pick("list1", 1, null));
		s = phone.screen();
		assertTrue(s, s.startsWith("== MySubscribeVideos ==") && s.contains("TOAST: Some problem in network, please try again later."));
	}
}
