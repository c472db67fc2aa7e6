/*
 * Handles AR gift messages for a GiftMessageDispatcher. Incoming messages go straight to the
 * dispatcher, and every message is marked as needing dispatch. Targets are built as GiftARTarget
 * objects that point at the message's local material path. When a target is added, its display
 * time is taken from the rule, with a minimum of AR_MIN_DISPLAY_TIME. mArWaitForShowTarget is
 * shared by addGiftTargetToGroup and the loading listener: the listener re-adds the waiting target
 * once loading finishes, and adding it clears the slot. Dismissal reports an empty player and then
 * the animation dismissal to the dispatcher.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.LoadingFaceFinishListener;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftARTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.ListUtil;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;

import java.util.ArrayList;

@Deprecated
public class LiveARAnimateDecoder extends AbstractAnimateDecoder {
    private static final String TAG = "LiveARAnimateDecoder";
    /** 礼物最短展示时长 **/
    private static final long AR_MIN_DISPLAY_TIME = 1000L;

    /**
     * Receives every message handed to dealWithGiftMessage and gets the dismissal calls from
     * onARGiftDisplayDismiss.
     */
    private GiftMessageDispatcher mGiftMessageDispatcher;
    /**
     * Display state is reset in addGiftTargetToGroup only while this is non-null; release sets it
     * back to null.
     */
    private IARGiftSetListener mIARGiftSetListener;

    /** 展示状态变量 **/
    private ARGiftDisplayListener mDisplayListener = new ARGiftDisplayListener();

    /**
     * Declares no methods, so this class only checks whether an instance has been set.
     */
    public interface IARGiftSetListener {}

    public LiveARAnimateDecoder(GiftMessageDispatcher giftMessageDispatcher) {
        this.mGiftMessageDispatcher = giftMessageDispatcher;
    }

    public void setIARGiftSetListener(IARGiftSetListener iARGiftSetListener) {
        this.mIARGiftSetListener = iARGiftSetListener;
    }

    /**
     * 一些状态数据的reset
     */
    private class ARGiftDisplayListener {
        /** 对当前礼物已展示的时长 **/
        private float mHasShowTime = -1.0f;
        /** 礼物显示的时间 **/
        private long mDisplayTime = 0;

        /**
         * 重置状态数据
         */
        public void resetDisplayStartTime(long displayTime) {
            // Goes back to the same -1 the field starts with, so each new target begins with no
            // shown time recorded.
            mHasShowTime = -1;
            this.mDisplayTime = displayTime;
        }
    }

    @Override
    protected float getGiftViewHeight() {
        return mHeight;
    }

    @Override
    public boolean dealWithGiftMessage(GiftMessage giftMessage) {
        // The return value comes from the dispatcher unchanged.
        return mGiftMessageDispatcher.receivedGiftMessage(giftMessage);
    }

    @Override
    public boolean dealWithGiftMessage(ArrayList<GiftMessage> giftMessages) {
        return mGiftMessageDispatcher.receivedGiftMessage(giftMessages);
    }

    @Override
    public GiftRule loadGiftRule(String theId, String localPath, String ruleJsonName, GiftMessage giftMessage) {
        // Whatever baseLoadGiftRule returns, null included, is passed back to the caller.
        GiftRule oRule = baseLoadGiftRule(theId, localPath, ruleJsonName, giftMessage);
        if (oRule == null) {
            return null;
        }
        return oRule;
    }

    @Override
    public GiftTarget loadGiftImageTarget(GiftMessage giftMessage, GiftRule giftRule) {
        GiftARTarget oGiftImageTarget = new GiftARTarget(false);
        // The rule is attached so that addGiftTargetToGroup can read display_time from it later.
        oGiftImageTarget.setARMaterialPath(giftMessage.getGiftLocalPath());
        oGiftImageTarget.setGiftRule(giftRule);
        return oGiftImageTarget;
    }

    @Override
    public GiftMessageDispatcher.GiftDispatchMessage checkGiftNeedWatitForDispatch(GiftMessage giftMessage) {
        String theId = giftMessage.getGiftId();
        String localPath = giftMessage.getGiftLocalPath();
        // The rule may be null; the message is still marked for dispatch, with a null rule.
        GiftRule oRule = loadGiftRule(theId, localPath, GIFT_RULE, giftMessage);

        GiftMessageDispatcher.GiftDispatchMessage msg = new GiftMessageDispatcher.GiftDispatchMessage();
        // Set to true unconditionally, unlike the car decoder, which dispatches only rule types 3
        // and 4.
        msg.isNeedDispatch = true;
        msg.rule = oRule;
        return msg;
    }

    @Override
    public int desireGiftMessageType() {
        return GIFT_TYPE_AR;
    }

    @Override
    public void addGiftTargetToGroup(GiftTarget target) {
        final GiftRule oRule = target.getGiftRule();
        // Takes the larger of the rule's display_time and 1000 ms. For example, a rule with 500
        // gives 1000, a rule with 3000 gives 3000, and a null rule gives 1000.
        long displayTime = (oRule != null && oRule.display_time > AR_MIN_DISPLAY_TIME) ? oRule.display_time : AR_MIN_DISPLAY_TIME;

        if (mIARGiftSetListener != null) {
            // Clears the waiting slot so the loading listener does not add the same target a
            // second time.
            if (mArWaitForShowTarget == target) {
                mArWaitForShowTarget = null;
            }
            mDisplayListener.resetDisplayStartTime(displayTime);
        }
    }

    @Override
    public void addGiftTargetToGroup(ArrayList<GiftTarget> targets) {
        // Only the first element is used, and only when it is a GiftARTarget; any other elements
        // are ignored.
        if (ListUtil.isNotEmpty(targets)) {
            GiftTarget targetOne = targets.get(0);
            if (targetOne instanceof GiftARTarget) {
                addGiftTargetToGroup(targetOne);
            }
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void release() {
        super.release();
        // Both fields are nulled together, so the guarded branch in addGiftTargetToGroup is
        // skipped from now on instead of touching the cleared display listener.
        mDisplayListener = null;
        mIARGiftSetListener = null;
    }

    @Override
    public void addGestureGiftToGroup(GiftTarget target) {
    }

    /**
     * Makes two dispatcher calls in a fixed order: first the empty-image-player notice, then the
     * image-animation dismissal.
     */
    public void onARGiftDisplayDismiss() {
        boolean isSucc = false;
        if (mIARGiftSetListener != null) {
        }

        /** ====下面主要是减少计数操作==== **/
        // 没有要显示的礼物即代表礼物只有一个飞屏礼物显示
        // 那么当前视图即作为空的礼物视图
        mGiftMessageDispatcher.callHasEmptyImagePlayer();

        /** 清除一些安全的状态变量 **/
        mGiftMessageDispatcher.callOnGiftImageAnimDismisss();
    }

    /**
     * Re-runs addGiftTargetToGroup for the target stored in mArWaitForShowTarget, which clears
     * that slot when it matches.
     */
    private LoadingFaceFinishListener mLoadingFaceFinishListener = new LoadingFaceFinishListener() {
        @Override
        public void onLoadingEffectListener() {
            // 加载完成后展示等待中的礼物
            if (mArWaitForShowTarget != null) {
                addGiftTargetToGroup(mArWaitForShowTarget);
            }
        }
    };

    /** 等待展示的礼物 **/
    private GiftTarget mArWaitForShowTarget;
}
