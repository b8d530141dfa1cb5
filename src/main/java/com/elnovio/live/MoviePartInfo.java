/*
 * Holds two public strings, part_name and moveiUrl, with no behaviour.
 */
package com.elnovio.live;

public class MoviePartInfo {
public  String part_name;
public  String moveiUrl;
}
