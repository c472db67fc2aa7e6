/*
 * Handles vehicle entrance effects in a channel. When the local audience user enters, it fetches
 * their vehicle and profile, builds an entrance payload and sends it as an enter broadcast. When
 * other users' enter broadcasts arrive, it shows their vehicle or a level-based entrance notice.
 * Sending waits for the user's guard type, so join, the guard-type bus event and setGuard
 * coordinate through the waitGuard and guardEventIsPass flags. Leave times are kept in a static
 * map, so a quick rejoin omits the vehicle. Callers construct it, call init to bind events and
 * listen for broadcasts, and call release to cancel both.
 */
package com.teldafen.mobile.meipai.vehicle;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr;
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastRspData;
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData;
import com.teldafen.mobile.meipai.gift.data.bean.Medals;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore;
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo;
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent;
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore;
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.unionvehicle.IUnionVehicleCore;
import com.yymobile.core.unionvehicle.UnionVehicleProtocol;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 入场座驾处理：自己入场时发送入场广播，收到他人入场广播时展示座驾
 */
public class VehicleEventHandle implements EventCompat {
    private static final String TAG = "VehicleEventHandle";

    /**
     * Minimum gap in milliseconds (30 * 1000 = 30000) between leaving a channel and rejoining it
     * for the entrance payload to carry the vehicle.
     */
    private static final long LESS_ENTRE_TIME = 30 * 1000;

    // 记录离开各频道的时间
    private static Map<Long, Long> channelTimeMap = new HashMap<Long, Long>();

    private Gson gson = new Gson();

    /**
     * Holds the vehicle-fetch and broadcast-receive subscriptions so release can cancel them
     * together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Fixed at construction; joinChannel sends nothing unless this is true.
     */
    private final boolean isAudience;

    /**
     * Login uid captured on join and reset to 0 on leave; a positive value is what makes
     * leaveChannel record the leave time.
     */
    private long uid;

    /**
     * Sub-channel id (subSid) of the joined channel, used as the key for recorded leave times.
     */
    private long currentChannelId;

    /**
     * True until the first leave, so the join-success bus event is ignored while the constructor
     * handles the channel the user is already in.
     */
    private boolean isInit = true;

    /**
     * Set once a guard-type event has been handled, so later events are dropped until
     * sendEnterBroadcas or leaveChannel clears it.
     */
    private boolean guardEventIsPass = false;

    /**
     * Marks that the entrance broadcast is pending until setGuard receives the guard type.
     */
    private boolean waitGuard = false;

    // 守护类型
    private volatile int guardType = 0;

