/*
 * Holds one movie's ids, names, description, cast, icon and stream URLs.
 */
package com.elnovio.live;

public class Movie_PackInfo {
	public String movie_Id;
	public String movie_Name;
	public String movie_descri;
	public String Icon_Url ;
	public String stream_Url;
	public String pack_Id;
	public String Pack_Name; 
	public String star_cast;

}
