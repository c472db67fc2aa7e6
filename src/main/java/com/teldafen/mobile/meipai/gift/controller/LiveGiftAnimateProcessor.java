/*
 * Buffers incoming live gift messages in a concurrent queue and drains them one per 100 ms tick on
 * the looper of the thread that built the processor, sorting each into one of two streams. Large
 * and AR-type gifts are copied and posted to mHandler as what 1, where level-1 gifts are sent to
 * the GiftAnimateController ahead of the rest. Other gifts compete for two display slots by
 * computed value, take combo ranges from their double-hit ids, and are posted as what 0 straight
 * to the controller. The constructor wires the layouts, decoders and controller together, and
 * clear and release stop the polling loop and empty the pending queue.
 */
package com.teldafen.mobile.meipai.gift.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveARAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveLargeAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveLargeBottomAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveLargeTopAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveSmallBottomGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveSmallGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveSmallTopGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.gift.event.EventGift;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 直播的礼物动画分发器
 */

public class LiveGiftAnimateProcessor {

    public static final String TAG = LiveGiftAnimateProcessor.class.getSimpleName();

    /**
     * Decoders are kept in fields so listeners can be attached after construction; release sets
     * them to null, which is why the setters check for null first.
     */
    private LiveSmallGiftAnimateDecoder mSmallBottomAnimateDecoder;
    private LiveSmallGiftAnimateDecoder mSmallTopGiftAnimateDecoder;
    private LiveARAnimateDecoder mARAnimateDecoder;
    private LiveLargeAnimateDecoder mLargeBottomAnimateDecoder;
    private LiveLargeAnimateDecoder mLargeTopAnimateDecoder;
    private GiftAnimateController mGiftAnimateController;
    private GlAnimationView mGlAnimationView;
    private GiftAnimationLayout mSmallGiftViewGroup;
    private GiftAnimationLayout mLargeGiftViewGroup;
    /**
     * Holder of the pending message queue; the queue itself is created lazily on the first
     * handlePostLiveMessage call.
     */
    private EventGift mIncreData = new EventGift();
    /**
     * Milliseconds between drain ticks, also used as the delay before the first tick after polling
     * starts.
     */
    private long queueDelayTime = 100;
    /**
     * True while queueRunnable is scheduled or running; pollStart reads it to avoid starting a
     * second drain loop.
     */
    private volatile boolean isPollStart = false;
    /**
     * Bound to the looper of the constructing thread, so queueRunnable and checkGiftMessages run
     * on that thread.
     */
    private Handler queueHandler = new Handler(Looper.myLooper());
    private Runnable queueRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty queue ends the loop and clears the flag, so the next posted message
            // restarts polling through pollStart.
            if (mIncreData.getGiftMessages() == null || mIncreData.getGiftMessages().isEmpty()) {
                isPollStart = false;
                return;
            }
            // Only one message is taken per tick, so a backlog of 5 messages takes about 500 ms to
            // drain.
            List<GiftMessage> giftEvents = new LinkedList<>();
            giftEvents.add(mIncreData.getGiftMessages().poll());
            checkGiftMessages(giftEvents);
            // Reschedules itself until the emptiness check above stops the loop.
            queueHandler.postDelayed(this, queueDelayTime);
        }
    };

    /**
     * Callable from any thread, since the queue is a ConcurrentLinkedQueue; the message is only
     * buffered here, not handled.
     */
    public void handlePostLiveMessage(GiftMessage event) {
        if (null == mIncreData.getGiftMessages()) {
            mIncreData.setGiftMessages(new ConcurrentLinkedQueue<GiftMessage>());
        }
        mIncreData.getGiftMessages().add(event);
        pollStart();
    }

    private void pollStart() {
        if (!isPollStart) {
            isPollStart = true;
            // Dropping any pending callbacks first keeps a single queueRunnable chain alive when
            // polling restarts.
            queueHandler.removeCallbacksAndMessages(null);
            queueHandler.postDelayed(queueRunnable, queueDelayTime);
        }
    }

    /**
     * Builds the controller, registers the decoders with it and gives both layouts the same
     * controller; the AR decoder exists only for anchor live on devices that DeviceUtils reports
     * as AR-capable.
     */
    public LiveGiftAnimateProcessor(Context context, GiftAnimationLayout smallGiftGroup, GlAnimationView glAnimationView,
                                    GiftAnimationLayout largeGiftGroup, boolean isAnchorLive) {
        mSmallGiftViewGroup = smallGiftGroup;
        mLargeGiftViewGroup = largeGiftGroup;
        mGlAnimationView = glAnimationView;
        mGiftAnimateController = new GiftAnimateController(true);

        mSmallBottomAnimateDecoder = new LiveSmallBottomGiftAnimateDecoder(context, smallGiftGroup);
        mGiftAnimateController.registerDecoder(mSmallBottomAnimateDecoder);

        // The small-top decoder draws into the large group, while the large-bottom decoder below
        // draws into the small group.
        mSmallTopGiftAnimateDecoder = new LiveSmallTopGiftAnimateDecoder(context, largeGiftGroup);
        mGiftAnimateController.registerDecoder(mSmallTopGiftAnimateDecoder);

        // Large decoders also receive the controller's message dispatcher, which the small
        // decoders are not given.
        mLargeBottomAnimateDecoder = new LiveLargeBottomAnimateDecoder(context, smallGiftGroup,
            mGiftAnimateController.getGiftMessageDispatcher());
        mGiftAnimateController.registerDecoder(mLargeBottomAnimateDecoder);

        mLargeTopAnimateDecoder = new LiveLargeTopAnimateDecoder(context, largeGiftGroup,
            mGiftAnimateController.getGiftMessageDispatcher());
        mGiftAnimateController.registerDecoder(mLargeTopAnimateDecoder);

        // if anchor live, and ar supported
        if (isAnchorLive && DeviceUtils.canUseLiveARMode()) {
            // init ar animate decoder
            mARAnimateDecoder =
                new LiveARAnimateDecoder(
                    mGiftAnimateController.getGiftMessageDispatcher());
            mGiftAnimateController.registerDecoder(mARAnimateDecoder);
        }
        // Both layouts must share this controller for the registered decoders' output to reach
        // them.
        smallGiftGroup.setGiftAnimateController(mGiftAnimateController);
        largeGiftGroup.setGiftAnimateController(mGiftAnimateController);
    }

    /**
     * Only the four non-AR decoders receive the click listener; calls after release do nothing.
     */
    public void setOnUserInfoClickListener(GiftTarget.OnUserInfoClickListener onUserInfoClickListener) {
        if (mSmallBottomAnimateDecoder != null) {
            mSmallBottomAnimateDecoder.setOnUserInfoClickListener(onUserInfoClickListener);
        }
        if (mSmallTopGiftAnimateDecoder != null) {
            mSmallTopGiftAnimateDecoder.setOnUserInfoClickListener(onUserInfoClickListener);
        }
        if (mLargeTopAnimateDecoder != null) {
            mLargeTopAnimateDecoder.setOnUserInfoClickListener(onUserInfoClickListener);
        }
        if (mLargeBottomAnimateDecoder != null) {
            mLargeBottomAnimateDecoder.setOnUserInfoClickListener(onUserInfoClickListener);
        }
    }

    /**
     * Does nothing when the AR decoder was never created or has been released.
     */
    public void setAREffectListenerOnGiftDecoder(LiveARAnimateDecoder.IARGiftSetListener listener) {
        if (mARAnimateDecoder != null) {
            mARAnimateDecoder.setIARGiftSetListener(listener);
        }
    }

    public GlAnimationView getGlAnimationView() {
        return mGlAnimationView;
    }

    /**
     * Applies one visibility value to both layouts, skipping any that is null.
     */
    public void setGiftViewGroupVisibility(int visibility) {
        if (mSmallGiftViewGroup != null) {
            mSmallGiftViewGroup.setVisibility(visibility);
        }
        if (mLargeGiftViewGroup != null) {
            mLargeGiftViewGroup.setVisibility(visibility);
        }
    }

    /**
     * Mutates the caller's list: level-1 gifts are removed from it and sent first, then whatever
     * remains is sent.
     */
    public void dispatchLargeGiftAnimation(ArrayList<GiftMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        ArrayList<GiftMessage> levelBottomGifts = new ArrayList<GiftMessage>();
        Iterator<GiftMessage> giftIterator = messages.listIterator();
        while (giftIterator.hasNext()) {
            GiftMessage tmpGift = giftIterator.next();
            if (tmpGift.getLevel() == 1) {
                giftIterator.remove();
                levelBottomGifts.add(tmpGift);
            }
        }
        // Either sendGift call may get an empty list, for example when no gift has level 1.
        mGiftAnimateController.sendGift(levelBottomGifts);
        mGiftAnimateController.sendGift(messages);
    }

    public void setPause(boolean isPause) {
        mGiftAnimateController.setPause(isPause);
    }

    /**
     * Resetting the flag after removing callbacks lets the next handlePostLiveMessage start a
     * fresh drain loop.
     */
    public void clear() {
        mGiftAnimateController.clear();
        if (mIncreData != null && mIncreData.getGiftMessages() != null) {
            mIncreData.getGiftMessages().clear();
        }
        // isPollStart is reset here, so the next handlePostLiveMessage restarts polling.
        queueHandler.removeCallbacksAndMessages(null);
        isPollStart = false;
    }

    /**
     * Releases the controller, drops decoder and view references, empties the queue and cancels
     * any pending tick.
     */
    public void release() {
        mGiftAnimateController.release();
        mARAnimateDecoder = null;
        mLargeBottomAnimateDecoder = null;
        mLargeTopAnimateDecoder = null;
        mSmallBottomAnimateDecoder = null;
        mSmallTopGiftAnimateDecoder = null;
        mGlAnimationView = null;
        mSmallGiftViewGroup = null;
        if (mIncreData != null && mIncreData.getGiftMessages() != null) {
            mIncreData.getGiftMessages().clear();
        }
        queueHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 验证短时间内收到类似礼物，取最大的礼物
     *
     * @param giftMessages
     */
    private void checkGiftMessages(List<GiftMessage> giftMessages) {
        // Keeps at most two regular gifts, the highest-valued ones, and collects large and AR
        // gifts separately; the drain loop passes a single-element list.
        if (giftMessages == null || giftMessages.isEmpty()) {
            return;
        }
        long myUid = LoginUtil.getUid();
        GiftMessage liveMessageEventBean;
        String doubleHitId;
        // Maps each double-hit id to {lowest, highest} hit count seen in this batch.
        HashMap<String, Integer[]> dHitIdMap = new HashMap<String, Integer[]>();
        // The two display slots that filterShowGif fills or replaces.
        GiftMessage[] giftShowArry = new GiftMessage[2];
        Integer[] hitIdArry;
        long uid;
        int hitNum;
        // Index of the slot to fill or replace next, carried from one filterShowGif call to the
        // next.
        int giftLowIndex = 0;
        ArrayList<GiftMessage> largeGiftList = new ArrayList<GiftMessage>();
        for (Iterator iterator = giftMessages.iterator(); iterator.hasNext(); ) {
            liveMessageEventBean = (GiftMessage) iterator.next();
            // gift types 1 and 2 go to the large gift list
            if (liveMessageEventBean.getGift_type() == AbstractAnimateDecoder.GIFT_TYPE_LARGE ||
                liveMessageEventBean.getGift_type() == AbstractAnimateDecoder.GIFT_TYPE_AR
                ) {
                // Passing a null map means the combo range is not looked up; only an empty
                // double-hit id zeroes it.
                GiftMessage message = getGiftMessageFromMessageEvent(liveMessageEventBean, null, myUid);
                if (message != null) {
                    message.setBussiness(liveMessageEventBean.getBussiness());
                    // Only business value 11 also carries the gesture gift URL and channel id over
                    // to the copy.
                    if (liveMessageEventBean.getBussiness() == 11) {
                        message.setGestureGiftUrl(liveMessageEventBean.getGestureGiftUrl());
                        message.setChannelId(liveMessageEventBean.getChannelId());
                    }
                    largeGiftList.add(message);
                }
                // Large and AR gifts never enter the double-hit map or the display slots.
                continue;
            }

            doubleHitId = liveMessageEventBean.getDouble_hit_id();

            if (!TextUtils.isEmpty(doubleHitId)) {
                hitNum = liveMessageEventBean.getDoubleHit();
                hitIdArry = dHitIdMap.get(doubleHitId);

                // First hit for an id sets both bounds; for hits 3, 5, 2 the entry goes {3,3},
                // {3,5}, {2,5}.
                if (hitIdArry == null) {
                    hitIdArry = new Integer[2];
                    hitIdArry[0] = hitNum;
                    hitIdArry[1] = hitNum;
                    dHitIdMap.put(doubleHitId, hitIdArry);
                } else {
                    if (hitNum > hitIdArry[1]) {
                        hitIdArry[1] = hitNum;
                    } else if (hitNum < hitIdArry[0]) {
                        hitIdArry[0] = hitNum;
                    }
                }

            }

            uid = liveMessageEventBean.getUid();
            // Gifts with uid <= 0 are not placed in a slot, though their hit counts were already
            // recorded above.
            giftLowIndex = filterShowGif(liveMessageEventBean, giftShowArry, giftLowIndex, uid, myUid);
        }

        // Regular gifts go as what 0 and large gifts as what 1, both handled by mHandler on the
        // constructing thread.
        ArrayList<GiftMessage> showGiftArrary = getGiftMessageFromList(giftShowArry, dHitIdMap, myUid);
        if (showGiftArrary != null) {
            mHandler.obtainMessage(0, showGiftArrary).sendToTarget();
        }
        if (largeGiftList.size() > 0) {
            mHandler.obtainMessage(1, largeGiftList).sendToTarget();
        }
    }

    @Nullable
    private GiftMessage getArGiftFromGlobalGiftMessageIfExist(GiftMessage bean, long loginId) {
        // Copies a subset of the bean's fields into a new message and forces its type to AR; combo
        // values are zeroed only when there is no double-hit id.
        GiftMessage giftMessage = new GiftMessage(bean.getGift_id(), bean.getGiftLocalPath());
        giftMessage.setUserName(bean.getUserName());
        giftMessage.setUid(bean.getUid());
        giftMessage.setLevel(bean.getLevel());
        giftMessage.setAvatar(bean.getAvatar());
        giftMessage.setGiftName(bean.getGiftName());
        giftMessage.setClient_order_id(bean.getClient_order_id());
        giftMessage.setAnchorName(bean.getAnchorName());
        giftMessage.setGiverMedalID(bean.getGiverMedalID());
        giftMessage.setGift_type(AbstractAnimateDecoder.GIFT_TYPE_AR);
        if (TextUtils.isEmpty(bean.getDouble_hit_id())) {
            giftMessage.setComboFrom(0);
            giftMessage.setComboTo(0);
        }
        giftMessage.setWeight(bean.getGift_weight());
        return giftMessage;
    }

    /**
     * 根据gifShowArry生成giftMessage列表，并处理连击礼物
     *
     * @param gifShowArry
     * @return
     */
    private ArrayList<GiftMessage> getGiftMessageFromList(GiftMessage[] gifShowArry, HashMap<String, Integer[]> sameHitIdMap, long loginId) {
        ArrayList<GiftMessage> giftMessages = null;
        GiftMessage giftMessage;
        GiftMessage bean;
        // Walks both slots in order, skipping empty ones.
        for (int i = 0; i < gifShowArry.length; i++) {
            bean = gifShowArry[i];
            if (bean != null) {
                giftMessage = getGiftMessageFromMessageEvent(bean, sameHitIdMap, loginId);
                if (giftMessage != null) {
                    if (giftMessages == null) {
                        giftMessages = new ArrayList<GiftMessage>();
                    }
                    giftMessages.add(giftMessage);
                }
            }
        }
        // Null, not an empty list, when both slots are empty; checkGiftMessages relies on this
        // null check.
        return giftMessages;
    }

    private GiftMessage getGiftMessageFromMessageEvent(GiftMessage bean, HashMap<String, Integer[]> sameHitIdMap, long loginId) {
        // Builds a fresh message from the bean's fields instead of reusing the bean.
        GiftMessage giftMessage = new GiftMessage(bean.getGift_id(), bean.getGiftLocalPath());
        giftMessage.setUserName(bean.getUserName());
        giftMessage.setUid(bean.getUid());
        giftMessage.setLevel(bean.getLevel());
        giftMessage.setAvatar(bean.getAvatar());
        giftMessage.setGiftName(bean.getGiftName());
        giftMessage.setClient_order_id(bean.getClient_order_id());
        giftMessage.setAnchorName(bean.getAnchorName());
        giftMessage.setGiverMedalID(bean.getGiverMedalID());
        giftMessage.setGift_type(bean.getGift_type());

        // No double-hit id means no combo, so both ends are 0.
        if (TextUtils.isEmpty(bean.getDouble_hit_id())) {
            giftMessage.setComboFrom(0);
            giftMessage.setComboTo(0);
        } else if (sameHitIdMap != null) {
            giftMessage.setDoublehitId(bean.getDouble_hit_id());
            Integer[] hitIdArry = sameHitIdMap.get(bean.getDouble_hit_id());
            if (hitIdArry != null && hitIdArry.length > 0) {
                // The combo starts at the lowest hit seen for this id and ends at the bean's own
                // count; with map entry {2,5} and doubleHit 5 the range is 2 to 5.
                giftMessage.setComboFrom(hitIdArry[0]);
            } else {
                giftMessage.setComboFrom(bean.getDoubleHit());
            }
            giftMessage.setComboTo(bean.getDoubleHit());
        }

        MLog.info(TAG, "ComboFrom" + giftMessage.getComboFrom());
        MLog.info(TAG, "ComboTo" + giftMessage.getComboTo());

        giftMessage.setWeight(bean.getGift_weight());
        giftMessage.setPopularity_of_gift(bean.getPopularity_of_gift());

        giftMessage.setWhenTypeIsLargeExtendAR(bean.getWhenTypeIsLargeExtendAR());

        giftMessage.setSendAmount(bean.getSendAmount());

        giftMessage.setSendAmountGiftAnimationName(bean.getSendAmountGiftAnimationName());

        return giftMessage;
    }


    /**
     * 比较收到的值，决定显示哪个礼物
     *
     * @param curBean
     * @param gifShowArry [0,1]
     * @return 0-显示在第一个位置 1-在第二个位置
     */
    private int filterShowGif(GiftMessage curBean, GiftMessage[] gifShowArry, int lowIndex, long uid, long myUid) {
        // Invalid senders and null beans leave the slots and the next index unchanged.
        if (uid <= 0 || curBean == null) {
            return lowIndex;
        }

        // A gift sharing a double-hit id with a slot always targets that slot, so one combo never
        // fills both slots.
        for (int i = 0; i < gifShowArry.length; i++) {
            GiftMessage bean = gifShowArry[i];
            if (bean != null && !TextUtils.isEmpty(bean.getDouble_hit_id())) {
                if (bean.getDouble_hit_id().equals(curBean.getDouble_hit_id())) {
                    lowIndex = i;
                    break;
                }
            }
        }

        // Value combines hit count and gift weight through the controller's formula, used for all
        // comparisons here.
        int curMsgBeanValue = GiftAnimateController.computeGiftValue(curBean.getDoubleHit(), curBean.getGift_weight());

        GiftMessage tmpBean = gifShowArry[lowIndex];
        if (tmpBean == null) {
            gifShowArry[lowIndex] = curBean;
        } else {
            int oldLowValue = GiftAnimateController.computeGiftValue(tmpBean.getDoubleHit(), tmpBean.getGift_weight());
            boolean firstBiggerThanSec = giftValueFirstBiggerThanSec(curMsgBeanValue, oldLowValue);
            // The incoming gift replaces an occupied slot only when strictly larger; ties keep the
            // old gift.
            if (!firstBiggerThanSec) {
                return lowIndex;
            }

            gifShowArry[lowIndex] = curBean;
        }

        // 处理另外一个礼物bean
        int nextIndex = (lowIndex + 1) % 2;
        // Returns the index of the lower-valued slot so the next gift competes against the weaker
        // one. Example: slot 0 empty, lowIndex 0, the gift lands in 0 and slot 1 is empty, so 1 is
        // returned. Later, slot 1 holds value 10 and a value-20 gift takes slot 0, so 1 is
        // returned again.
        GiftMessage bean = gifShowArry[nextIndex];
        if (bean == null) {
            MLog.info(TAG, "nextIndex" + nextIndex);
            return nextIndex;
        }

        int newValue = GiftAnimateController.computeGiftValue(bean.getDoubleHit(), bean.getGift_weight());
        boolean firstBiggerThanSec = giftValueFirstBiggerThanSec(newValue, curMsgBeanValue);
        // When the other slot's value is not strictly greater, it becomes the replace target.
        if (!firstBiggerThanSec) {
            MLog.info(TAG, "nextIndex" + nextIndex);
            return nextIndex;
        }
        MLog.info(TAG, "lowIndex" + lowIndex);
        return lowIndex;
    }

    /**
     * 判断值1是否大于值2
     *
     * @param first
     * @param sec
     * @return true 第一个值合法，false 第二个值合法
     */
    private boolean giftValueFirstBiggerThanSec(int first, int sec) {
        // Strict comparison: equal values return false, the same as first being smaller.
        if (first > sec) {
            return true;
        } else if (first < sec) {
            return false;
        } else {
            return false;
        }
    }

    public GiftAnimateController getGiftAnimateController() {
        return mGiftAnimateController;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this processor.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int giftType = msg.what;
            ArrayList<GiftMessage> giftMessages = (ArrayList<GiftMessage>) msg.obj;
            // what 1 carries large and AR gifts through the level split; any other what sends the
            // list unchanged.
            if (giftType == 1) {
                dispatchLargeGiftAnimation(giftMessages);
            } else {
                mGiftAnimateController.sendGift(giftMessages);
            }
        }
    };

}