    /**
     * If already in a channel, takes its subSid and starts the join. With no cached guard info it
     * requests a guard query; otherwise it parses the cached type and joins without a new query.
     */
    public VehicleEventHandle(boolean isAudience) {
        MLog.info(TAG, "VehicleEventHandle()");
        this.isAudience = isAudience;
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            if (currentChannelId != 0 && ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid != 0L
                    && currentChannelId == ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid) {
                return;
            }
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            MPMyGuardInfo info = ((IMPGuardCore) ICoreManagerBase.getCore(IMPGuardCore.class)).getMyGuardInfo();
            if (info == null) {
                join(currentChannelId, true);
            } else {
                guardType = StringUtils.safeParseInt(info.getType());
                join(currentChannelId, false);
            }
        }
    }

    public void init() {
        onEventBind();
        // 注册驾到广播
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            registerVehicle();
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
        }
    }

    /**
     * Cancels both subscriptions, calls VehicleManager's clear and unbinds bus events; init must
     * be called again to reuse the instance.
     */
    public void release() {
        disposable.clear();
        VehicleManager.getInstance().clear();
        onEventUnBind();
    }

    /**
     * Handles rejoins only: after a leave, each successful join takes the new subSid and asks for
     * a fresh guard query before broadcasting.
     */
    @BusEvent
    public void joinChannel(final IChannelLinkClient_onJoinChannelSuccess_EventArgs join) {
        if (!isInit) {
            currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            join(currentChannelId, true);
        }
    }

    /**
     * Resets all guard state for the next join. The leave time is stored under the old channel id
     * only when a join happened (uid > 0); uid is then cleared, so a second leave records nothing.
     */
    @BusEvent
    public void leaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs leave) {
        MLog.info(TAG, "leaveChannel//uid= " + uid + "//ChannelId= " + currentChannelId);
        guardType = 0;
        isInit = false;
        guardEventIsPass = false;
        waitGuard = false;
        if (uid > 0) {
            long currentTime = System.currentTimeMillis();
            channelTimeMap.put(currentChannelId, currentTime);
        }
        uid = 0;
        VehicleManager.getInstance().clear();
    }

    /**
     * Either defers the broadcast to setGuard or sends it directly. If queryUserGuardInfoState()
     * is false and needQuery is true, it sets waitGuard and requests guard info for the top mic.
     * If it is false and needQuery is false, it calls joinChannel now. If it is true, it only sets
     * waitGuard and relies on the coming guard-type event.
     */
    private void join(long currentChannelId, boolean needQuery) {
        uid = LoginUtil.getUid();
        MLog.info(TAG, "joinChannel//uid= " + uid + "//ChannelId= " + currentChannelId);
        if (!((IMPGuardCore) ICoreManagerBase.getCore(IMPGuardCore.class)).queryUserGuardInfoState()) {
            if (needQuery) {
                if (!waitGuard) {
                    waitGuard = true;
                }
                ((IMPGuardCore) ICoreManagerBase.getCore(IMPGuardCore.class))
                        .queryUserGuardInfo(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
            } else {
                joinChannel(currentChannelId);
            }
        } else {
            if (!waitGuard) {
                waitGuard = true;
            }
        }
    }

    /**
     * Builds and sends the local user's entrance payload, for the audience only. It fetches
     * vehicle info on the io scheduler, then the chat user info, and maps both into a
     * BroadcastVehicleBean. Any failure in the chain ends in the error consumer.
     */
    private void joinChannel(final long key) {
        if (!isAudience) {
            return;
        }
        Long time = channelTimeMap.get(key);
        // With no recorded leave, oldTime is 0, so the 30-second check below passes on a first
        // entry.
        final long oldTime = (time == null ? 0 : time);
        final long currentTime = System.currentTimeMillis();
        Disposable d = ((IUnionVehicleCore) ICoreManagerBase.getCore(IUnionVehicleCore.class)).getVehicleInfo("")
                .subscribeOn(Schedulers.io())
                .flatMapSingle(new Function<UnionVehicleProtocol.UnionVehicleRsp, SingleSource<BroadcastVehicleBean>>() {
                    @Override
                    public SingleSource<BroadcastVehicleBean> apply(UnionVehicleProtocol.UnionVehicleRsp rsp)
                            throws Exception {
                        PersonalVehicleBean vdata = null;
                        try {
                            MLog.info(TAG, "PersonalVehicleBean=" + rsp.toString());
                            // The car info is round-tripped through JSON to become a
                            // PersonalVehicleBean. An empty list or a failure leaves vdata null,
                            // and the payload then goes out without a vehicle.
                            if (rsp.getCarInfo().size() > 0) {
                                final String str = gson.toJson(rsp.getCarInfo());
                                vdata = gson.fromJson(str, PersonalVehicleBean.class);
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, "onMyselfIn//IMeiPaiVehicleInfo" + e);
                        }
                        final PersonalVehicleBean finalVdata = vdata;
                        final long uid = LoginUtil.getUid();
                        SingleSource ss;
                        // Without a logged-in uid the chain fails, so the error consumer runs
                        // instead of the result consumer.
                        if (uid > 0) {
                            ss = MeiPaiUserInfoCore.INSTANCE.requestChatUserInfo(uid, false)
                                    .map(new Function<MPChatUserInfo, BroadcastVehicleBean>() {
                                        @Override
                                        public BroadcastVehicleBean apply(MPChatUserInfo mpChatUserInfo) throws Exception {
                                            BroadcastVehicleBean bdata =  new BroadcastVehicleBean();
                                            try {
                                                final int level = mpChatUserInfo.getUserLevel();
                                                // Read at emission time, so it reflects whatever
                                                // setGuard stored before this map ran.
                                                final int guardType = getGuardType();
                                                int enterType = 1;
                                                // Guards enter with type 2 and everyone else with
                                                // type 1; showVehicle lets type 2 through regardless
                                                // of level.
                                                if (guardType > 0) {
                                                    enterType = 2;
                                                }
                                                bdata.nickName = mpChatUserInfo.getNickname();
                                                bdata.userLevel = level;
                                                bdata.enterType = enterType;
                                                bdata.guardType = guardType;
                                                // Example: leaving at 100000 ms and rejoining at
                                                // 120000 ms gives 20000, not over 30000, so no
                                                // vehicle fields are set. Rejoining at 140000 gives
                                                // 40000, and the vehicle is included.
                                                if ((currentTime - oldTime) > LESS_ENTRE_TIME) { // 离开超过30秒才带座驾
                                                    MLog.info(TAG, "joinChannel() and time > 30s ");
                                                    if (finalVdata != null) {
                                                        try {
                                                            // A non-numeric carID throws here, before any
                                                            // vehicle field is set, so the payload goes out
                                                            // without a vehicle.
                                                            bdata.userCarId = Integer.valueOf(finalVdata.carID);
                                                            bdata.userCarName = finalVdata.name;
                                                            bdata.userCarUrl = finalVdata.resUrl;
                                                            if (!TextUtils.isEmpty(finalVdata.action)) {
                                                                bdata.userCarAction = finalVdata.action;
                                                            } else {
                                                                bdata.userCarAction = "坐着";
                                                            }
                                                        } catch (Exception e) {
                                                            MLog.error(TAG, "onMyselfIn//BroadcastVehicleBean.build=" + e);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                MLog.error(TAG, "onMyselfIn//BroadcastVehicleBean.build=" + e);
                                                // Any other failure replaces the partly filled bean
                                                // with an empty one.
                                                bdata = new BroadcastVehicleBean();
                                            }
                                            return bdata;
                                        }
                                    });
                        } else {
                            ss = Single.error(new Exception("uid = 0"));
                        }
                        return ss;
                    }
                }).subscribe(new Consumer<BroadcastVehicleBean>() {
                    @Override
                    public void accept(BroadcastVehicleBean bdata) throws Exception {
                        final String broadStr = gson.toJson(bdata);
                        MLog.info(TAG, "onMyselfIn//BroadcastVehicleBean=" + broadStr);
                        if (!TextUtils.isEmpty(broadStr)) {
                            sendEnterBroadcas(broadStr);
                        } else {
                            sendEnterBroadcas(gson.toJson(new BroadcastVehicleBean()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "onMyselfIn//IMeiPaiVehicleInfo" + throwable);
                        // When logged in, a failure still sends a broadcast, but with a null
                        // payload.
                        if (LoginUtil.isLogined()) {
                            sendEnterBroadcas(null);
                        }
                    }
                });
        disposable.add(d);
    }

    /**
     * Sends the payload as the enter broadcast, then shows the user's own entrance locally. It
     * passes the current top mic id, and 0 in the slot registerVehicle fills from isIOS(). A null
     * payload parses to a null bean, which showVehicle ignores. Clearing guardEventIsPass
     * afterwards lets the next guard-type event through.
     */
    private void sendEnterBroadcas(@Nullable String broadcs) {
        MLog.error(TAG, "sendEnterBroadcas(broadcs)=" + broadcs);
        MPEnterBroadcastMgr.INSTANCE.sendBroadcast(broadcs);
        try {
            final BroadcastVehicleBean broadcastVehicleBean = gson.fromJson(broadcs, BroadcastVehicleBean.class);
            VehicleManagerBean bean = new VehicleManagerBean(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(),
                    LoginUtil.getUid(), broadcastVehicleBean != null ? broadcastVehicleBean.nickName : "", 0, broadcastVehicleBean);
            showVehicle(bean);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.error(TAG, "sendEnterBroadcas(broadcs)=" + e);
        }
        guardEventIsPass = false;
    }

    /**
     * Chooses how to present one entrance. A car id of 15 with a non-empty URL starts the vehicle
     * via VehicleManager. With no car, level 20 and enterType 1 posts a type-4
     * EventMountCarUserIn. Level 10 and enterType 1 shows nothing, while enterType 2 at the same
     * level still posts the event.
     */
    private void showVehicle(VehicleManagerBean bean) {
        if (bean != null) {
            MLog.info(TAG, "VehicleManagerBean==" + bean.toString());
            if (bean.vehicleBean != null) {
                if (bean.vehicleBean.enterType == 0 && bean.vehicleBean.userCarId == 0) { // 不显示
                    return;
                }
                if (!TextUtils.isEmpty(bean.vehicleBean.userCarUrl) && bean.vehicleBean.userCarId > 0) {
                    // 有座驾
                    VehicleManager.getInstance().startVehicle(bean);
                } else {
                    // 无座驾，判断等级
                    if (bean.vehicleBean.userLevel < 16 && bean.vehicleBean.enterType != 2) {
                        MLog.info(TAG, "showVehicle -> level not enough.");
                        return;
                    }
                    // 发送到礼物的 EventMountCarUserIn
                    Medals medals = new Medals();
                    medals.setGuard(bean.vehicleBean.guardType);
                    UserIn userIn = new UserIn();
                    userIn.setId(bean.uid);
                    userIn.setNick(bean.nick);
                    userIn.setLevel(bean.vehicleBean.userLevel);
                    userIn.setMedals(medals);
                    EventMountCarUserIn event = new EventMountCarUserIn();
                    event.setType(4);
                    event.setUser(userIn);
                    RxBus.getDefault().post(event);
                }
            }
        }
    }

    /**
     * Listens for others' enter broadcasts on the io scheduler and shows each one. Broadcasts from
     * the local uid are skipped because sendEnterBroadcas already showed them locally.
     */
    private void registerVehicle() {
        Disposable d = MPEnterBroadcastMgr.INSTANCE.receiveBroadcast()
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<MPEnterBroadcastRspData>() {
                    @Override
                    public void accept(MPEnterBroadcastRspData mpEnterBroadcastRspData) throws Exception {
                        // Catching everything here keeps one malformed broadcast from ending the
                        // subscription.
                        try {
                            if (mpEnterBroadcastRspData == null) {
                                return;
                            }
                            MLog.info(TAG, "MPEnterBroadcastRspData==" + mpEnterBroadcastRspData.toString());
                            if (mpEnterBroadcastRspData.getUid() != 0 && LoginUtil.getUid() != 0 &&
                                    mpEnterBroadcastRspData.getUid() == LoginUtil.getUid()) {
                                return;
                            }
                            final MPCMBroadcastData exInfo = mpEnterBroadcastRspData.getExtInfo();
                            if (exInfo != null) {
                                final String biz = exInfo.getBiz();
                                // The vehicle details arrive as a JSON string in the ext info's
                                // biz field; an empty biz leaves nothing to show.
                                if (!TextUtils.isEmpty(biz)) {
                                    VehicleManagerBean bean = new VehicleManagerBean(mpEnterBroadcastRspData.getAid(),
                                            mpEnterBroadcastRspData.getUid(), mpEnterBroadcastRspData.getNick(),
                                            mpEnterBroadcastRspData.isIOS(), gson.fromJson(biz, BroadcastVehicleBean.class));
                                    showVehicle(bean);
                                }
                            }
                        } catch (Exception e) {
                            MLog.info(TAG, "accept()//Exception==" + e);
                        }
                    }
                });
        disposable.add(d);
    }

    /**
     * Runs a fixed sample payload through showVehicle; its car id 15 and non-empty URL exercise
     * the vehicle branch.
     */
    void test(){
        String biz = "{\"userLevel\":28,\"userCarName\":\"花猫Mp4座驾\",\"enterType\":1,\"userCarUrl\":\"http://cdn.example/6b1d9da6-b639-49f4-b0f4-af7ac1daea4e.mp4\",\"userCarAction\":\"坐着\",\"userCarId\":15,\"guardType\":0}";
        VehicleManagerBean bean = new VehicleManagerBean(2464565378L,
                963826772, "test_user_001", 1, gson.fromJson(biz, BroadcastVehicleBean.class));
        showVehicle(bean);
    }


    /**
     * Handles only the first guard-type event after each reset; sendEnterBroadcas and leaveChannel
     * clear the flag.
     */
    @BusEvent
    public void guardType(MPMyGuardTypeEvent typeEvent) {
        if (guardEventIsPass) {
            return;
        }
        guardEventIsPass = true;
        final String strType = typeEvent.getType();
        MLog.info(TAG, "BusEvent//guardType()= " + strType);
        setGuard(strType);
    }

    /**
     * An empty or non-numeric type falls back to 0, meaning no guard. If a broadcast is pending,
     * it clears waitGuard first and sends with the channel's current subSid.
     */
    private void setGuard(String strType) {
        MLog.info(TAG, "setGuard()= " + strType);
        if (TextUtils.isEmpty(strType)) {
            guardType = 0;
        } else {
            try {
                guardType = Integer.valueOf(strType);
            } catch (Exception e) {
                guardType = 0;
                MLog.error(TAG, "guardType()= " + e);
            }
        }
        if (waitGuard) {
            waitGuard = false;
            long currentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            joinChannel(currentChannelId);
        }
    }

    /**
     * Called from the io-side map in joinChannel; guardType is volatile so that thread sees the
     * latest value.
     */
    private int getGuardType() {
        MLog.info(TAG, "getGuardType()");
        return guardType;
    }

    /**************************sniper************************/

    private EventBinder mVehicleEventHandleSniperEventBinder;

    @Override

    public void onEventBind() {
        if (mVehicleEventHandleSniperEventBinder == null) {
            mVehicleEventHandleSniperEventBinder = new VehicleEventHandle$$EventBinder();
        }
        mVehicleEventHandleSniperEventBinder.bindEvent(this);
    }

    /**
     * Does nothing if binding never happened; release calls this.
     */
    @Override

    public void onEventUnBind() {
        if (mVehicleEventHandleSniperEventBinder != null) {
            mVehicleEventHandleSniperEventBinder.unBindEvent();
        }
    }

}
