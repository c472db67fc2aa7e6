// Stand-in for the host app's union Union2YYChannelIntent: builds the join of a YY channel.
package com.yy.mobile.baseapi;

import android.app.Activity;

import java.util.HashMap;

public interface Union2YYChannelIntent {
    ChannelIntentBuilder instance(long sid, long ssid);

    interface ChannelIntentBuilder {
        ChannelIntentBuilder from(int from);

        ChannelIntentBuilder unionExtendInfo(HashMap<String, String> extendInfo);

        void joinChannel(Activity activity);
    }
}
