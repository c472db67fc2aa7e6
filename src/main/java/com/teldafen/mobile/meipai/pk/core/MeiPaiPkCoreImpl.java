/*
 * Client side of the PK feature. Each request method builds a MeiPaiPkProtocols message, sends it
 * through the ent core, and turns the response or the error into an RxBus event. A server
 * broadcast subscription feeds the same state. resolveNotifyDate is the one place that copies a
 * PMeipaiPKNotify into the shared PkStatusInfo, and it accepts only notifies with a newer
 * timestamp. The load response and the broadcast post PkStatusEvent after an accepted update. The
 * Flowable-returning methods leave subscription and result handling to their caller.
 */
package com.teldafen.mobile.meipai.pk.core;

import com.teldafen.mobile.meipai.pk.event.EventAnswerInvite;
import com.teldafen.mobile.meipai.pk.event.EventGoRandomPKFail;
import com.teldafen.mobile.meipai.pk.event.EventPkInveteAgainRsp;
import com.teldafen.mobile.meipai.pk.event.EventQueryStopPkCount;
import com.teldafen.mobile.meipai.pk.event.EventQuiteResp;
import com.teldafen.mobile.meipai.pk.event.EventStopPkRsp;
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.IEntCore;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Registered under IMeiPaiPkCore through DartsRegister. Its fields are written from response and
 * broadcast callbacks as well as from the public setters.
 */
@DartsRegister(dependent = IMeiPaiPkCore.class)
public class MeiPaiPkCoreImpl extends AbstractBaseCore implements IMeiPaiPkCore {
    private static final String TAG = "MeiPaiPkCoreImpl";

    /**
     * Set once the broadcast subscription has been made, so later initRxBusBroadcast calls skip
     * subscribing again.
     */
    private volatile boolean isInitBroadcast;
    /**
     * Live PK state that resolveNotifyDate mutates in place. getPkStatusInfo hands out this same
     * instance, and resetData replaces it with a fresh one.
     */
    private PkStatusInfo mCurrentPkStatusInfo = new PkStatusInfo();
    /**
     * Starts true and is recomputed from the entrySt extra on every notify that resolveNotifyDate
     * accepts.
     */
    private boolean isPkIconOpen = true;
    /**
     * Written only by setMeiPaiPkTemplate and read only by isInMeiPaiPkTemplate.
     */
    private boolean isOpenMeiPaiPkTemplate;
    /**
     * Counts reqPkLoad failures. It is cleared after the third failure or when the current channel
     * is left; a successful response does not clear it.
     */
    private int retryCount = 0;
    /**
     * Created lazily by onEventBind and then reused across later bind and unbind calls.
     */
    private EventBinder mMeiPaiPkCoreImplSniperEventBinder;

    public MeiPaiPkCoreImpl() {
        // The PK message classes are registered before any request below can send them.
        MeiPaiPkProtocols.registerProtocols();
        onEventBind();

        // Does nothing if getEntCore returns null at this point. reqPkLoad calls it again, so the
        // broadcast subscription can still be made later.
        initRxBusBroadcast();
    }

    @Override
    public void resetData() {
        // The next notify is then compared against the new instance's nowTime instead of the last
        // accepted timestamp, so a notify that would have been rejected as stale can be accepted
        // again.
        mCurrentPkStatusInfo = new PkStatusInfo();
    }

    @Override
    public PkStatusInfo getPkStatusInfo() {
        // Callers get the mutable shared instance, not a copy, so they see later in-place updates
        // until resetData swaps it out.
        return mCurrentPkStatusInfo;
    }

