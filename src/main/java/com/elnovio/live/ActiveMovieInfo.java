package com.elnovio.live;

/**
 * One purchased movie or movie pack, as filled by ActiveMovieParser.
 */
public class ActiveMovieInfo {
	public String cont_id;
	public String cont_name;
	public String purchaes_date;
	/**
	 * Dates stay as the raw element text; nothing here parses them.
	 */
	public String expairy_date;
	public String isPack;
}
