// Stand-in for the host app's SPDT check before entering a channel: true stops the entry.
package com.yy.mobile.ui.widget;

public interface SpdtEnterChannelCheck {
    boolean interceptEnterChannel();
}
