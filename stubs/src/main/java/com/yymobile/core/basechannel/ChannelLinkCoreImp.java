// Stand-in for the host app's channel link core. There is no channel server: a join is granted at
// once (Entering_Channel, then In_Channel with IChannelLinkClient_onJoinChannelSuccess_EventArgs on
// RxBus); leaving posts IChannelLinkClient_leaveCurrentChannel_EventArgs. The channel owner is not
// known here (0), and there is no channel user cache.
package com.yymobile.core.basechannel;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_appendChannelMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.channel.ChannelAdminListInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.ChannelUserInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

public class ChannelLinkCoreImp extends AbstractBaseCore implements IChannelLinkCoreEx {
    private static final String TAG = "ChannelLinkCoreImp";

    private ChannelInfo currentChannelInfo = new ChannelInfo();
    private ChannelAdminListInfo currentChannelAdminListInfo = new ChannelAdminListInfo();
    private long channelSitOwner;
    private volatile ChannelState channelState = ChannelState.No_Channel;
    private long joiningTopSid;
    private long joiningSubSid;
    private String templateId = "";
    private final Map<String, String> extendInfo = new HashMap<>();

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    @Override
    public ChannelState getChannelState() {
        return channelState;
    }

    @Override
    public long getChannelOwUid() {
        return 0L;
    }

    @Override
    public long getCurrentTopMicId() {
        return getChannelOwUid();
    }

    @Override
    public Single<Long> getCurrentAnchorUid() {
        return Single.just(getCurrentTopMicId());
    }

    @Override
    public long getJoiningTopSid() {
        return joiningTopSid;
    }

    @Override
    public long getJoiningSubSid() {
        return joiningSubSid;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    @Override
    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    @Override
    public void joinChannel(long topSid, long subSid, String templateId, Map<String, String> extendInfo) {
        if (channelState != ChannelState.No_Channel) {
            leaveChannel();
        }
        MLog.info(TAG, "joinChannel %d/%d", topSid, subSid);
        this.templateId = templateId == null ? "" : templateId;
        if (extendInfo != this.extendInfo) {
            this.extendInfo.clear();
            if (extendInfo != null) {
                this.extendInfo.putAll(extendInfo);
            }
        }
        joiningTopSid = topSid;
        joiningSubSid = subSid;
        channelState = ChannelState.Entering_Channel;

        ChannelInfo info = new ChannelInfo();
        info.topSid = topSid;
        info.subSid = subSid <= 0 ? topSid : subSid;
        info.parentSid = topSid;
        currentChannelInfo = info;
        channelState = ChannelState.In_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info));
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(info));
    }

    @Override
    public void liveKitJoinChannel(long topSid, long subSid, String streamInfoJson) {
        joinChannel(topSid, subSid, templateId, extendInfo);
    }

    @Override
    public void liveKitJoinChannel(long topSid, long subSid) {
        liveKitJoinChannel(topSid, subSid, null);
    }

    @Override
    public void leaveChannel() {
        if (channelState == ChannelState.No_Channel) {
            return;
        }
        ChannelInfo left = currentChannelInfo;
        MLog.info(TAG, "leaveChannel %d/%d", left.topSid, left.subSid);
        currentChannelInfo = new ChannelInfo();
        currentChannelAdminListInfo = new ChannelAdminListInfo();
        channelSitOwner = 0L;
        joiningTopSid = 0L;
        joiningSubSid = 0L;
        channelState = ChannelState.No_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
    }

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        MLog.info(TAG, "appendChannelMsg %s: %s", message.nickname, message.text);
        RxBus.getDefault().post(new IChannelLinkClient_appendChannelMsg_EventArgs(message));
    }

    @Override
    public void adminChangeNotify(AdminChangeNotifyEventArgs eventArgs) {
    }

    public ChannelAdminListInfo getCurrentChannelAdminListInfo() {
        return currentChannelAdminListInfo;
    }

    public long getChannelSitOwner() {
        return channelSitOwner;
    }

    public void setChannelSitOwner(long uid) {
        channelSitOwner = uid;
    }

    /** No channel user cache in the stand-in. */
    public ChannelUserInfo getCurrentCacheChannelUserInfo(long uid) {
        return null;
    }

    /** No channel user server in the stand-in: the request is only logged. */
    public void requestChannelUserInfos(long uid) {
        MLog.info(TAG, "requestChannelUserInfos %d", uid);
    }
}
