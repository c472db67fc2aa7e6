/*
 * Shows large, mount-car style gifts from a MountCarQueue. Targets are kept in mLargeGiftTargets,
 * sorted in ascending gift value. Each non-mp4 target is placed into the view group at a child
 * index worked out from the current child count, the list position and LARGE_GIFT_VIEW_PARTS.
 * Memory usage is reported to the queue when a target is added and taken back when it is
 * dismissed. Local paths ending in ".mp4" play in one shared VideoPlayerView instead, and playback
 * completion goes through the same dismiss listener. The dismiss listener also removes and
 * recycles dismissed targets and notifies the queue. A configuration change while targets are
 * showing clears everything.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.controller.GiftAnimateController;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;
import com.teldafen.mobile.meipai.gift.dispatcher.MountCarQueue;
import com.yy.mobile.util.log.MLog;
import com.yy.transvodplayer.PlayerListener;
import com.yy.transvodplayer.VideoPlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class LiveCarAnimateDecoder extends AbstractAnimateDecoder {
    private static final String TAG = "LiveCarAnimateDecoder";
    /**
     * The number of child views each large target is assumed to take in the group, used to compute
     * child indexes.
     */
    private static int LARGE_GIFT_VIEW_PARTS = 3;
    /**
     * Kept in ascending value order by mTargetValueComparator after every add.
     */
    private ArrayList<GiftTarget> mLargeGiftTargets = new ArrayList<>(10);
    private MountCarQueue mMountCarDispatcher;

    public LiveCarAnimateDecoder(Context context, ViewGroup giftViewGroup, MountCarQueue giftDispatcher) {
        super(context, giftViewGroup);
        this.mMountCarDispatcher = giftDispatcher;
    }

    @Override
    protected float getGiftViewHeight() {
        return mHeight;
    }

    @Override
    public boolean dealWithGiftMessage(GiftMessage giftMessage) {
        return mMountCarDispatcher.receivedGiftMessage(giftMessage);
    }

    @Override
    public boolean dealWithGiftMessage(ArrayList<GiftMessage> giftMessages) {
        return mMountCarDispatcher.receivedGiftMessage(giftMessages);
    }

    @Override
    public void clear() {
        // Recycles every tracked target before the list itself is emptied at the end of the
        // method.
        for (int i = 0; i < mLargeGiftTargets.size(); i++) {
            GiftTarget giftTarget = mLargeGiftTargets.get(i);
            recycleGiftTarget(giftTarget);
        }

        // The player is released, detached and nulled, so the next mp4 gift creates a fresh one.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.release();
            mGiftViewGroup.removeView(mVideoPlayerView);
            mVideoPlayerView = null;
        }

        mLargeGiftTargets.clear();
    }

    @Override
    public void onDisplaySizeChanged(int newWidth, int newHeight) {
        super.onDisplaySizeChanged(newWidth, newHeight);
    }

    private void hiddenWhenConfigRationChanged() {
        // Drops all targets and then tells the queue the image animation was dismissed.
        clear();
        if (null != mMountCarDispatcher) {
            mMountCarDispatcher.callOnGiftImageAnimDismisss();
        }
    }

    @Override
    public int desireGiftMessageType() {
        return GIFT_TYPE_LARGE;
    }

    @Override
    public void onConfigurationChanged(int orientation) {
        super.onConfigurationChanged(orientation);
        // Clears only when at least one large target is tracked.
        if (null != mLargeGiftTargets && (mLargeGiftTargets.size() > 0)) {
            hiddenWhenConfigRationChanged();
        }
    }

    /**
     * 替换根布局后添加礼物
     */
    public void addGiftTargetToGroup(GiftTarget target, ViewGroup rootView) {
        // The current group must also be non-null; only then is it replaced by rootView before the
        // normal add runs.
        if (null == mGiftViewGroup || rootView == null) {
            MLog.info(TAG, "mGiftViewGroup and rootView is null in LiveCarAnimationDecoder", new Object[0]);
            return;
        }
        mGiftViewGroup = rootView;
        addGiftTargetToGroup(target);
    }

    @Override
    public void addGiftTargetToGroup(GiftTarget target) {
        if (null == mGiftViewGroup) {
            MLog.info(TAG, "mGiftViewGroup is null in LiveCarAnimationDecoder", new Object[0]);
            return;
        }

        /** 保证GiftLargeViewParts个view不会被wait跳过 **/
        int baseIndex = mGiftViewGroup.getChildCount() - mLargeGiftTargets.size() * LARGE_GIFT_VIEW_PARTS;
        mLargeGiftTargets.add(target);
        // Sorting happens before the position lookup, so lower-value gifts get lower child
        // indexes.
        Collections.sort(mLargeGiftTargets, mTargetValueComparator);// TODO 从list中获取礼物的价值应该提出来

        int myHeight = target.getGiftImageHeight();
        int myWidth = target.getGiftImageWidth();
        // Centres the image horizontally; in landscape the x position is 0 instead.
        float x = mWidth / 2 - myWidth / 2;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            x = 0;
        }
        // Centres the image vertically within the height that is left after both margins are
        // subtracted.
        float y = (mHeight - marginBottom - marginTop) / 2.0F - myHeight / 2;
        int index = getTargetIndex(target);

        String localPath = target.getGiftMessage().getGiftLocalPath();
        //mp4特显礼物
        if (localPath.endsWith(".mp4")) {
            addMp4GiftTargetToGroup(target);
        } else {
            // Child index example: with baseIndex 2 and list position 1, the target goes in at 2 +
            // 1*3 = 5.
            target.addTo(mContext, mGiftViewGroup, x, y, (baseIndex + index * LARGE_GIFT_VIEW_PARTS), mWidth, GiftTarget.GiftFrom.LARGE, mOrientation == Configuration.ORIENTATION_LANDSCAPE);
            target.setGiftImageDismissListener(mLargeGiftDismissListener);
            // Balanced by reduceMemoryUsage in mLargeGiftDismissListener when the target is
            // dismissed.
            mMountCarDispatcher.addMemoryUsage(target.getMemoryUsage());
        }
        requestAutoInvalidate();
    }

    private void addMp4GiftTargetToGroup(final GiftTarget target) {
        String localPath = target.getGiftMessage().getGiftLocalPath();
        MLog.debug(TAG, "[dev][addMp4GiftTargetToGroup]" + localPath, new Object[0]);
        // The completion listener is set for each play, so it reports the target now playing.
        if (mVideoPlayerView == null) {
            // Created lazily at full size in the current group and reused for later mp4 gifts
            // until clear releases it.
            mVideoPlayerView = new VideoPlayerView(mContext);
            mGiftViewGroup.addView(mVideoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mVideoPlayerView.setListener(new PlayerListener() {
            @Override
            public void onPlayCompletion() {
                mLargeGiftDismissListener.onGiftDismiss(target);
            }
        });
        mVideoPlayerView.play(localPath, 2);
    }

    @Override
    public void addGestureGiftToGroup(GiftTarget target) {
    }

    @Override
    public void addGiftTargetToGroup(ArrayList<GiftTarget> targets) {
        if (null == mGiftViewGroup) {
            return;
        }

        /** 保证GiftLargeViewParts个view不会被wait跳过 **/
        int baseIndex = mGiftViewGroup.getChildCount() - mLargeGiftTargets.size() * LARGE_GIFT_VIEW_PARTS;
        // Sorts the incoming batch, merges it and re-sorts the whole list. baseIndex is taken
        // before the merge, and each position comes from the merged list. Every target here goes
        // through addTo, with no mp4 branch.
        Collections.sort(targets, mTargetValueComparator);// TODO 从list中获取礼物的价值应该提出来
        mLargeGiftTargets.addAll(targets);
        Collections.sort(mLargeGiftTargets, mTargetValueComparator);// 所有目标进行价值排序

        for (int i = 0; i < targets.size(); i++) {
            GiftTarget target = targets.get(i);
            int myHeight = target.getGiftImageHeight();
            int myWidth = target.getGiftImageWidth();
            float x = mWidth / 2 - myWidth / 2;// 有点向右偏
            float y = (mHeight - marginBottom - marginTop) / 2.0F - myHeight / 2;
            int index = getTargetIndex(target);
            target.addTo(mContext, mGiftViewGroup, x, y, (baseIndex + index * LARGE_GIFT_VIEW_PARTS), mWidth, GiftTarget.GiftFrom.LARGE, mOrientation == Configuration.ORIENTATION_LANDSCAPE);
            target.setGiftImageDismissListener(mLargeGiftDismissListener);
            mMountCarDispatcher.addMemoryUsage(target.getMemoryUsage());
        }
        requestAutoInvalidate();
    }

    @Override
    public void doSomeWithGiftTargetByDispatcher(GiftTarget target, GiftMessageDispatcher.DispatcherAttachMessage attachMsg) {
        GiftRule oRule = target.getGiftRule();
        boolean forceShowInCenter = oRule.type == 3
                || oRule.type == 4;
        int addSize = attachMsg != null ? attachMsg.arg1 : -1;
        // Always requests the centred placement.
        randomCreateStartPoint(target, true);
    }

    @Override
    public GiftMessageDispatcher.GiftDispatchMessage checkGiftNeedWatitForDispatch(GiftMessage giftMessage) {
        String theId = giftMessage.getGiftId();
        String localPath = giftMessage.getGiftLocalPath();
        GiftRule oRule = loadGiftRule(theId, localPath, GIFT_RULE, giftMessage);

        GiftMessageDispatcher.GiftDispatchMessage msg = new GiftMessageDispatcher.GiftDispatchMessage();
        msg.rule = oRule;
        // Only rule types 3 or 4 need dispatch; a null rule gives false.
        if (oRule != null &&
                (oRule.type == 3 || oRule.type == 4)) {
            msg.isNeedDispatch = true;
        } else {
            msg.isNeedDispatch = false;
        }
        return msg;
    }

    /**
     * Computes an entry offset inside the rule's showing area, either centred or random and then
     * clamped, and passes it to offsetGiftPath together with the full view size.
     */
    private void randomCreateStartPoint(GiftTarget giftTarget, boolean forceShowInCenter) {
        GiftRule oRule = giftTarget.getGiftRule();
        if (oRule == null) {
            return;
        }

        /** 浮点不太确定会出不出现问题 **/
        // 随机一个整型位置
        Random oRandom = new Random();
        final float FullWidth = mWidth;
        final float FullHeight = getGiftViewHeight();

        /** @Step1: 获取礼物的实际宽和高, 主要获取运动规则下的moving_area，这决定礼物在指定区域的运动**/
        float startX = 0, startY = 0;
        if (oRule.moving_area != null) {
            // moving_area holds fractions of the view size. For example, a width of 1080 with
            // moving_area[0] 0.2 gives startX 216.
            startX = FullWidth * oRule.moving_area[0];
            startY = FullHeight * oRule.moving_area[1];
        }

        /** @Step2: 获取控制显示区域 **/
        float minXPos = 0;
        float minYPos = 0;
        float floatMaxXPos = FullWidth;
        float floatMaxYPos = FullHeight;
        if (oRule.showing_area != null) {
            // showing_area entries 0 to 3 are fractions for the minimum x, minimum y, maximum x
            // and maximum y. Without it, the whole view is used.
            minXPos = FullWidth * oRule.showing_area[0];
            minYPos = FullHeight * oRule.showing_area[1];
            floatMaxXPos = FullWidth * oRule.showing_area[2];
            floatMaxYPos = FullHeight * oRule.showing_area[3];
        }

        /** @Step3: 进入位置生成点 **/
        //没有设置过起始位置的设置默认要居中
        if (!giftTarget.hasInitImagePosition()) {
            // A target with no position set gets one that puts its centre on the origin, so the
            // offsets computed below place the image's centre.
            giftTarget.setGiftImagePosition(-giftTarget.getGiftImageWidth() / 2, -giftTarget.getGiftImageHeight() / 2);
        }

        int currX = -1;
        int currY = -1;

        // 居中
        if (forceShowInCenter) {
            // Example: minX 0, maxX 1080 and startX 216 give currX 0 + (1080 - 216)/2 = 432.
            currX = (int) (minXPos + (floatMaxXPos - startX) / 2);
            currY = (int) (minYPos + (floatMaxYPos - startY) / 2);
        }
        // 随机处
        else {
            final int maxXPos = (int) (floatMaxXPos - startX); // float->int,存在忽略误差
            currX = (int) minXPos;
            // Random.nextInt needs a positive bound, so zero or negative ranges leave the position
            // at the minimum.
            if (maxXPos > 0) {
                currX += oRandom.nextInt(maxXPos);
            }

            final int maxYPos = (int) (floatMaxYPos - startY);
            currY = (int) minYPos;
            if (maxYPos > 0) {
                currY += oRandom.nextInt(maxYPos);
            }

            int left = (int) giftTarget.getGiftImageLeft();
            int right = left + giftTarget.getGiftImageWidth();
            int top = (int) giftTarget.getGiftImageTop();
            int bottom = top + giftTarget.getGiftImageHeight();

            // Moves the offset so the image bounds start no lower than the minimum and end no
            // further than the minimum plus the maximum.
            if (currX + left < minXPos) {
                currX = (int) (minXPos - left);
            } else if (currX + right > minXPos + floatMaxXPos) {
                currX = (int) (minXPos + floatMaxXPos - right);
            }

            if (currY + top < minYPos) {
                currY = (int) (minYPos - top);
            } else if (currY + bottom > minYPos + floatMaxYPos) {
                currY = (int) (minYPos + floatMaxYPos - bottom);
            }
        }

        // In landscape the horizontal offset is forced to 0.
        giftTarget.offsetGiftPath(mOrientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : currX, currY, FullWidth, FullHeight);
    }

    /**
     * 移除回收的礼物目标
     */
    private void removeRecycledGiftTarget() {
        for (int i = 0; i < mLargeGiftTargets.size(); i++) {
            GiftTarget target = mLargeGiftTargets.get(i);
            if (null != target && target.isImageTargetDismiss()) {
                // The mount flag is cleared before the target is recycled.
                target.setMount(false);
                recycleGiftTarget(target);
                // The i-- after removal keeps the element that slides into slot i from being
                // skipped.
                mLargeGiftTargets.remove(i);
                i--;
            }
        }
    }

    /**
     * 获取礼物目标在列表中的index
     */
    private int getTargetIndex(GiftTarget target) {
        if (target == null) {
            return -1;
        }

        for (int i = 0; i < mLargeGiftTargets.size(); i++) {
            GiftTarget listTarget = mLargeGiftTargets.get(i);
            // Matches with equals, so the first equal element decides the index; -1 means the
            // target is not tracked.
            if (listTarget != null && listTarget.equals(target)) {
                return i;
            }
        }

        return -1;
    }

    private Comparator<GiftTarget> mTargetValueComparator = new Comparator<GiftTarget>() {
        @Override
        public int compare(GiftTarget lhs, GiftTarget rhs) {
            GiftMessage msgLhs = lhs.getGiftMessage();
            GiftMessage msgRhs = rhs.getGiftMessage();
            if (msgLhs != null && msgRhs != null) {
                // Ascending by gift value. If either message is null, the pair counts as equal.
                return GiftAnimateController.getGiftValue(msgLhs) - GiftAnimateController.getGiftValue(msgRhs);// 从小到大
            }
            return 0;
        }
    };

    private GiftTarget.GiftImageDismissListener mLargeGiftDismissListener = new GiftTarget.GiftImageDismissListener() {

        @Override
        public void onGiftDismiss(GiftTarget target) {
            if (target != null) {
                // Memory is handed back first, and rule types 3 or 4 also report an empty image
                // player to the queue.
                mMountCarDispatcher.reduceMemoryUsage(target.getMemoryUsage());

                if (target.getType() == 3
                        || target.getType() == 4) {
                    mMountCarDispatcher.callHasEmptyImagePlayer();
                }
            }
            // 最后移除回收的礼物目标
            removeRecycledGiftTarget();

            mMountCarDispatcher.callOnGiftImageAnimDismisss();
        }
    };
}
