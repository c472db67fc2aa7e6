/*
 * Shows egg gifts, several at a time, each placed against a smaller gift that an attach listener
 * finds for its message. Each message is turned into a gift target on a background AsyncTask. Back
 * on the main thread the target is recorded in the egg list, positioned from the little gift, and
 * shown. It is shown as an image in the gift view group, or in one shared video player view when
 * its local path ends with ".mp4". A position listener keeps the egg following the little gift.
 * The dismiss listener, video completion and clear() undo the list and the count that both show
 * paths update.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.callback.OnGiftPositionChangedListener;
import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.transvodplayer.PlayerListener;
import com.yy.transvodplayer.VideoPlayerView;

import java.util.ArrayList;

/**
 * <p>
 * 彩蛋礼物的展示, 支持多个彩蛋同时显示.
 */
public class LiveEggAnimateDecoder extends AbstractAnimateDecoder {
    private static String TAG = "LiveEggAnimateDecoder";
    private ILiveGiftEggAttachListener mListener;

    public LiveEggAnimateDecoder(Context context, ViewGroup mGiftViewGroup) {
        super(context, mGiftViewGroup);
    }

    /**
     * 彩蛋礼物占满整个礼物区域高度(去掉上下边距)
     */
    @Override
    protected float getGiftViewHeight() {
        // Eggs take the whole area height minus the margins, e.g. mHeight 600 with margins 20 and
        // 30 gives 550.
        return mHeight - marginTop - marginBottom;
    }

