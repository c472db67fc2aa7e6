// Stand-in for the host app's audience live room: the host's room with the slip channel (the
// channels one swipes through). A vertical swipe joins the next or previous channel of the slip
// channel, whose list around the channel shown is asked first when it holds none that way; the
// list item's anchor is the joined channel's owner and top mic. The room's video frame holds the
// video component that the plug-in names. A plug-in room may set a delegate that says whether a
// swipe may switch channel. The room shows the swipe tip when asked and remembers it was shown.
package com.yy.mobile.ui.ylink;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.ChannelLinkCoreImp;
import com.yymobile.core.slipchannel.SlipChannel;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class AudienceLiveViewingRoom extends LiveViewingRoom {
    public interface SlipChannelDelegate {
        /** Whether a vertical swipe may switch to the next or previous channel now. */
        boolean canSlipChannel();
    }

    private final SlipChannel mSlipChannel;
    private SlipChannelDelegate slipChannelDelegate;
    private final CompositeDisposable disposables = new CompositeDisposable();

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

    @Override
    protected void slipChannel(boolean next) {
        if (!canSlipChannel()) {
            return;
        }
        SlipChannel.InfoShareStack stack = mSlipChannel.getInfoShareStack();
        Observable<? extends List<?>> around = (next ? stack.getNext() : stack.getPrev()) != null
                ? Observable.just(Collections.emptyList()) : mSlipChannel.requestBaseData();
        disposables.add(around.flatMap(list -> mSlipChannel.moveToNextOrPrev(next))
                .filter(info -> info.sid != ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid).subscribe(
                info -> {
                    // The channel server tells the channel's owner and top mic with the join: the list item's anchor.
                    ChannelLinkCoreImp.setChannelOwner(info.sid, info.uid);
                    ICoreManagerBase.getChannelLinkCore().joinChannel(info.sid, info.ssid, "", null);
                    ((ChannelLinkCoreImp) ICoreManagerBase.getChannelLinkCore()).takeTopMic(info.uid);
                },
                RxUtils.errorConsumer("AudienceLiveViewingRoom")));
    }

    /** The room's video frame holds the video component that the plug-in's SpdtComponent names, unless the template has one. */
    @Override
    public void onAllUIComponentDone() {
        RoomContainer template = getCurrentTemplate();
        if (template.findComponent(AudienceVideoViewFragment.class) == null) {
            try {
                template.addComponent(Spdt.of(SpdtComponent.class).getAudienceVideoViewFragmentClass().newInstance(),
                        template.getResources().getIdentifier("basic_live_video_component", "id", getActivity().getPackageName()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onAllUIComponentDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        disposables.add(RxBus.getDefault().register(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs.class)
                .subscribe(tip -> {
                    Toast.makeText(getActivity(), "上下滑动可以切换直播间", Toast.LENGTH_SHORT).show();
                    CommonPref.instance().putBoolean("shared_pref_name_swipe_tip", true);
                }));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