    @Override
    public void reqPkLoad() {
        // Repeats the broadcast subscription attempt in case the ent core was unavailable when the
        // constructor ran.
        initRxBusBroadcast();
        MeiPaiPkProtocols.PMeipaiPKLoad req = new MeiPaiPkProtocols.PMeipaiPKLoad();
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        MLog.info(TAG, "[PK][请求pk状态回包]" + rsp);
                        // PkStatusEvent is posted only when the response is newer than the stored
                        // state; a stale or duplicate response is logged and otherwise ignored.
                        if (resolveNotifyDate(rsp)) {
                            RxBus.getDefault().post(new PkStatusEvent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][请求pk状态超时] = " + throwable);

                        // 请求超时,重试最多请求三次
                        retryCount++;
                        // Trace from retryCount 0: the first failure makes it 1 and resends, the
                        // second makes it 2 and resends, and the third makes it 3, resets it to 0
                        // and stops. Each reqPkLoad call that starts from 0 therefore sends at
                        // most three requests in total.
                        if (retryCount < 3) {
                            reqPkLoad();
                        } else {
                            retryCount = 0;
                        }
                    }
                });
        MLog.info(TAG, "[PK][请求pk状态]" + req);
    }


    @BusEvent
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        // 离开频道时重置重试次数
        retryCount = 0;
    }

    @Override
    public void reqQueryStopPkCount() {
        MeiPaiPkProtocols.PMeipaiPKstopPkReq req = new MeiPaiPkProtocols.PMeipaiPKstopPkReq();
        // The same request class is sent with type 0 here and with type 1 by reqStopPk, and both
        // read the same response class.
        req.type = Uint32.toUInt(0);
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKstopPkRsp.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKstopPkRsp>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKstopPkRsp rsp) throws Exception {
                        MLog.info(TAG, "[PK][查询是否可提前结束回包]" + rsp);
                        // The tips text comes straight from the response's extra map, and the
                        // daytimes extra is parsed as an int.
                        RxBus.getDefault().post(new EventQueryStopPkCount(rsp.lefttimes.intValue(), rsp.result
                                .intValue(), rsp.extendInfo.get("tips"), StringUtils.safeParseInt(rsp.extendInfo.get
                                ("daytimes"))));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][查询是否可提前结束协议超时] " + throwable);
                        // On error, subscribers receive result -1 with zero counts and a fixed
                        // network-error message in place of server data.
                        RxBus.getDefault().post(new EventQueryStopPkCount(0, -1, "网络异常,请稍后重试", 0));
                    }
                });
        MLog.info(TAG, "[PK][查询是否可提前结束]" + req);
    }

    @Override
    public void reqStopPk() {
        MeiPaiPkProtocols.PMeipaiPKstopPkReq req = new MeiPaiPkProtocols.PMeipaiPKstopPkReq();
        // Type 1 distinguishes this request from the query sent by reqQueryStopPkCount.
        req.type = Uint32.toUInt(1);
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKstopPkRsp.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKstopPkRsp>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKstopPkRsp rsp) throws Exception {
                        MLog.info(TAG, "[PK][提前关闭pk回包]" + rsp);
                        RxBus.getDefault().post(new EventStopPkRsp(rsp.result.intValue(), rsp.extendInfo.get("tips")));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][提前关闭pk协议超时] " + throwable);
                        RxBus.getDefault().post(new EventStopPkRsp(-1, "网络异常,请稍后重试"));
                    }

                });
        MLog.info(TAG, "[PK][提前关闭pk]" + req);
    }

    @Override
    public void reqInviteAgain(long uid) {
        MeiPaiPkProtocols.PMeiPaiPKInviteAgain req = new MeiPaiPkProtocols.PMeiPaiPKInviteAgain();
        req.tuid = Uint32.toUInt(uid);
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        MLog.info(TAG, "[PK][发送再来一局回包]" + rsp);
                        // The response is not passed through resolveNotifyDate, so the shared PK
                        // state is left unchanged. Only result, the AgainIvLeftSec extra and
                        // errDesc are forwarded.
                        RxBus.getDefault().post(new EventPkInveteAgainRsp(rsp.result.intValue(),
                                StringUtils.safeParseInt(rsp.extendInfo.get("AgainIvLeftSec")), rsp.errDesc));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][发送再来一局协议超时] " + throwable);
                        // On error, subscribers receive result -1 with zero seconds left.
                        RxBus.getDefault().post(new EventPkInveteAgainRsp(-1, 0, "网络异常,请稍后重试"));
                    }
                });
        MLog.info(TAG, "[PK][发送再来一局]" + req);
    }

    @Override
    public Flowable reqInviteWithCallBack(long uid) {
        MeiPaiPkProtocols.PMeipaiPKInvite req = new MeiPaiPkProtocols.PMeipaiPKInvite();
        req.tuid = Uint32.toUInt(uid);
        MLog.info(TAG, "[PK]" + req);
        return ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req);
    }

    @Override
    public void reqPkAnswerInviteAgain(long uid, int acptResult) {
        MeiPaiPkProtocols.PMeipaiPKAnswerInviteAgain req = new MeiPaiPkProtocols.PMeipaiPKAnswerInviteAgain();
        req.uid = Uint32.toUInt(uid);
        req.acptResult = Uint32.toUInt(acptResult);

        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        // The return value is ignored. The state is updated if the notify is
                        // newer, and EventAnswerInvite is posted either way using the response's
                        // own result rather than the stored one.
                        resolveNotifyDate(rsp);
                        MLog.info(TAG, "[PK][拒绝或者接受再来一局回包]" + rsp);
                        RxBus.getDefault().post(new EventAnswerInvite(rsp.result.intValue(), rsp.errDesc));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][拒绝或者接受再来一局协议超时] " + throwable);
                        RxBus.getDefault().post(new EventAnswerInvite(-1, "网络异常,请稍后重试"));
                    }
                });
        MLog.info(TAG, "[PK][拒绝或者接受再来一局]" + req);
    }

    @Override
    public void reqPkGo() {
        MeiPaiPkProtocols.PMeipaiPKGo req = new MeiPaiPkProtocols.PMeipaiPKGo();
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        MLog.info(TAG, "[PK][请求进入随机匹配回包]" + rsp);
                        // After an accepted update, mCurrentPkStatusInfo.result equals the
                        // response's result. A result of 0 posts PkStatusEvent and anything else
                        // posts EventGoRandomPKFail. A stale response posts nothing.
                        if (resolveNotifyDate(rsp)) {
                            if (mCurrentPkStatusInfo.result == 0) {
                                RxBus.getDefault().post(new PkStatusEvent());
                            } else {
                                RxBus.getDefault().post(new EventGoRandomPKFail(mCurrentPkStatusInfo.result,
                                        mCurrentPkStatusInfo.errDesc));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error path: the same EventGoRandomPKFail is posted with -1, so
                        // subscribers handle server refusals and failures alike.
                        MLog.error(TAG, "[PK] PMeipaiPKGo throwable = " + throwable);
                        RxBus.getDefault().post(new EventGoRandomPKFail(-1, "网络异常,请稍后重试"));
                    }
                });
        MLog.info(TAG, "[PK][请求进入随机匹配]" + req);
    }

    @Override
    public void reqPkQuit() {
        MeiPaiPkProtocols.PMeipaiPKQuit req = new MeiPaiPkProtocols.PMeipaiPKQuit();
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        MLog.info(TAG, "[PK][请求退出随机匹配回包]" + rsp);
                        // An accepted response always posts EventQuiteResp, and also posts
                        // PkStatusEvent when the result is 0. A stale response posts neither.
                        if (resolveNotifyDate(rsp)) {
                            RxBus.getDefault().post(new EventQuiteResp(mCurrentPkStatusInfo.result, mCurrentPkStatusInfo.errDesc));
                            if (mCurrentPkStatusInfo.result == 0) {
                                RxBus.getDefault().post(new PkStatusEvent());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][请求退出随机匹配超时]" + throwable);
                        RxBus.getDefault().post(new EventQuiteResp(-1, "网络异常,请稍后重试"));
                    }
                });
        MLog.info(TAG, "[PK][请求退出随机匹配]" + req);
    }


    @Override
    public void reqPkAnswerInvite(long uid, int acptResult) {
        MeiPaiPkProtocols.PMeipaiPKAnswerInvite req = new MeiPaiPkProtocols.PMeipaiPKAnswerInvite();
        req.acptResult = Uint32.toUInt(acptResult);
        req.uid = Uint32.toUInt(uid);
        ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKNotify.class, req)
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                        MLog.info(TAG, "[PK][拒绝或者接受邀请回包]" + rsp);
                        // As in reqPkAnswerInviteAgain, the answer event does not depend on
                        // whether the state update was accepted.
                        resolveNotifyDate(rsp);
                        RxBus.getDefault().post(new EventAnswerInvite(rsp.result.intValue(), rsp.errDesc));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "[PK][拒绝或者接受邀请协议超时] " + throwable);
                        RxBus.getDefault().post(new EventAnswerInvite(-1, "网络异常,请稍后重试"));
                    }
                });
        MLog.info(TAG, "[PK][拒绝或者接受邀请]" + req);
    }


    @Override
    public Flowable reqPkSearchFriend(String content) {
        MeiPaiPkProtocols.PMeipaiPKSearchFriendReq req = new MeiPaiPkProtocols.PMeipaiPKSearchFriendReq();
        req.content = content;
        MLog.info(TAG, "[PK][搜索好友]" + req);
        // This request and reqPkFriendReq pass an EntNoRetryLongTimeoutPolicy that the other
        // requests here do not pass.
        return ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp.class, req,
                new EntNoRetryLongTimeoutPolicy());
    }

    @Override
    public Flowable reqPkFriendReq(int type, int page, int size) {
        MeiPaiPkProtocols.PMeipaiPKFriendReq req = new MeiPaiPkProtocols.PMeipaiPKFriendReq();
        // Type, page and size are sent as given, with no range check here.
        req.type = Uint32.toUInt(type);
        req.page = Uint32.toUInt(page);
        req.size = Uint32.toUInt(size);
        MLog.info(TAG, "[PK][请求好友列表]" + req);
        return ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKFriendRsp.class, req,
                new EntNoRetryLongTimeoutPolicy());
    }

    @Override
    public Flowable reqPKFriPKSwitch(int mStype, int mOptype, Map<String, String> extendInfo) {
        MeiPaiPkProtocols.PMeipaiPKFriPKSwitchReq req = new MeiPaiPkProtocols.PMeipaiPKFriPKSwitchReq();
        req.mStype = Uint32.toUInt(mStype);
        req.mOptype = Uint32.toUInt(mOptype);
        // A null map leaves the request's extra map as built. Otherwise every entry is copied into
        // it, and entries with the same key are overwritten.
        if (extendInfo != null) {
            req.extendInfo.putAll(extendInfo);
        }
        MLog.info(TAG, "[PK][设置被邀请开关]" + req);
        return ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp.class, req);
    }

    @Override
    public Flowable reqPKGetFriendConfigReq(Map<String, String> extendInfo) {
        MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigReq req = new MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigReq();
        // Same null handling as reqPKFriPKSwitch.
        if (extendInfo != null) {
            req.extendInfo.putAll(extendInfo);
        }
        MLog.info(TAG, "[PK][请求开关配置]" + req);
        return ICoreManagerBase.getEntCore().sendAsFlowable(MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp.class, req);
    }

    @Override
    public boolean resolveNotifyDateInterface(MeiPaiPkProtocols.PMeipaiPKNotify notify) {
        return resolveNotifyDate(notify);
    }

    /**
     * 入口模版开关
     */
    @Override
    public void setMeiPaiPkTemplate(boolean isOpen) {
        isOpenMeiPaiPkTemplate = isOpen;
    }

    /**
     * 是否在美拍模版
     */
    @Override
    public boolean isInMeiPaiPkTemplate() {
        return isOpenMeiPaiPkTemplate;
    }

    @Override
    public boolean isPkIconOpen() {
        return isPkIconOpen;
    }

    private void initRxBusBroadcast() {
        IEntCore core = ICoreManagerBase.getEntCore();
        // Skips subscribing when already subscribed or when the ent core is unavailable. The flag
        // is set only on the path that actually subscribes.
        if (!isInitBroadcast && core != null) {
            isInitBroadcast = true;

            core.registerBroadcast(MeiPaiPkProtocols.PMeipaiPKNotify.class)
                    .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                        @Override
                        public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rsp) throws Exception {
                            MLog.info(TAG, "[PK][游戏广播]" + rsp);
                            // Server-pushed notifies go through the same timestamp filter as
                            // request responses, so whichever arrives first with a newer now value
                            // wins.
                            if (resolveNotifyDate(rsp)) {
                                RxBus.getDefault().post(new PkStatusEvent());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Subscription errors are only logged. No event is posted and the flag
                            // is not cleared.
                            MLog.error(TAG, "PCrossPKInviteNotify" + throwable.getMessage());
                        }
                    });

        }
    }

    private boolean resolveNotifyDate(MeiPaiPkProtocols.PMeipaiPKNotify notify) {
        // 只处理比当前状态更新的通知
        if (notify == null || notify.now.longValue() <= mCurrentPkStatusInfo.nowTime) {
            return false;
        }

        mCurrentPkStatusInfo.result = notify.result.intValue();
        mCurrentPkStatusInfo.errDesc = notify.errDesc;
        // The icon is shown only when entrySt parses to 0.
        isPkIconOpen = StringUtils.safeParseInt(notify.extendInfo.get("entrySt")) == 0;

        mCurrentPkStatusInfo.state = notify.state.intValue();
        // Storing now here makes every later notify with the same or an older timestamp fail the
        // check above.
        mCurrentPkStatusInfo.nowTime = notify.now.longValue();
        mCurrentPkStatusInfo.readyTime = notify.ppDuration.intValue();
        mCurrentPkStatusInfo.leftTime = notify.ltime.intValue();
        mCurrentPkStatusInfo.type = notify.type.intValue();
        mCurrentPkStatusInfo.pkTime = notify.pkDuration.intValue();
        mCurrentPkStatusInfo.punishmentTime = notify.pnDuration.intValue();

        mCurrentPkStatusInfo.leftUid = notify.luid.longValue();
        mCurrentPkStatusInfo.leftName = notify.lnick;
        mCurrentPkStatusInfo.leftNum = notify.lnum.longValue();
        mCurrentPkStatusInfo.leftUrl = notify.lheadurl;
        mCurrentPkStatusInfo.ltopcid = notify.ltopcid.longValue();
        mCurrentPkStatusInfo.lsubcid = notify.lsubcid.longValue();

        mCurrentPkStatusInfo.rightName = notify.rnick;
        mCurrentPkStatusInfo.rightUid = notify.ruid.longValue();
        mCurrentPkStatusInfo.rightnum = notify.rnum.longValue();
        mCurrentPkStatusInfo.rightUrl = notify.rheadUrl;
        mCurrentPkStatusInfo.rtopcid = notify.rtopcid.longValue();
        mCurrentPkStatusInfo.rsubcid = notify.rsubcid.longValue();

        // For notifies of type TYPE_FIGHTING, the invite, end-of-PK and animation fields below
        // keep whatever an earlier notify set.
        if (notify.type.intValue() != PkStatusInfo.TYPE_FIGHTING) {
            mCurrentPkStatusInfo.ivUid = StringUtils.safeParseLong(notify.extendInfo.get("iv_uid"));
            mCurrentPkStatusInfo.ivTopid = StringUtils.safeParseLong(notify.extendInfo.get("iv_top_id"));
            mCurrentPkStatusInfo.ivSubid = StringUtils.safeParseLong(notify.extendInfo.get("iv_sub_id"));

            mCurrentPkStatusInfo.ivName = notify.extendInfo.get("iv_name");
            mCurrentPkStatusInfo.ivHeadurl = notify.extendInfo.get("iv_head_url");
            mCurrentPkStatusInfo.ivLeftsec = StringUtils.safeParseInt(notify.extendInfo.get("iv_left_sec"));
            mCurrentPkStatusInfo.ivFanStar = StringUtils.safeParseInt(notify.extendInfo.get("iv_fan_star"));
            mCurrentPkStatusInfo.ivGender = StringUtils.safeParseInt(notify.extendInfo.get("iv_gender"));
            mCurrentPkStatusInfo.ivOpponentUid = StringUtils.safeParseLong(notify.extendInfo.get("iv_opponent_uid"));

            mCurrentPkStatusInfo.endResult = StringUtils.safeParseInt(notify.extendInfo.get("pkwin")); // 结束pk 结果
            mCurrentPkStatusInfo.isInvAgain = StringUtils.safeParseInt(notify.extendInfo.get("isInvAgain"));
            mCurrentPkStatusInfo.isAgainInvited = StringUtils.safeParseInt(notify.extendInfo.get("isAgainInvited"));
            mCurrentPkStatusInfo.againIvLeftSec = StringUtils.safeParseInt(notify.extendInfo.get("AgainIvLeftSec")); // 剩余的秒数

            mCurrentPkStatusInfo.bestHelperUid = StringUtils.safeParseLong(notify.extendInfo.get("bestAssitUid")); // 最佳助攻UID
            mCurrentPkStatusInfo.bestHelperSendNum = StringUtils.safeParseInt(notify.extendInfo.get("bestAssitNum")); // 最佳助攻的送礼数
            mCurrentPkStatusInfo.stopType = StringUtils.safeParseInt(notify.extendInfo.get("endPhase")); // pk主动停止的阶段

            mCurrentPkStatusInfo.winArUrl = notify.extendInfo.get("arWinUrl"); // 胜利动画
            mCurrentPkStatusInfo.loseArUrl = notify.extendInfo.get("arFailUrl"); // 失败动画
            // True only when the isAgainPk extra parses to exactly 1.
            mCurrentPkStatusInfo.isAgainPk = StringUtils.safeParseInt(notify.extendInfo.get("isAgainPk")) == 1; // 为再来一赛
        }

        // These status fields are refreshed on every accepted notify, whatever its type.
        mCurrentPkStatusInfo.lstatus = StringUtils.safeParseInt(notify.extendInfo.get("lstatus"));
        mCurrentPkStatusInfo.rstatus = StringUtils.safeParseInt(notify.extendInfo.get("rstatus"));
        // Colour change is on only when the lcolor extra parses to 1.
        mCurrentPkStatusInfo.needChangeColor = StringUtils.safeParseInt(notify.extendInfo.get("lcolor")) == 1;

        return true;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused if one already exists. Its bindEvent ignores repeat calls while it
        // is still bound, so the constructor's call followed by another onEventBind subscribes
        // only once.
        if (mMeiPaiPkCoreImplSniperEventBinder == null) {
            mMeiPaiPkCoreImplSniperEventBinder = new MeiPaiPkCoreImpl$$EventBinder();
        }
        mMeiPaiPkCoreImplSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Nothing is unbound if onEventBind never created the binder.
        if (mMeiPaiPkCoreImplSniperEventBinder != null) {
            mMeiPaiPkCoreImplSniperEventBinder.unBindEvent();
        }
    }

}
