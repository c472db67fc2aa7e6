/*
 * Routes incoming gift messages to animation decoders under a heap-based memory budget and a
 * single shared "player free" flag. Messages wait in a priority queue ordered by gift value. Each
 * receive call, and each animation-dismiss callback, starts a background task while the queue is
 * non-empty and the tracked usage is under the budget. On a worker thread the task polls messages,
 * asks the listener for a decoder, and lets that decoder decide whether to dispatch and build a
 * target. Messages that need the busy player are put back once the loop ends. On the main thread
 * the task then shows any attached AR extension and hands each decoder the targets it produced.
 */
package com.teldafen.mobile.meipai.gift.dispatcher;

import android.os.AsyncTask;

import com.teldafen.mobile.meipai.gift.ARGiftManager;
import com.teldafen.mobile.meipai.gift.animation.decoder.INGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveARAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftARTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.controller.GiftAnimateController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 礼物调度路由
 */
public class GiftMessageDispatcher implements IGiftMessageDispatcher{

    private static final String TAG = "GiftMessageDispatcher";


    /**
     * Computed once when the class loads. For a 256 MB max heap, 20% is about 51.2 MB, and
     * dividing by 4 gives a budget of roughly 12.8 MB.
     */
    private static final long MAX_GIFT_SIZE = (long) (Runtime.getRuntime().maxMemory() * 0.2f) / 4;// 礼物动画同时占用的最大上限，按虚拟机堆内存的20%除以4计算

    /**
     * Volatile, with every read and write of this class going through synchronized accessors. That
     * way the compound updates in addMemoryUsage and reduceMemoryUsage are atomic.
     */
    private  volatile long mCurrentGiftSize = 0; //当前礼物动画占用的内存大小

    /**
     * Starts true. A dispatch pass sets it false when it claims the player.
     * callHasEmptyImagePlayer, clear, and the failure paths in the task set it back to true.
     */
    private volatile boolean mHasEmptyImagePlayer = true;//是否有空余的播放器Player

    /**
     * Ordered by gift value, highest first, so poll() always returns the most valuable waiting
     * message.
     */
    private PriorityBlockingQueue<GiftMessage> mLargeGiftMessages;

    private IGiftDispatcherListener mListener;

    public GiftMessageDispatcher(IGiftDispatcherListener listener){
        // Initial capacity 10, growing as needed. The comparator below defines the order.
        this.mLargeGiftMessages = new PriorityBlockingQueue<GiftMessage>(10, new Comparator<GiftMessage>() {
            @Override
            public int compare(GiftMessage lhs, GiftMessage rhs) {
                // Subtracting lhs from rhs reverses the natural order. For example, with values 5
                // and 20, compare(msg5, msg20) returns 15, which places the 20-value message
                // ahead.
                return GiftAnimateController.getGiftValue(rhs) - GiftAnimateController.getGiftValue(lhs);
            }
        });


        mListener = listener;
    }

    /**
     * arg1 carries the index the target will take in the pass's target list, which is the list
     * size just before it is added. The third loaded target in a pass gets 2.
     */
    public static class DispatcherAttachMessage {
        public int arg1;
    }
    /**
     * A decoder returns this from its check, and a null result means the message is skipped.
     * isNeedDispatch marks a message that needs the single player slot. The rule is passed on to
     * loadGiftImageTarget.
     */
    public static class GiftDispatchMessage {
        /**
         * 是否需要派发
         */
        public boolean isNeedDispatch;
        /**
         * 礼物规则
         */
        public GiftRule rule;
    }

    /**
     * Supplies the decoder for each message. A null decoder causes the task to drop that message
     * from the queue without requeuing it.
     */
    public interface IGiftDispatcherListener {
        /**
         * 通过礼物消息获取对应礼物解析器（可以是null）
         */
        public INGiftAnimateDecoder findDecoderDealGiftMessage(GiftMessage giftMessage);
    }

    @Override
    public boolean receivedGiftMessage(GiftMessage giftMessage) {
        // A null message is ignored, but a dispatch attempt still runs. So calling with null
        // retries anything already waiting.
        if(giftMessage != null ){
            mLargeGiftMessages.add(giftMessage);
        }
        doLargeGiftAnimation();
        return true;
    }

