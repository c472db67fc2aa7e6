// Stand-in for the host app's live audio API: mutes the live room's sound.
package com.yy.mobile.ylink.bridge.coreapi;

public interface AudioApi {
    void setMute(boolean mute);

    boolean isMute();
}
