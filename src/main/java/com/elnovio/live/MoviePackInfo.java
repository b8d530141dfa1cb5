/*
 * Holds one pack's fields as strings; MoviePackParser fills it from a Pack element.
 */
package com.elnovio.live;

public class MoviePackInfo {
public	String Id;
public	String name;
public	String zoneId;
public	String zoneName;
public	String circleId;
public	String circleName;
public	String cost;
public	String validity;
public	String isPurchesed;

}
