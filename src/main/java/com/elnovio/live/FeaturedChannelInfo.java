/*
 * Groups seven package-visible String fields into one plain object with no methods.
 */
package com.elnovio.live;

public class FeaturedChannelInfo {

    String Id;
    String ch_name;
    String ch_category;
    String streaming_url;
    String ico_url;
    String ch_validity;
    String ch_price;
}
