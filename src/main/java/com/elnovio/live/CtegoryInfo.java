/*
 * Plain holder of string fields for one movie entry in a category, filled elsewhere and read by
 * CtegMovieActivity.
 */
package com.elnovio.live;

public class CtegoryInfo {
	String ctegId;
	String ctegName;
	String movieId;
	String movieName;
	String cost;
	String validity;
	String discription;
	String iconUri;
	String price;
	String genr;
	String starCast;
	String purchesd;

	public CtegoryInfo() {
		super();
	}

}
