// Stand-in for the host app's channel link core. There is no channel server: a join is granted at
// once (Entering_Channel, then In_Channel with IChannelLinkClient_onJoinChannelSuccess_EventArgs on
// RxBus); leaving posts IChannelLinkClient_leaveCurrentChannel_EventArgs. A join's channel info
// carries the channel's owner (sitOwner) that a run gave the channel server with setChannelOwner.
// The first mic is 0 until a run puts someone on the mic with takeTopMic; there is no channel user
// cache.
// A run may make the server leave joins unanswered (setJoinAnswered(false)): they then stay in
// Entering_Channel.
package com.yymobile.core.basechannel;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_appendChannelMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
        return topMicUid;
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
        if (!joinAnswered) {
            return;
        }

        ChannelInfo info = new ChannelInfo();
        info.topSid = topSid;
        info.subSid = subSid <= 0 ? topSid : subSid;
        info.parentSid = topSid;
        Long owner = channelOwners.get(topSid);
        info.sitOwner = owner == null ? 0L : owner;
        channelSitOwner = info.sitOwner;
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
        topMicUid = 0L;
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

    @Override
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

    private volatile long topMicUid;

    /** The host's mic queue changed: uid is now on the first mic (0: nobody). */
    public void takeTopMic(long uid) {
        long old = topMicUid;
        topMicUid = uid;
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(old, uid, old != uid));
    }

    /** The token the channel server gave for this join (none in the stand-in). */
    @Override
    public String getReToken() {
        return null;
    }

    private static final Map<Long, Long> channelOwners = new ConcurrentHashMap<>();

    /** The channel server's owner of a channel (topSid), which the channel info of a join carries. */
    public static void setChannelOwner(long topSid, long uid) {
        channelOwners.put(topSid, uid);
    }

    private static volatile boolean joinAnswered = true;

    /** false: the channel server does not answer joins, which stay in Entering_Channel. */
    public static void setJoinAnswered(boolean answered) {
        joinAnswered = answered;
    }

    /** The stand-in's channel server grants the change at once: the admin list follows the role. */
    @Override
    public void setUserChannelRoler(long topSid, int subSid, long uid, int oldRole, int newRole) {
        MLog.info(TAG, "setUserChannelRoler %d/%d uid %d: %d -> %d", topSid, subSid, uid, oldRole, newRole);
        if (newRole >= 150) {
            if (!currentChannelAdminListInfo.channelAdminList.contains(uid)) {
                currentChannelAdminListInfo.channelAdminList.add(uid);
            }
        } else {
            currentChannelAdminListInfo.channelAdminList.remove(uid);
            currentChannelAdminListInfo.channelAdminMap.remove(uid);
        }
    }

    private final List<Long> forbiddenTextUserIdList = new CopyOnWriteArrayList<>();

    @Override
    public List<Long> getForbiddenTextUserIdList() {
        return forbiddenTextUserIdList;
    }

    /** The stand-in's channel server grants the change at once. */
    @Override
    public void forbidUserComment(long topSid, long subSid, boolean forbid, long uid, String reason) {
        MLog.info(TAG, "forbidUserComment %d/%d uid %d: %b", topSid, subSid, uid, forbid);
        forbiddenTextUserIdList.remove(uid);
        if (forbid) {
            forbiddenTextUserIdList.add(uid);
        }
    }
}
