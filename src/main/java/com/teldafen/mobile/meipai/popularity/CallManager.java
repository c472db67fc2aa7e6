/*
 * Runs a floating "call" button that lets a logged-in viewer send a free popularity gift to
 * whoever holds the top mic. initView builds the CallView, wires its click handler and the tips
 * and give controllers, then fetches gift info. fillCallInfo renders the shared
 * PopularityGiftModel onto the view and starts a CallTimer; when the timer ends, increaseCallInfo
 * refetches, plays a scale animation and renders again. Sends go through giveToAnchor, and
 * onCallGiveResponse applies the resulting gift count. initView must run before the other public
 * methods, and destroy sets a flag that late callbacks check before touching the nulled view.
 */
package com.teldafen.mobile.meipai.popularity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.teldafen.mobile.meipai.api.YY2MPBindingPhoneAction;
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent;
import com.teldafen.mobile.meipai.pk.utils.TimeUtil;
import com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi;
import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiProtocols;
import com.teldafen.mobile.meipai.popularity.control.CallGiveController;
import com.teldafen.mobile.meipai.popularity.control.CallTimer;
import com.teldafen.mobile.meipai.popularity.control.CallTipsController;
import com.teldafen.mobile.meipai.popularity.control.ICallProgressCallBack;
import com.teldafen.mobile.meipai.popularity.control.ICallSendCallBack;
import com.teldafen.mobile.meipai.popularity.dialog.CommonDialog;
import com.teldafen.mobile.meipai.popularity.model.PopularityGiftModel;
import com.teldafen.mobile.meipai.popularity.view.CallView;
import com.teldafen.mobile.meipai.statistic.MeiPaiStatisticHelper;
import com.teldafen.mobile.spdt.annotation.MEIPAI;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.gift.GiftHelper;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CallManager {
    private static final String TAG = "CallManager";
    private CallView mCallView;
    private CallTipsController mCallTipsController;
    private CallGiveController mCallGiveController;

    /**
     * Filled in place by update() from network responses and read by the click handler and
     * fillCallInfo; its default gift id is treated as "no data yet" when it is zero or below.
     */
    private volatile PopularityGiftModel mPopularityGiftModel = new PopularityGiftModel();
    private FragmentActivity baseActivity;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CallTimer mCallTimer;
    /**
     * Stays true until the first full fillCallInfo; while true, an empty result hides the button
     * instead of showing the used-up tip. login() sets it back to true.
     */
    private boolean isFirstCome = true;
    private Toast toast;

    /**
     * Set by destroy(); async callbacks return early on it because destroy() nulls mCallView and
     * baseActivity.
     */
    private boolean isDestroy;

    /**
     * Must be called before any other public method, since they dereference mCallView or
     * mCallTipsController.
     */
    public void initView(final FragmentActivity baseActivity, FrameLayout callLayout) {
        this.baseActivity = baseActivity;

        mCallView = new CallView(baseActivity);
        callLayout.addView(mCallView);
        // Kept hidden until fillCallInfo decides visibility, or until the logged-out branch below
        // shows it.
        mCallView.setVisibility(View.GONE);

        mCallView.getRlProgressIconWrap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "callView onClick() called with: v = [" + v + "]");
                if (!LoginUtil.isLogined()) {
                    dismissTips();
                    if (TimeUtil.isFastClick()) {
                        LoginUtil.showLoginDialog(baseActivity);
                    }
                } else {
                    // A gift id of zero or below means no response has filled the model yet; the
                    // previous toast is cancelled so repeated taps don't stack toasts.
                    if (mPopularityGiftModel.getGiftId() <= 0) {
                        if (null != toast) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(baseActivity, "暂未获得数据，请稍等！", 0);
                        toast.show();
                        return;
                    }
                    if (mPopularityGiftModel.userGiftNum > 0) {
                        dismissTips();
                        giveToAnchor(false);
                    } else {
                        // With no gifts left, the tip depends on the server data: allowGetCount of
                        // 0 means today's quota is used up, otherwise the viewer simply hasn't
                        // earned one yet.
                        if (mPopularityGiftModel.isRequestIsCallBack()) {
                            if (mPopularityGiftModel.getAllowGetCount() == 0) {
                                mCallTipsController.showPopularityGiftUseUp();
                            } else {
                                mCallTipsController.showHaveNoPopularityTips();
                            }
                        } else {
                            if (null != toast) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(baseActivity, "暂未获得数据，请稍等！", 0);
                            toast.show();
                        }
                    }

                }

                // Reached on every click except the early return for a missing gift id.
                IHiidoStatisticNewCore hiidoStatisticNewCore = (IHiidoStatisticNewCore) ICoreManagerBase.getCore(IHiidoStatisticNewCore.class);
                hiidoStatisticNewCore.sendEventStatistic(MEIPAI.class, "10101", "0004", null);
            }
        });

        initTipAndSendControl();

        getCallInfo();

        // getCallInfo has already set the count to the invalid marker, so the button shows with
        // the login tip.
        if (!LoginUtil.isLogined()) {
            mCallView.setVisibility(View.VISIBLE);
            mCallTipsController.showUnLoginTips();
        }
    }


    /**
     * Asks for info with gift id 0; on success it renders with the timer enabled, and on failure
     * it only logs, leaving the button as it was.
     */
    public void getCallInfo() {
        MLog.info(TAG, "callView getCallInfo() called loginStatus:" + LoginUtil.isLogined());
        if (!LoginUtil.isLogined()) {
            mCallView.setNum(CallView.POPULARITY_NUM_INVALIDATE);
            return;
        }
        compositeDisposable.add(((IMeiPaiCallApi) ICoreManagerBase.getCore(IMeiPaiCallApi.class))
                .getCallInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>() {
                    @Override
                    public void accept(final MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
                        MLog.info(TAG, "getCallInfo accept = " + resp);
                        // The model is updated before the destroy check, so it stays current even
                        // after the view is gone.
                        mPopularityGiftModel.update(resp);
                        if (isDestroy()) {
                            return;
                        }


                        fillCallInfo(true);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "getCallInfo throwable = " + throwable);
                        if (isDestroy()) {
                            return;
                        }
                    }
                }));
    }

    /**
     * Called when the watch timer finishes, passing the current gift id. Success plays the scale
     * animation, which renders afterwards. Failure renders the existing model at once, which
     * restarts the timer if allowGetCount is still above 0.
     */
    public void increaseCallInfo() {
        if (!LoginUtil.isLogined()) {
            return;
        }
        compositeDisposable.add(((IMeiPaiCallApi) ICoreManagerBase.getCore(IMeiPaiCallApi.class))
                .getCallInfo(mPopularityGiftModel.giftId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>() {
                    @Override
                    public void accept(final MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
                        MLog.info(TAG, "increaseCallInfo accept = " + resp);
                        mPopularityGiftModel.update(resp);
                        if (isDestroy()) {
                            return;
                        }
                        startScaleAnim();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "getCallInfo throwable = " + throwable);
                        if (isDestroy()) {
                            return;
                        }

                        fillCallInfo(true);
                    }
                }));
    }

    private long combos_live_time_line = -1;
    private int mComboNumber = 0;

    /**
     * Set when fillCallInfo could not load the gift icon, so retryCallInfo knows a render is still
     * pending.
     */
    private boolean respRetry = false;

    public void retryCallInfo() {
        if (respRetry) {
            fillCallInfo(true);
        }
    }


    /**
     * Without a bound phone, nothing is sent; the dialog's confirm only opens the binding screen.
     * Otherwise exactly one gift is sent, and combo mode is switched on so that further sends
     * arrive through doSend with isCombos set to true.
     */
    private void giveToAnchor(boolean isCombos) {
        if (!((YY2MPBindingPhoneAction) ApiBridge.INSTANCE.getApi(YY2MPBindingPhoneAction.class)).isUserBindingPhone()) {
            CommonDialog bindPhoneDialog = new CommonDialog(baseActivity);
            bindPhoneDialog.setDialogCallBack(new CommonDialog.DialogCallBack() {
                @Override
                public void onCancle() {
                }

                @Override
                public void onSure() {
                    ((YY2MPBindingPhoneAction) ApiBridge.INSTANCE.getApi(YY2MPBindingPhoneAction.class))
                            .onUIBindingPhone(baseActivity);
                }
            });
            bindPhoneDialog.show();

        } else {

            MLog.info(TAG, "callView giveToAnchor() called with: isCombos = [" + isCombos + "]");

            long t = System.currentTimeMillis();

            // Only the first send of a run records its start time; combo sends keep it.
            if (!isCombos) {
                combos_live_time_line = t;
            }

            // The gift goes to the current top-mic uid with quantity 1 and an empty extension map;
            // the local count is not decremented here but is set later by onCallGiveResponse.
            Long toUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            HashMap<String, String> extendInfo = new HashMap<>();
            ((IMPGiftCore) ICoreManagerBase.getCore(IMPGiftCore.class))
                    .sendPackageGift(mPopularityGiftModel.giftId, toUid, 1, extendInfo);

            MeiPaiStatisticHelper.INSTANCE.playCallStatistic();

            if (mCallGiveController != null) {
                mCallGiveController.changeToCombo(true);
            }

        }
    }


    /**
     * Resetting isFirstCome makes the first render after login hide an empty button instead of
     * showing the used-up tip.
     */
    public void login() {
        MLog.info(TAG, "callView login() called");
        mCallTipsController.clearUnloinTipsMessage();
        isFirstCome = true;
        getCallInfo();
    }

    /**
     * Ends any combo run and resets watch progress to 0, so time watched in the previous room does
     * not carry over.
     */
    public void switchLiveRoom(boolean pre) {
        if (mCallGiveController != null) {
            mCallGiveController.changeToCombo(false);
        }

        if (mCallTimer != null) {
            mCallTimer.resetWatchTime();
            mCallView.setProgress(0);
        }

        dismissTips();

    }


    /**
     * The flag is set before the view is nulled so that callbacks still in flight return early.
     * clear() disposes pending requests. mCallTipsController is used without a null check, so
     * initView must have run.
     */
    public void destroy() {
        MLog.info(TAG, "destroy");
        if (null != toast) {
            toast.cancel();
        }
        isDestroy = true;
        baseActivity = null;
        mCallView = null;
        if (mCallTimer != null) {
            mCallTimer.destroy();
        }
        compositeDisposable.clear();
        mCallTipsController.clearHandleMessage();

    }

    private void dismissTips() {
        mCallTipsController.dismiss();
    }

    private boolean isDestroy() {
        return isDestroy;
    }


    /**
     * Passed in this order to CallTipsController: login prompt, watch-to-earn hint, gift obtained,
     * and daily quota used up.
     */
    public final static ArrayList<String> tipList = new ArrayList<String>(Arrays.asList("登录后可免费领礼物～～", "观看2分钟可领礼物，帮主播加人气上热门（0点清空）", "恭喜获得人气礼物，快送出帮主播加人气上热门吧！", "今日人气礼物已领完，明天再来哦~"));

    /**
     * Needs baseActivity and mCallView, so it runs after the view is created in initView.
     */
    private void initTipAndSendControl() {
        mCallTipsController = new CallTipsController(baseActivity, mCallView, tipList);
        mCallGiveController = new CallGiveController(baseActivity, mCallView, new ICallSendCallBack() {
            @Override
            public void doSend() {
                giveToAnchor(true);
            }
        });
    }

    /**
     * The render and the "first get" tip wait until the animation ends, so the new count appears
     * after the scale effect.
     */
    private void startScaleAnim() {
        mCallView.startAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDestroy()) {
                    return;
                }

                fillCallInfo(true);
                mCallTipsController.showFirstGetTips();
            }
        });
    }

    /**
     * callTimer is false when rendering after a send, so sending a gift never restarts the watch
     * timer.
     */
    private void fillCallInfo(boolean callTimer) {

        // If the icon can't load, the method stops here and leaves the count, visibility and
        // isFirstCome untouched until retryCallInfo runs.
        boolean isLoad = mCallView.setIConUrl(mPopularityGiftModel.giftId);
        if (!isLoad) {
            respRetry = true;
            return;
        }
        respRetry = false;
        mCallView.setNum(mPopularityGiftModel.userGiftNum);

        if (mPopularityGiftModel.getAllowGetCount() > 0 && callTimer) {
            startCallTimer();
        }

        // Example: allowGetCount 0 and userGiftNum 0 hides the button on the first render, but
        // after that it shows the used-up tip and leaves visibility as it was.
        if (mPopularityGiftModel.getAllowGetCount() > 0 || mPopularityGiftModel.getUserGiftNum() > 0) {
            mCallView.setVisibility(View.VISIBLE);
            MLog.debug(TAG, "fillCallInfo VISIBLE ", new Object[0]);
        } else {
            MLog.debug(TAG, "fillCallInfo finish ", new Object[0]);
            if (mPopularityGiftModel.getUserGiftNum() == 0 && mCallTipsController != null && !isFirstCome) {
                mCallTipsController.showPopularityGiftUseUp();
            } else {
                MLog.debug(TAG, "fillCallInfo gone ", new Object[0]);
                mCallView.setVisibility(View.GONE);
            }

        }
        isFirstCome = false;


    }

    /**
     * The timer is created once and reused; each call restarts it. The null check in progress
     * guards against ticks arriving after destroy.
     */
    private void startCallTimer() {
        if (mCallTimer == null) {
            mCallTimer = new CallTimer(new ICallProgressCallBack() {
                @Override
                public void progress(float progress) {
                    if (mCallView != null) {
                        // The fraction is scaled to the view's maximum: with a max of 100, a
                        // progress of 0.25 gives 25.
                        mCallView.setProgress((int) (mCallView.getMaxProgress() * progress));
                    }
                }

                @Override
                public void end() {
                    increaseCallInfo();
                }
            });
        }
        mCallTimer.start();
    }

    /**
     * Handles the result of sending a popularity gift.
     *
     * @param event the {@link PopularityGiftNumberChangeEvent} carrying the result
     */

    public void onCallGiveResponse(PopularityGiftNumberChangeEvent event) {
        // A result code of 0 takes the server's remaining count. "Not enough" stops the combo and
        // sets the count to 0. Any other code keeps the count. Each case then renders again
        // without restarting the timer.
        Log.d(TAG, "callView onCallGiveResponse() called with: event = [" + event + "]");
        if (isDestroy() || event == null) {
            return;
        }

        int resultCode = event.getResultCode();
        if (resultCode == 0) {
            mPopularityGiftModel.setUserGiftNum(event.getResultNumber());
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.intValue()) {
            if (mCallGiveController != null) {
                mCallGiveController.OnCombosStop();
            }
            mPopularityGiftModel.setUserGiftNum(0);
        }

        fillCallInfo(false);
    }

    /**
     * When clear-screen mode starts while a tip is showing, the tip's pending handler messages are
     * dropped.
     */
    public void setClearSceenState(boolean isState) {
        if (mCallTipsController != null) {
            mCallTipsController.isClearScreenState = isState;
            if (isState && mCallTipsController.isShowing()) {
                mCallTipsController.clearHandleMessage();
            }
        }
    }

    /**
     * The arguments are passed by position, and their meaning is defined by
     * MPExtensibleComponentConfig.
     */
    public static final MPExtensibleComponentConfig extensibleConfig=new MPExtensibleComponentConfig(
            1003,
            "打call",
            null,
            3,
            4,
            5,
            500,
            null,
            null,
            99
    );
}
