package com.teldafen.mobile.meipai.pk.core;

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 相遇pk core: the PK state of the current channel and the PK requests.
 */
public interface IMeiPaiPkCore {
    void resetData();

    PkStatusInfo getPkStatusInfo();

    void reqPkLoad();

    void reqQueryStopPkCount();

    void reqStopPk();

    void reqInviteAgain(long uid);

    /** Answers with MeiPaiPkProtocols.PMeipaiPKNotify. */
    Flowable reqInviteWithCallBack(long uid);

    void reqPkAnswerInviteAgain(long uid, int acptResult);

    void reqPkGo();

    void reqPkQuit();

    void reqPkAnswerInvite(long uid, int acptResult);

    /** Answers with MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp. */
    Flowable reqPkSearchFriend(String content);

    /** Answers with MeiPaiPkProtocols.PMeipaiPKFriendRsp. */
    Flowable reqPkFriendReq(int type, int page, int size);

    /** Answers with MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp. */
    Flowable reqPKFriPKSwitch(int mStype, int mOptype, Map<String, String> extendInfo);

    /** Answers with MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp. */
    Flowable reqPKGetFriendConfigReq(Map<String, String> extendInfo);

    boolean resolveNotifyDateInterface(MeiPaiPkProtocols.PMeipaiPKNotify notify);

    void setMeiPaiPkTemplate(boolean isOpen);

    boolean isInMeiPaiPkTemplate();

    boolean isPkIconOpen();
}
