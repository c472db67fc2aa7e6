/*
 * Base presenter for the PK component. It binds to bus events and asks core to load PK data when
 * the channel is joined, or at view creation if the user is already in a channel. It reacts to
 * status, countdown and close events by updating the view, sending channel notices and switching
 * the PK template flag. lastType keeps the type from the previous status event so that transitions
 * such as fighting to result can be detected. onCreateView must be called to bind events and
 * onDestroyView to unbind and close; subclasses supply onPkStatusUpdate, which runs after each
 * status event.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs;
import com.teldafen.mobile.meipai.pk.event.EventClosePk;
import com.teldafen.mobile.meipai.pk.event.EventCountDownFinished;
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.teldafen.mobile.meipai.pk.utils.PkChannelMsgSendUtils;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

/**
 * 相遇pk presenter的基类
 */
public abstract class MeiPaiPkBasePresenter implements EventCompat {


    private static final String TAG = "MeiPaiPkBasePresenter";
    @NonNull
    protected IMeiPaiPkCore core;
    /**
     * view
     */
    @NonNull
    protected IPkComponentView mPkComponentView;
    /**
     * 统一的handler
     */
    @NonNull
    protected Handler mHandler;

    /**
     * 上一次的pk状态
     */
    protected int lastType;

    /**
     * Created on the first bind and kept, so repeated bind calls reuse one binder.
     */
    private EventBinder mMeiPaiPkBasePresenterSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mMeiPaiPkBasePresenterSniperEventBinder == null) {
            mMeiPaiPkBasePresenterSniperEventBinder = new MeiPaiPkBasePresenter$$EventBinder();
        }
        mMeiPaiPkBasePresenterSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind finds a null binder and does nothing.
        if (mMeiPaiPkBasePresenterSniperEventBinder != null) {
            mMeiPaiPkBasePresenterSniperEventBinder.unBindEvent();
        }
    }

    public MeiPaiPkBasePresenter(@NonNull IPkComponentView iPkComponentView) {
        core = CoreFactory.getCore(IMeiPaiPkCore.class);
        mPkComponentView = iPkComponentView;
        // Bound to the main looper, so posted work runs on the UI thread; onClosePk clears
        // everything queued on it.
        mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    }


    /**
     * view 的抽象onCreatView,一定要调用此方法，不然会收不到各种事件
     */
    public void onCreateView() {
        onEventBind();
        // Loads only when already in a channel; otherwise onJoinChannelSuccess requests the load
        // once the join succeeds.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            core.reqPkLoad();
        }
    }

    /**
     * 终止化
     */
    public void onDestroyView() {
        // Unbinds first, then onClosePk resets lastType, closes the view, drops pending handler
        // work and turns the template off.
        onEventUnBind();
        onClosePk();
    }

    /**
     * 离开频道事件
     */
    @BusEvent
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        MLog.info(TAG, "[PK]leaveCurrentChannel called", new Object[0]);
        // Core data is reset before closing, so a later load starts from empty state.
        core.resetData();

        onClosePk();
    }


    /**
     * 加入频道
     */
    @BusEvent
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        MLog.info(TAG, "[PK]onJoinChannelSuccess called", new Object[0]);
        core.reqPkLoad();
    }


    /**
     * 倒计时结束通知
     *
     * @param eventCountDownFinished 结束状态
     */
    @BusEvent
    public void onEventCountDownFinished(EventCountDownFinished eventCountDownFinished) {
        PkStatusInfo changeInfo = core.getPkStatusInfo();
        onEventCountDownFinished(changeInfo);
    }

    /**
     * Only a versus to fighting change is handled; any other type is ignored. It writes to the
     * info returned by core: for example, with pkTime 300, leftTime becomes 300 and type becomes
     * fighting before the bar is redrawn.
     */
    protected void onEventCountDownFinished(PkStatusInfo changeInfo) {
        MLog.info(TAG, "[PK]onEventCountDownFinished" + changeInfo, new Object[0]);
        if (changeInfo.type == PkStatusInfo.TYPE_VERSUS) {
            changeInfo.leftTime = changeInfo.pkTime;
            changeInfo.type = PkStatusInfo.TYPE_FIGHTING;
            mPkComponentView.updatePkBar();
            // Fighting counts as game time, so the template is opened here if it is not already
            // open.
            changeTemplateIfNeed(true);
        }
    }

    @BusEvent
    public void onEventPubOverPunish(EventClosePk eventClosePk) {
        onClosePk();
    }

    protected abstract void onPkStatusUpdate();

    /**
     * 收到状态变化
     */
    @BusEvent
    public void onPkStatusEvent(PkStatusEvent eventPkStatusChanged) {
        PkStatusInfo statusInfo = core.getPkStatusInfo();
        // A state of 0 takes the closing branch; any other state updates the bar and template.
        if (statusInfo.state == 0) {
            //发送当次结束的信息及最佳助攻
            if ((lastType == PkStatusInfo.TYPE_FIGHTING || lastType == PkStatusInfo.TYPE_VERSUS) && statusInfo.isAheadStopInPk()) {
                PkChannelMsgSendUtils.INSTANCE.pkUnNomalEndNotice(statusInfo.endResult);
                if (statusInfo.bestHelperUid > 0) {
                    PkChannelMsgSendUtils.INSTANCE.pkBestHelperNotice(statusInfo.bestHelperSendNum, statusInfo.bestHelperUid);
                }
            }
            onClosePk();
        } else {

            // The template stays open while isPkGameTime holds and closes otherwise.
            changeTemplateIfNeed(isPkGameTime(statusInfo));
            // pk结束
            if (lastType == PkStatusInfo.TYPE_FIGHTING && statusInfo.type == PkStatusInfo.TYPE_RESULT) {
                if (statusInfo.bestHelperUid > 0) {
                    PkChannelMsgSendUtils.INSTANCE.pkBestHelperNotice(statusInfo.bestHelperSendNum, statusInfo.bestHelperUid);
                }
                PkChannelMsgSendUtils.INSTANCE.pkResultNotice(statusInfo.endResult);

            }

            mPkComponentView.updatePkBar();
        }

        // The subclass hook runs in both branches, before lastType is updated, so it can still
        // read the previous type.
        onPkStatusUpdate();

        lastType = statusInfo.type;

    }

    protected boolean isPkGameTime(PkStatusInfo statusInfo) {
        // && binds tighter than ||, so this is true for fighting, for result, or for versus only
        // when isAgainPk is set; versus with isAgainPk false gives false.
        return statusInfo.type == PkStatusInfo.TYPE_FIGHTING || statusInfo.type == PkStatusInfo.TYPE_RESULT || statusInfo.type == PkStatusInfo.TYPE_VERSUS && statusInfo.isAgainPk;
    }

    protected void onClosePk() {
        // Resetting to 0 means the next status event does not see an earlier fighting or versus
        // type.
        lastType = 0;
        mPkComponentView.closePk();
        mHandler.removeCallbacksAndMessages(null);
        changeTemplateIfNeed(false);
    }

    private void changeTemplateIfNeed(boolean isOpen) {
        // Acts only when the wanted state differs from core's flag, e.g. isOpen true while already
        // in the template does nothing, so no duplicate event is posted.
        if (isOpen && !core.isInMeiPaiPkTemplate() || (!isOpen && core.isInMeiPaiPkTemplate())) {
            core.setMeiPaiPkTemplate(isOpen);
            RxBus.getDefault().post(new ChangeToMeiPaiPkTemplateArgs(isOpen));
        }
    }

}