    @Override
    public boolean receivedGiftMessage(ArrayList<GiftMessage> giftMessage) {
        // A null list is ignored in the same way, and a dispatch attempt still follows.
        if( giftMessage != null) {
            mLargeGiftMessages.addAll(giftMessage);

        }
        doLargeGiftAnimation();
        return true;
    }

    @Override
    public void callOnGiftImageAnimDismisss() {
        doLargeGiftAnimation();
    }

    @Override
    public INGiftAnimateDecoder findDecoderDealGiftMessage(GiftMessage giftMessage) {
        // Returns null when no listener is set, which makes every message polled in that state
        // disappear from the queue.
        return mListener != null ? mListener.findDecoderDealGiftMessage(giftMessage) : null;
    }

    @Override
    public void clear(){
        // Resets the memory count, drops every queued message, and marks the player free. The next
        // receive then starts from an empty state.
        setMemorySizeZero();
        mLargeGiftMessages.clear();
        callHasEmptyImagePlayer();
    }

    @Override
    public void release(){
        clear();
    }

    /**
     * Uses a strict comparison, so usage exactly equal to the budget blocks dispatch.
     */
    public synchronized boolean isCurrentStateSatisfyDispatch(){
        return mCurrentGiftSize < MAX_GIFT_SIZE;
    }

    public synchronized long getMemoryUsage() {
        return mCurrentGiftSize;
    }

    public synchronized void addMemoryUsage(long i) {
        mCurrentGiftSize += i;
    }

    public synchronized void reduceMemoryUsage(long i) {
        mCurrentGiftSize -= i;
    }

    public synchronized void setMemorySizeZero() {
        mCurrentGiftSize = 0;
    }

    public synchronized void callHasEmptyImagePlayer(){
        mHasEmptyImagePlayer = true;
    }

    public synchronized boolean isHasEmptyImagePlayer(){
        return mHasEmptyImagePlayer;
    }

    public synchronized void setHasEmptyImagePlayer(boolean isHasImagePlayer){
        mHasEmptyImagePlayer = isHasImagePlayer;
    }

    /**
     * Starts a new task on every qualifying call, so several calls can each launch one. The empty
     * array argument is not read by doInBackground.
     */
    private void doLargeGiftAnimation() {
        if (mLargeGiftMessages.size() > 0 && isCurrentStateSatisfyDispatch()) {
            try {
                // Any failure to start the task is swallowed. The messages stay queued and are
                // picked up by the next receive or dismiss call.
                new LoadGiftResourceTask().execute(new GiftMessage[0]);
            } catch (Throwable e) {
                // 任务启动失败时忽略，等待下次派发
            }
        }
    }

    private class LoadGiftResourceTask extends AsyncTask<GiftMessage, Void, Boolean> {


        /**
         * Written at the end of doInBackground and read in onPostExecute. AsyncTask makes the
         * background writes visible on the main thread.
         */
        private ArrayList<GiftTarget> largeGiftTargets;

        /**
         * Holds the decoder of the most recently handled target. onPostExecute uses it only as a
         * sign that at least one target exists.
         */
        private INGiftAnimateDecoder iGiftDecoder;
        /**
         * Keyed by reference identity, so two targets that compare equal with equals() still map
         * to their own decoders.
         */
        private final IdentityHashMap<GiftTarget, INGiftAnimateDecoder> targetDecoders = new IdentityHashMap<>();
        /**
         * Reset at the start of each pass, so an AR extension from an earlier run of this task is
         * never shown again.
         */
        private GiftMessage whenTypeIsLargeExtendAR;

        public LoadGiftResourceTask(){}