    // 彩蛋礼物组处理逻辑
    @Override
    public boolean dealWithGiftMessage(GiftMessage giftMessage) {
        // An AsyncTask instance can run only once, so each message gets a new task; the
        // thread-pool executor lets several eggs load in parallel instead of queuing on the serial
        // default.
        LoadGiftResourceTask task = new LoadGiftResourceTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, giftMessage);
        // The message is reported as handled before loading finishes, whether or not an egg is
        // later shown.
        return true;
    }

    /**
     * Stride between the view indices of successive eggs.
     */
    public static int EGG_VIEW_PARTS = 1;
    private final ArrayList<GiftTarget> mEggsList = new ArrayList<>();
    /**
     * Eggs shown and not yet dismissed; both add paths raise it, the dismiss listener lowers it
     * and clear() resets it to zero.
     */
    private int mCurrentEggGiftSize = 0;

    /**
     * 添加礼物到礼物展示区域
     */
    public void addGiftTargetToGroup(final GiftTarget giftTarget, float animLeft, float animTop) {
        mCurrentEggGiftSize++;
        // The index grows with the count, so with a stride of 1 the third egg is inserted at view
        // index 2.
        final int indexPos = EGG_VIEW_PARTS * (mCurrentEggGiftSize -1);
        giftTarget.addTo(mContext, mGiftViewGroup, animLeft, animTop, indexPos, mWidth, GiftTarget.GiftFrom.LIVE_EGG);
        requestAutoInvalidate();
    }

    private ViewGroup.LayoutParams mPlayerLP = null;
    private GiftTarget mPlayingMp4Egg = null;

    private void addMp4GiftTargetToGroup(final GiftTarget giftTarget, float animLeft, float animTop) {
        // The reused player drops the completion of the video it was playing, so that egg is
        // dismissed here.
        if (mPlayingMp4Egg != null) {
            mEggGiftDismissListener.onGiftDismiss(mPlayingMp4Egg);
        }
        // Recorded before playing so the next mp4 egg can dismiss this one.
        mPlayingMp4Egg = giftTarget;
        mCurrentEggGiftSize++;
        String videoPath = giftTarget.getGiftMessage().getGiftLocalPath();
        MLog.debug(TAG, "[zhk][addMp4GiftTargetToGroup]" + videoPath);
        // The player is created once and reused by later mp4 eggs; clear() releases and nulls it,
        // so the next mp4 egg builds a new 300x200 dp one.
        if (mVideoPlayerView == null) {
            mVideoPlayerView = new VideoPlayerView(mContext);
            mPlayerLP = new ViewGroup.LayoutParams(ScreenUtil.getInstance().dip2px(300), ScreenUtil.getInstance().dip2px(200));
            mGiftViewGroup.addView(mVideoPlayerView, mPlayerLP);
        }
        // The listener is replaced on every call so its completion dismisses the egg now playing,
        // not an earlier one.
        mVideoPlayerView.setListener(new PlayerListener() {

            @Override
            public void onPlayCompletion() {
                mPlayingMp4Egg = null;
                mEggGiftDismissListener.onGiftDismiss(giftTarget);
            }
        });
        mVideoPlayerView.setLeft((int) animLeft);
        mVideoPlayerView.setTop((int) animTop);
        mVideoPlayerView.play(videoPath, 0);
    }

    @Override
    public void addGestureGiftToGroup(GiftTarget giftTarget) {
    }

    @Override
    public void clear() {

        // Every recorded egg, shown or not, is recycled before the player is released and the
        // state reset.
        for (int i = 0; i < mEggsList.size(); i++) {
            GiftTarget egg = mEggsList.get(i);
            recycleGiftTarget(egg);
        }
        if (mVideoPlayerView != null) {
            mVideoPlayerView.release();
            mGiftViewGroup.removeView(mVideoPlayerView);
            mVideoPlayerView = null;
        }
        mCurrentEggGiftSize = 0;
        mEggsList.clear();
        mPlayingMp4Egg = null;
    }

    @Override
    public int desireGiftMessageType() {
        return GIFT_TYPE_EGG;
    }

    private class LoadGiftResourceTask extends AsyncTask<GiftMessage, Void, Boolean> {


        private GiftMessage giftEgg;
        private GiftTarget targetEgg;

        public LoadGiftResourceTask() {
        }

        @Override
        protected Boolean doInBackground(GiftMessage... params) {

            // Only the first message passed to execute is handled.
            giftEgg = params[0];
            if (null != giftEgg) {
                // A video egg gets a bare target that only carries its message; nothing is decoded
                // here because the player reads the file.
                if(giftEgg.getGiftLocalPath().endsWith(".mp4")){
                    targetEgg = new GiftImageTarget();
                    targetEgg.setGiftMessage(giftEgg);
                }else {
                    targetEgg = loadGiftImageTarget(giftEgg);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (null != targetEgg) {
                // A loaded egg enters the list even if no little gift is found below, and then
                // stays there until clear() recycles it.
                mEggsList.add(targetEgg);
            }

            if((null != giftEgg) && (null != targetEgg)){
                GiftTarget littleGiftTarget = (null != mListener) ? mListener.findEggTargetAttachOn(giftEgg) : null;
                // The egg is shown only while its little gift exists and has not been dismissed.
                if ((null != littleGiftTarget) && !littleGiftTarget.isImageTargetDismiss()) {
                    littleGiftTarget.setEggTarget(targetEgg);
                    littleGiftTarget.setGiftPositionChangedListener(new OnLittleGiftPositionChangedImpl());
                    // 更新位置点~
                    float[] animRect = updateGiftEggPosition(littleGiftTarget, targetEgg, -1.f, -1.f);
                    // The -1 arguments make the position come from the little gift's current left
                    // and top; null means it vanished meanwhile.
                    if (null != animRect) {
                        if(targetEgg.getGiftMessage().getGiftLocalPath().endsWith(".mp4")){
                            addMp4GiftTargetToGroup(targetEgg, animRect[0], animRect[1]);
                        }else {
                            targetEgg.setGiftImageDismissListener(mEggGiftDismissListener);
                            addGiftTargetToGroup(targetEgg, animRect[0], animRect[1]);
                        }
                    }
                }
            }
        }
    }

    // 更新礼物的位置~
    private float[] updateGiftEggPosition(GiftTarget littleGiftTarget, GiftTarget targetEgg, float updateByX, float updateByY) {
        // Returns {left, top} for the egg, or null when either target is missing or the little
        // gift is dismissed.
        if ((null != littleGiftTarget) && !littleGiftTarget.isImageTargetDismiss() && (null != targetEgg)) {
            final int w = targetEgg.getGiftImageWidth();
            final int h = targetEgg.getGiftImageHeight();
            final GiftRule giftRule = targetEgg.getGiftRule();
            float giftCenter[] = null;
            if (null != giftRule) {
                giftCenter = giftRule.center_position;
            }

            // Offsets of the egg's anchor point from its top-left corner, in pixels:
            // center_position holds fractions of width and height, e.g. {0.25, 0.5} on a 200x100
            // egg gives 50 and 50.
            final int centerIsForWH[] = new int[2];
            float littleGiftLeftTop[] = new float[2];
            // 计算彩蛋的中心点~
            if ((null == giftCenter) || (giftCenter.length != 2)) {
                // Without a valid two-value rule the anchor is the middle, e.g. a 120x80 egg gives
                // 60 and 40.
                centerIsForWH[0] = (w >> 1);
                centerIsForWH[1] = (h >> 1);
            } else {
                // 进行适配，我们中心点使用距离左上点的距离表述~
                centerIsForWH[0] = (int) (giftCenter[0] * w);
                centerIsForWH[1] = (int) (giftCenter[1] * h);
            }

            // Only positive values override, so -1 or 0 falls back to the little gift's current
            // image position.
            littleGiftLeftTop[0] = (updateByX > 0.f) ? updateByX : littleGiftTarget.getGiftImageLeft();
            littleGiftLeftTop[1] = (updateByY > 0.f) ? updateByY : littleGiftTarget.getGiftImageTop();

            // 更新x位置点..
            float resultLeft = DipUtils.dip2px(230.0F) - centerIsForWH[0];
            // The left ignores the little gift: the anchor sits 230 dp from the left edge, e.g.
            // 690 px minus 60 gives 630; an egg whose width plus 2 dp reaches the screen width is
            // pinned to 0.
            if (w + DipUtils.dip2px(2.0F) >= DeviceUtils.getScreenWidth()) {
                resultLeft = 0;
            }
            // Aligns the egg anchor with the little gift's vertical middle, e.g. top 400 and
            // height 80 give 440, minus 50 gives 390.
            float afterUpdateYTop = littleGiftLeftTop[1] + (littleGiftTarget.getGiftImageHeight() >> 1) - centerIsForWH[1];
            return new float[]{resultLeft, afterUpdateYTop};
        }
        return null;
    }





    /**
     * Registered on each little gift carrying an egg, so moving the little gift recomputes the egg
     * position from the passed coordinates.
     */
    private class OnLittleGiftPositionChangedImpl implements OnGiftPositionChangedListener {
        @Override
        public void onChanged(@NonNull GiftTarget littleGiftTarget, @Nullable GiftTarget targetEgg, float updateByX, float updateByY) {
            float[] animRect;
            // 更新位置点~
            animRect = updateGiftEggPosition(littleGiftTarget, targetEgg, updateByX, updateByY);
            if ((null != animRect) && (null != targetEgg)) {
                targetEgg.setGiftImagePosition(animRect[0], animRect[1]);
                // 立即更新一次
                targetEgg.translateGiftImageY(targetEgg.getGiftImageTop());
            }
        }
    }

    /**
     * < Interface > 查找彩蛋需要依附的小礼物
     */
    public interface ILiveGiftEggAttachListener {
        /**
         * Returning null, or a dismissed target, leaves the egg unshown.
         */
        GiftTarget findEggTargetAttachOn(GiftMessage giftMessage);
    }

    /**
     * Shared by image eggs and video eggs; removes the egg, lowers the count and recycles the
     * target.
     */
    private GiftTarget.GiftImageDismissListener mEggGiftDismissListener = new GiftTarget.GiftImageDismissListener() {
        @Override
        public void onGiftDismiss(GiftTarget giftTarget) {
            mEggsList.remove(giftTarget);
            mCurrentEggGiftSize--;
            recycleGiftTarget(giftTarget);
        }
    };

    public int getCurrentEggGiftSize(){
        return mCurrentEggGiftSize;
    }
    /**
     * Must be set before eggs load, otherwise no little gift is found and no egg is shown.
     */
    public void setLiveEggAttachListener(ILiveGiftEggAttachListener listener) {
        mListener = listener;
    }

}
