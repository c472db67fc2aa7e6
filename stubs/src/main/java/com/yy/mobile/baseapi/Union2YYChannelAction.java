// Stand-in for the host app's union Union2YYChannelAction: the partner app's channel calls into YY.
package com.yy.mobile.baseapi;

import android.content.Context;

public interface Union2YYChannelAction {
    Context getChannelActivity();

    boolean isInChannel();

    void leaveChannel();

    void setChannelList(String channelList);
}