        @Override
        protected Boolean doInBackground(GiftMessage... params) {
            MLog.info(TAG, "doInBackground" + Thread.currentThread().getName());
            whenTypeIsLargeExtendAR = null;
            ArrayList<GiftTarget> giftImageTargets = null;
            ArrayList<GiftMessage> heldBackMessages = null;
            long index = 0;
            // A local snapshot of the player flag, cleared once a message claims the player. As a
            // result, at most one player-needing message starts per pass.
            boolean isHasEmptyImagePlayer = isHasEmptyImagePlayer();
            // index stays 0, so the loop runs until the queue empties or the tracked usage reaches
            // the budget.
            while (!mLargeGiftMessages.isEmpty() && getMemoryUsage() + index < MAX_GIFT_SIZE) {
                GiftMessage giftMessage = mLargeGiftMessages.poll();
                INGiftAnimateDecoder giftDecoder = findDecoderDealGiftMessage(giftMessage);
                if(giftDecoder != null) {
                    GiftDispatchMessage getDispartherMessage = giftDecoder.checkGiftNeedWatitForDispatch(giftMessage);
                    if( getDispartherMessage != null ) {
                        boolean hasLoadResourceFailed = false;

                        //集赞姿势 单独处理
                        if( giftMessage != null && giftMessage.getBussiness() == 11 ) {
                            if(giftMessage.getGestureGiftUrl().isEmpty()) {
                                MLog.info(TAG, "gift.getGestureGiftUrl().isEmpty()");
                                callHasEmptyImagePlayer();//说明加载资源出了问题
                                continue;
                            } else if ( !isHasEmptyImagePlayer) {
                                if( heldBackMessages == null) {
                                    heldBackMessages = new ArrayList<>();
                                }
                                heldBackMessages.add(giftMessage);
                                continue;
                            }
                            if(giftImageTargets == null) {
                                giftImageTargets = new ArrayList<>();
                            }
                            isHasEmptyImagePlayer = false;
                            iGiftDecoder = giftDecoder;
                            setHasEmptyImagePlayer(false);
                            GiftTarget giftImageTarget = new GiftImageTarget();
                            giftImageTarget.setGiftMessage(giftMessage);
                            giftImageTargets.add(giftImageTarget);
                            targetDecoders.put(giftImageTarget, giftDecoder);
                            continue;
                        }
                        // 礼物视频
                        else if(giftMessage != null  && giftMessage.getGiftLocalPath() != null &&
                                giftMessage.getGiftLocalPath().endsWith(".mp4")) {
                            MLog.debug(TAG, "mLargeGiftMessages.size" + mLargeGiftMessages.size());
                            if (!isHasEmptyImagePlayer) {
                                if (heldBackMessages == null) {
                                    heldBackMessages = new ArrayList<>();
                                }
                                heldBackMessages.add(giftMessage);
                                continue;
                            }
                            if (giftImageTargets == null) {
                                giftImageTargets = new ArrayList<>();
                            }
                            isHasEmptyImagePlayer = false;
                            iGiftDecoder = giftDecoder;
                            setHasEmptyImagePlayer(false);
                            GiftTarget giftImageTarget = new GiftImageTarget();
                            giftImageTarget.setGiftMessage(giftMessage);
                            giftImageTarget.setType(5);
                            giftImageTargets.add(giftImageTarget);
                            targetDecoders.put(giftImageTarget, giftDecoder);
                            continue;
                        } else {
                            // For the other messages, only those flagged isNeedDispatch compete
                            // for the player. Losers are held back and skip loading.
                            if (getDispartherMessage.isNeedDispatch) {
                                if (isHasEmptyImagePlayer) {
                                    isHasEmptyImagePlayer = false;
                                    setHasEmptyImagePlayer(isHasEmptyImagePlayer);
                                } else {
                                    if (heldBackMessages == null) {
                                        heldBackMessages = new ArrayList<GiftMessage>();
                                    }
                                    heldBackMessages.add(giftMessage);
                                    hasLoadResourceFailed = true;
                                }
                            }
                        }
                        if(!hasLoadResourceFailed) {
                            if (giftImageTargets == null) {
                                giftImageTargets = new ArrayList<>();
                            }
                            // The decoder of each target is recorded, and onPostExecute hands
                            // each decoder its own targets.
                            iGiftDecoder = giftDecoder;
                            // The decoder builds the target from the message and rule. A null
                            // result counts as a load failure.
                            GiftTarget target = giftDecoder.loadGiftImageTarget(giftMessage, getDispartherMessage.rule);
                            if (target != null) {
                                // Kept from the last loaded target that has one, so onPostExecute
                                // shows that AR extension.
                                if (giftMessage.getWhenTypeIsLargeExtendAR() != null) {
                                    whenTypeIsLargeExtendAR = giftMessage.getWhenTypeIsLargeExtendAR();
                                }
                                DispatcherAttachMessage dispatcherAttachMessage = new DispatcherAttachMessage();
                                // Records the index this target will get in giftImageTargets. The
                                // decoder can then act on it before it is added.
                                dispatcherAttachMessage.arg1 = giftImageTargets.size();
                                iGiftDecoder.doSomeWithGiftTargetByDispatcher(target, dispatcherAttachMessage);
                                giftImageTargets.add(target);
                                targetDecoders.put(target, giftDecoder);

                                //AR大礼物
                                if( giftMessage.getWhenTypeIsLargeExtendAR() !=null
                                        && giftMessage.getWhenTypeIsLargeExtendAR().getGift_type() ==7
                                        && ( (IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()
                                        ) {
                                    String arResPath = giftMessage.getWhenTypeIsLargeExtendAR().getResource_ar();
                                    MLog.info(TAG, "arResPath = " + arResPath);
                                    ARGiftManager.Holder.manager.startGift(giftMessage.getGiftId(), arResPath);
                                }

                            } else {
                                // A failed load releases the player only when this message had
                                // claimed it. Otherwise the flag would stay false and block later
                                // player-needing messages.
                                if (getDispartherMessage.isNeedDispatch) {
                                     callHasEmptyImagePlayer();//说明加载资源出了问题
                                }
                            }
                        }
                    }
                }
            }
            // Held-back messages are requeued only after the loop. Re-adding them inside it would
            // let poll() return them again and keep the loop from ever emptying the queue.
            if (heldBackMessages != null) {
                mLargeGiftMessages.addAll(heldBackMessages);
            }
            largeGiftTargets = giftImageTargets;
            MLog.info(TAG, "doInBackground end");
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            //如果需要，开启礼物带出的ar道具动画
            showARWithLargeGift();

            if(largeGiftTargets != null && iGiftDecoder != null) {
                MLog.info(TAG, "onPostExecute by GiftDecoder do run animation");
                LinkedHashMap<INGiftAnimateDecoder, ArrayList<GiftTarget>> groups = new LinkedHashMap<>();
                for (GiftTarget target : largeGiftTargets) {
                    INGiftAnimateDecoder decoder = targetDecoders.get(target);
                    ArrayList<GiftTarget> group = groups.get(decoder);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(decoder, group);
                    }
                    group.add(target);
                }
                for (Map.Entry<INGiftAnimateDecoder, ArrayList<GiftTarget>> entry : groups.entrySet()) {
                    entry.getKey().addGiftTargetToGroup(entry.getValue());
                }
            }
        }

        /**
         * Requires the listener to return a LiveARAnimateDecoder for the extension message,
         * because the result is cast to that type. The extension is added only if that decoder's
         * check returns a non-null dispatch message.
         */
        private void showARWithLargeGift() {

            //查看并添加ar
            if(null != whenTypeIsLargeExtendAR) {
                LiveARAnimateDecoder arAnimateDecoder =
                        (LiveARAnimateDecoder)findDecoderDealGiftMessage(whenTypeIsLargeExtendAR);
                if(null != arAnimateDecoder) {
                    GiftDispatchMessage dispartherMessageWithARExtend =
                            arAnimateDecoder.checkGiftNeedWatitForDispatch(whenTypeIsLargeExtendAR);
                    if (null != dispartherMessageWithARExtend) {
                        GiftARTarget extendGiftARTarget = new GiftARTarget(false);
                        // The AR target takes its material path from the extension message's local
                        // path and its rule from the decoder's check result.
                        extendGiftARTarget.setARMaterialPath(whenTypeIsLargeExtendAR.getGiftLocalPath());
                        extendGiftARTarget.setGiftRule(dispartherMessageWithARExtend.rule);
                        arAnimateDecoder.addGiftTargetToGroup(extendGiftARTarget);
                    }
                }
            }
        }
    }
}
