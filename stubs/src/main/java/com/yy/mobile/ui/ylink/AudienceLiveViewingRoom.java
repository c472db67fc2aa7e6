// Stand-in for the host app's audience live room: the host's room with the slip channel (the
// channels one swipes through). A plug-in room may set a delegate that says whether a swipe may
// switch channel.
package com.yy.mobile.ui.ylink;

import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yymobile.core.slipchannel.SlipChannel;

public class AudienceLiveViewingRoom extends LiveViewingRoom {
    public interface SlipChannelDelegate {
        /** Whether a vertical swipe may switch to the next or previous channel now. */
        boolean canSlipChannel();
    }

    private final SlipChannel mSlipChannel;
    private SlipChannelDelegate slipChannelDelegate;

    public AudienceLiveViewingRoom(FragmentActivity activity, IChannelBaseParam channelBaseParam,
            Class<? extends ContainerConfig> configClz, int containerLayout, SlipChannel slipChannel) {
        super(activity, channelBaseParam, ViewingRoomProcessor.getInstance(), configClz, containerLayout);
        mSlipChannel = slipChannel;
    }

    public SlipChannel getmSlipChannel() {
        return mSlipChannel;
    }

    public void setSlipChannelDelegate(SlipChannelDelegate delegate) {
        slipChannelDelegate = delegate;
    }

    public boolean canSlipChannel() {
        return slipChannelDelegate == null || slipChannelDelegate.canSlipChannel();
    }
}
