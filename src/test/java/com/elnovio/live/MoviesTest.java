/*
 * Drives the movie screens through the Phone helper against the Backend, opening categories,
 * packs, My movies and TV shows from the home header and reading each result from the text dump
 * that screen returns. Charges follow Backend.setPaid for the signed-in number. Unpaid, the SMS is
 * still sent and a low-balance toast shows; paid, the success toast shows and the item then lists
 * under My movies. Each test signs in with its own number.
 */
package com.elnovio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.VideoView;
import backend.Backend;
import host.Phone;

/** Movies, movie packs, My movies and TV shows, from the header of the live TV home. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

	/**
	 * Matched as substrings of the screen dump, toast prefix included.
	 */
	static final String LOW = "TOAST: Dear Customer, subscription failed because of low balance";
	static final String DONE = "TOAST: Subscription Successfully Subscribed";

	static Phone movies(String mobile) {
		return new Phone().signedIn(mobile).start().tap("movies");
	}

	/**
	 * Asserting the screen name first makes a wrong turn fail with that name rather than at the
	 * VideoView lookup.
	 */
	static String playing(Phone phone) {
		assertEquals("FeaturedMedia", phone.name());
		return shadowOf((VideoView) phone.find("surface")).getVideoURIString();
	}

	@Test
	public void categoriesAndTheirMovies() {
		Phone phone = movies("9876507011");
		String s = phone.screen();
		assertTrue(s, s.contains("== FeaturedMovies ==") && s.contains("\"Top Five Movie\"") && s.contains("\"Comedy\""));

		// Row 0 is the Top Five category, whose list holds five movies.
		phone.pick("lvLive_latest", 0, null);
		s = phone.screen();
		assertTrue(s, s.contains("== CtegMovieActivity ==") && s.contains("5 rows"));

		phone.back().pick("lvLive_latest", 1, null);
		s = phone.screen();
		// A free movie's row has no moviPrice field; the paid one shows "Rs. 10".
		assertTrue(s, s.contains("row 0: [movi_icon] [movi_name] \"River Run\" [tvOther] \"Action\""));
		assertTrue(s, s.contains("row 1: [movi_icon] [movi_name] \"Night Train\" [moviPrice] \"Rs. 10\" [tvOther] \"Thriller\""));
	}

	/** A free movie plays its parts; a paid one only offers purchase. */
	@Test
	public void freeMoviePlaysItsParts() {
		// Both picks use row 1: first the category, then its movie Night Train, which is paid, so
		// with no target view it leaves the list in place, as the next assertion checks.
		Phone phone = movies("9876507012").pick("lvLive_latest", 1, null);
		phone.pick("lvLive_latest", 1, null);
		assertEquals("CtegMovieActivity", phone.name());

		// Row 0, River Run, is free and opens its parts.
		phone.pick("lvLive_latest", 0, null);
		String s = phone.screen();
		assertTrue(s, s.contains("== Movie_Part_Activity ==") && s.contains("[tvNo_of_] TextView \"River Run\""));
		assertTrue(s, s.contains("row 1: [tv_title] \"River Run Part 2\""));

		// Part row 1 is the second part, so the URI ends with movie77_2 and carries m=77.
		phone.pick("gvmoviepart", 1, null);
		assertTrue(playing(phone).endsWith("/media/movie77_2.3gp?m=77"));
	}

	/** Asked first; NO sends nothing; unpaid reads as failure, paid as success, and is then in My movies. */
	@Test
	public void buyAMovie() {
		String mobile = "9876507013";
		Phone phone = movies(mobile).pick("lvLive_latest", 1, null);
		// Tapping the price asks for SMS consent before anything is sent.
		phone.pick("lvLive_latest", 1, "moviPrice");
		String s = phone.screen();
		assertTrue(s, s.contains("DIALOG: Service Activation | Sending one SMS for Service Activation"));
		s = phone.answer("NO").screen();
		assertFalse(s, s.contains("SMS SENT") || s.contains("TOAST"));

		// Unpaid, the charge SMS still goes out, and only the toast tells of the failure.
		s = phone.pick("lvLive_latest", 1, "moviPrice").answer("YES").screen();
		assertTrue(s, s.contains("SMS SENT to 5550100: ACT HelloTV Night Train,Thriller -78") && s.contains(LOW));

		// After setPaid the same steps succeed, with no low-balance toast.
		Backend.setPaid(mobile, true);
		s = phone.pick("lvLive_latest", 1, "moviPrice").answer("YES").screen();
		assertTrue(s, s.contains(DONE) && !s.contains(LOW));

		s = phone.tap("drawer").tap("mymovies").screen();
		assertTrue(s, s.contains("== MY_Movies ==") && s.contains("row 0: [comtvChannelName] \"Night Train\""));
	}

	@Test
	public void moviePacksAndBuyingOne() {
		String mobile = "9876507014";
		// The pack list reuses the channel-row fields, so validity holds "MOVIES".
		Phone phone = movies(mobile).tap("btnFeaturedChannels");
		String s = phone.screen();
		assertTrue(s, s.contains("row 0: [tvChannelName] \"Action Pack\" [tvNo_chammels] \"30\" [tvChannelPrice] \"30\" [validity] \"MOVIES\""));

		phone.pick("lvLive_latest", 0, null);
		s = phone.screen();
		assertTrue(s, s.contains("== Movie_Details ==") && s.contains("[tvChannelTitle] TextView \"Action Pack\"")
				&& s.contains("[tvValidity] TextView \"30 Days\"") && s.contains("row 2: [fetured_icon] [tv_name] \"Sky Walk\""));
		// In a pack not yet bought, tapping a movie stays on Movie_Details rather than opening it.
		phone.pick("gvChannalsInPack", 1, "fetured_icon");
		assertEquals("Movie_Details", phone.name());

		s = phone.tap("tvSubscribePack").answer("YES").screen();
		assertTrue(s, s.contains("SMS SENT to 5550100: ACT HelloTV Action Pack,30 -31") && s.contains(LOW));
		Backend.setPaid(mobile, true);
		s = phone.tap("tvSubscribePack").answer("YES").screen();
		assertTrue(s, s.contains(DONE));
	}

	/** None bought: the dialog; then a bought movie plays, an owned pack opens its movies without a buy button, and the pack list still sells. */
	@Test
	public void myMovies() {
		String mobile = "9876507015";
		// Before any purchase, My movies shows only the no-content dialog.
		Phone phone = new Phone().signedIn(mobile).start().tap("drawer").tap("mymovies");
		String s = phone.screen();
		assertTrue(s, s.contains("DIALOG: Stream Portal | No purchased content available"));

		Backend.setPaid(mobile, true);
		// With the number already paid, this buys row 1 of category 2 and pack row 1, so My movies
		// then holds both.
		phone.back().tap("movies").pick("lvLive_latest", 2, null).pick("lvLive_latest", 1, "moviPrice").answer("YES");
		phone.tap("movies").tap("btnFeaturedChannels").pick("lvLive_latest", 1, "tvChannelPrice").answer("YES");
		// Row 0 is the bought movie, Lost Keys, and its first part plays movie80_1.
		phone.tap("drawer").tap("mymovies").pick("lvLive_latest", 0, null);
		s = phone.screen();
		assertTrue(s, s.contains("[tvNo_of_] TextView \"Lost Keys\"") && s.contains("row 1: [tv_title] \"Lost Keys Part 2\""));
		assertTrue(playing(phone.pick("gvmoviepart", 0, null)).endsWith("/media/movie80_1.3gp?m=80"));

		// The two backs leave the player and then the parts list.
		phone.back().back();
		assertEquals("MY_Movies", phone.name());
		// Row 1 is the bought Comedy Pack; because it is owned, it shows neither the subscribe
		// button nor validity.
		phone.pick("lvLive_latest", 1, null);
		s = phone.screen();
		assertTrue(s, s.contains("== Movie_Details ==") && s.contains("[tvChannelTitle] TextView \"Comedy Pack\""));
		assertFalse(s, s.contains("tvSubscribePack") || s.contains("tvValidity"));
		// A movie in an owned pack opens its parts instead of staying put.
		phone.pick("gvChannalsInPack", 2, "fetured_icon");
		s = phone.screen();
		assertTrue(s, s.contains("[tvNo_of_] TextView \"Big Laugh\"") && s.contains("row 0: [tv_title] \"Big Laugh Part 1\""));
		assertTrue(playing(phone.pick("gvmoviepart", 0, null)).endsWith("/media/movie82_1.3gp?m=82"));

		phone.back().back().back();	// to the pack list, which then opens an unbought pack for sale
		assertEquals("FeaturedMovies", phone.name());
		s = phone.pick("lvLive_latest", 0, null).screen();
		assertTrue(s, s.contains("[tvChannelTitle] TextView \"Action Pack\"") && s.contains("[tvSubscribePack] TextView \"30\""));
	}

	@Test
	public void tvShowsAndAShowsDetail() {
		// From videos, btnMy_Videos opens the TV show grid.
		Phone phone = new Phone().signedIn("9876507016").start().tap("videos").tap("btnMy_Videos");
		String s = phone.screen();
		assertTrue(s, s.contains("== TVShowActivity ==") && s.contains("row 1: [thumbnail] [title] \"City Lights\""));

		phone.pick("gvFeatured", 0, "thumbnail");
		s = phone.screen();
		assertTrue(s, s.contains("== Music_Detail ==") && s.contains("[Description1] TextView \"Kitchen Stories\""));
		assertTrue(s, s.contains("[priceline] TextView \"Rs 30 for 30 days\"") && s.contains("[priceline1] TextView \"Rs 15 for 7 days\""));
	}

	/** A Top Five category that holds fewer movies lists them; an owned pack whose movies can't be fetched says so. */
	@Test
	public void shortMovieListsDoNotCrash() {
		String mobile = "9876507017";
		Phone phone = movies(mobile).pick("lvLive_latest", 0, null);
		UserVariables.ctegInfo.setSize(3);	// as the category's answer with three movies leaves it
		// Reopened over the three-entry list, the screen draws 3 rows.
		String s = phone.open(new Intent(phone.app, CtegMovieActivity.class)).screen();
		assertTrue(s, s.contains("[lvLive_latest] ListView, 3 rows"));

		Backend.setPaid(mobile, true);
		phone.tap("movies").tap("btnFeaturedChannels").pick("lvLive_latest", 1, "tvChannelPrice").answer("YES");
		UserVariables.moviepack_vect = null;	// no pack opened yet in this process
		phone.tap("drawer").tap("mymovies");
		// Opening the owned pack offline leaves Movie_Details on top with a No Data toast.
		MusicVideoTest.offline(() -> phone.pick("lvLive_latest", 0, null));
		s = phone.screen();
		assertTrue(s, s.startsWith("== Movie_Details ==") && s.contains("TOAST: No Data Available."));
	}

	/** A show whose details can't be fetched is told over the shows, with no wait dialog and no earlier show's detail. */
	@Test
	public void tvShowDetailFailureIsTold() {
		Phone phone = new Phone().signedIn("9876507018").start().tap("videos").tap("btnMy_Videos");
		// Show 0's detail is opened and closed first, so the later check that TVShowActivity stays
		// on top also shows that no earlier detail opened.
		phone.pick("gvFeatured", 0, "thumbnail").back();
		MusicVideoTest.offline(() -> phone.pick("gvFeatured", 1, "thumbnail"));
		String s = phone.screen();
		assertTrue(s, s.startsWith("== TVShowActivity ==") && s.contains("TOAST: Some problem in network, please try again later."));
		// mProg, read straight from the activity, must be dismissed after the failure.
		assertFalse(((TVShowActivity) phone.top()).mProg.isShowing());
	}
}
