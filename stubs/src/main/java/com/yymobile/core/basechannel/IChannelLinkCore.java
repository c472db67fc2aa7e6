// Stand-in for the host app's channel link core: the channel the user is in or joining, its owner,
// joining and leaving, its admins.
package com.yymobile.core.basechannel;

import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs;
import com.yymobile.core.IBaseCore;
import com.yymobile.core.channel.ChannelAdminListInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;

public interface IChannelLinkCore extends IBaseCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    long getChannelOwUid();

    long getCurrentTopMicId();

    Single<Long> getCurrentAnchorUid();

    String getTemplateId();

    Map<String, String> getExtendInfo();

    void joinChannel(long topSid, long subSid, String templateId, Map<String, String> extendInfo);

    void liveKitJoinChannel(long topSid, long subSid, String streamInfoJson);

    void liveKitJoinChannel(long topSid, long subSid);

    void leaveChannel();

    void appendChannelMsg(ChannelMessage message);

    void adminChangeNotify(AdminChangeNotifyEventArgs eventArgs);

    String getReToken();
    ChannelAdminListInfo getCurrentChannelAdminListInfo();

    /** Changes the user's role in the channel from oldRole to newRole (admins are 150 and up). */
    void setUserChannelRoler(long topSid, int subSid, long uid, int oldRole, int newRole);

    /** The uids that may not chat in the current channel. */
    List<Long> getForbiddenTextUserIdList();

    /** Forbids (or allows again) uid's chat in the channel. */
    void forbidUserComment(long topSid, long subSid, boolean forbid, long uid, String reason);
    /** Whether the channel runs the game template; the stand-in host has no game template. */
    default boolean isGameTeplate() {
        return false;
    }
}
