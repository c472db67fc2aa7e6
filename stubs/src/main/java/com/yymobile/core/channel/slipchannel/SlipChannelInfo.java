// Stand-in for the host app's slip list entry: a channel one can swipe to, with its anchor, template,
// thumbnail and stream.
package com.yymobile.core.channel.slipchannel;

import com.yymobile.core.live.livedata.StreamInfo;

public class SlipChannelInfo {
    public long uid;
    public long sid;
    public long ssid;
    public long tpl;
    public String thumb;
    public StreamInfo streamInfo;
    public boolean ended;

    public SlipChannelInfo(long uid, long sid, long ssid, long tpl, String thumb, StreamInfo streamInfo) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
        this.thumb = thumb;
        this.streamInfo = streamInfo;
    }
}
