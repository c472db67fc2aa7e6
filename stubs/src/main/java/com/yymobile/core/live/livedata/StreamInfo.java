// Stand-in for the host app's live stream description: which stream a channel plays.
package com.yymobile.core.live.livedata;

public class StreamInfo {
    public String streamName = "";
    public String url = "";
}
