// Stand-in for the host app's slip (swipe between channels) settings: where the list comes from.
package com.yymobile.core.channel.slipchannel;

public class SlipParam {
    public String requestUrl;
}
