/*
 * Static fields shared across screens, such as selection indices, counters, cached lists and
 * content strings, plus url(), which swaps the scheme and host of service URLs for a configured
 * server.
 */
package com.elnovio.live;

import java.util.ArrayList;

public class CommonData {
	public static ArrayList<PackageDetails> artPackageDetails;
	public static ArrayList<ChannalDetails> artLiveDetails;
	public static int purchage=0;
	
	/**
	 * Index into UserVariables.packVect and mytvVect, read by the pack details screen.
	 */
	public static int selectedPosition;

	public static int showTrack;

	public static int my_Movies;
	public static int my_acct;

	public static int actTrack=0;
	public static int movieCategoryPosition=0;
	public static int show_button=0;

	public static int imageRet;

	public static int featur_chann;



	
	public static int offr=0;

	public static String usermob="";
	public static int videoCategoryPosition;

	public static int chTrack=0;



	public static int movieTrack=0,movkTrack=0;

	public static String videoHome="";
	public static String videoCateg="";
	public static String free="";
	public static String videoShow="";
	public static String musicHome="";
	public static String musicCateg="";
	public static String musicPlaylist="";
	public static String musicDownloadOffer="";

	/**
	 * Channel grid position stored before the player screen is opened.
	 */
	public static int palyerTrack=0;
	public static int playFirst=1;

	// The back end to call instead of the hosts the code names: system property elnovio.server, e.g. http://127.0.0.1:8089
	public static String url(String url) {
		String server = System.getProperty("elnovio.server");
		// An unset or empty property returns the URL unchanged.
		if (server == null || server.length() == 0)
			return url;
		return url.replaceFirst("^https?://[^/]*", server);
	}



}
