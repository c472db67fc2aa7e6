/*
 * Shows large gift animations over a gift view group, handing incoming messages to a dispatcher
 * and rendering each batch it returns along one of three paths. Business 11 messages download and
 * play an SVGA animation once, local paths ending in ".mp4" play in a full-size video view, and
 * all others become GiftTarget images centred in the visible area. Targets from every batch are
 * tracked in mLargeGiftTargets in ascending gift value, and image targets are inserted into the
 * group by that order. Whenever a path finishes, dismissed targets are recycled and the dispatcher
 * is told so it can send the next gift, while clear() tears all three paths down.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder.sub;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.controller.GiftAnimateController;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher;
import com.teldafen.mobile.meipai.gift.dispatcher.MountCarQueue;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;
import com.yy.transvodplayer.PlayerListener;
import com.yy.transvodplayer.VideoPlayerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * 大型动效解编码器
 */
public abstract class LiveLargeAnimateDecoder extends AbstractAnimateDecoder {

    private static final String TAG = "LiveLargeAnimateDecoder";

    /**
     * Number of group children one tracked target is counted as occupying; addGiftTargetToGroup
     * multiplies list positions by it to find the child index where a new image target's views go.
     */
    private static int LARGE_GIFT_VIEW_PARTS = 3; //组成一个large view的子view数

    /**
     * Holds every target of every batch, including gesture and mp4 ones, sorted by gift value; an
     * entry leaves only when isImageTargetDismiss() reports true, or on clear().
     */
    private ArrayList<GiftTarget> mLargeGiftTargets = new ArrayList<>(10);
    private GiftMessageDispatcher mGiftMessageDispatcher;

    //for svga
    private FrameLayout mSvgaPlayerContainer = null;
    /**
     * One SVGA view is reused for every gesture gift; it and its container are created together on
     * first use and are never detached by clear().
     */
    private SVGAImageView mCurrentSvgaImageView = null;
    private SVGAParser mSVGAParser;
    /**
     * Reused for every parse; clear() nulls it so the next gesture gift builds a fresh callback.
     */
    private SVGAParser.ParseCompletion parseCompletion = null;


    public LiveLargeAnimateDecoder(Context context, ViewGroup viewGroup, GiftMessageDispatcher dispatcher) {
        super(context, viewGroup);
        mGiftMessageDispatcher = dispatcher;
    }

    @Override
    protected float getGiftViewHeight() {
        return mHeight;
    }

    @Override
    public boolean dealWithGiftMessage(GiftMessage giftMessage) {
        return mGiftMessageDispatcher.receivedGiftMessage(giftMessage);
    }

    @Override
    public boolean dealWithGiftMessage(ArrayList<GiftMessage> giftMessages) {
        return mGiftMessageDispatcher.receivedGiftMessage(giftMessages);
    }

    @Override
    public void clear() {
        //clear initial gift
        for (int i = 0; i < mLargeGiftTargets.size(); i++) {
            // Each tracked target goes through recycleGiftTarget before the list is emptied, so
            // none is left out of recycling.
            GiftTarget target = mLargeGiftTargets.get(i);
            recycleGiftTarget(target);
        }
        mLargeGiftTargets.clear();

        // The SVGA view stays attached for reuse; it is only hidden if it still reports animating
        // after being stopped, and the completion handler makes it visible again.
        if (mCurrentSvgaImageView != null) {
            mCurrentSvgaImageView.stopAnimation(true);
            mCurrentSvgaImageView.removeCallbacks(null);
            if (mCurrentSvgaImageView.isAnimating()) {
                mCurrentSvgaImageView.setVisibility(View.INVISIBLE);
            }
        }

        // The player is released, detached and nulled, so the next mp4 gift creates a new view and
        // registers its completion listener again.
        if (mVideoPlayerView != null) {
            // 释放播放器
            mVideoPlayerView.release();
            mGiftViewGroup.removeView(mVideoPlayerView);
            mVideoPlayerView = null;
        }

        parseCompletion = null;
    }

    @Override
    public int desireGiftMessageType() {
        return GIFT_TYPE_LARGE;
    }

    @Override
    public void addGestureGiftToGroup(GiftTarget giftTarget) {
        MLog.info(TAG, "addGestureGiftToGroup", new Object[0]);
        // Lazy setup: the container is inflated without a parent, then added to fill the group,
        // and the SVGA view goes inside it.
        if (mSvgaPlayerContainer == null) {
            mSvgaPlayerContainer = (FrameLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.meipai_gesture_svga_layout, null);
            mGiftViewGroup.addView(mSvgaPlayerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mCurrentSvgaImageView = new SVGAImageView(mContext);
            mSvgaPlayerContainer.addView(mCurrentSvgaImageView);
        }

        if (mSVGAParser == null) {
            mSVGAParser = new SVGAParser(mContext);
        }

        if (parseCompletion == null) {
            // On a successful parse the entity is wrapped in a drawable and played with one loop,
            // so onFinished fires after a single pass.
            parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                    mCurrentSvgaImageView.setImageDrawable(drawable);
                    mCurrentSvgaImageView.setLoops(1);
                    mCurrentSvgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            MLog.info(TAG, "SVGAParser.ParseCompletion() is onFinished", new Object[0]);
                            mCurrentSvgaImageView.stopAnimation(true);
                            mCurrentSvgaImageView.removeCallbacks(null);

                            // The same three steps, in the same order, follow video completion:
                            // mark the player free, drop dismissed targets, then ask for the next
                            // gift.
                            mGiftMessageDispatcher.callHasEmptyImagePlayer();
                            removeRecycledGiftTarget();
                            mGiftMessageDispatcher.callOnGiftImageAnimDismisss();
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });

                    MLog.info(TAG, "mCurrentSvgaImageView.startAnimation()", new Object[0]);

                    // Visibility is restored here because clear() may have hidden the view while
                    // it was animating.
                    if (mCurrentSvgaImageView.getVisibility() != View.VISIBLE) {
                        mCurrentSvgaImageView.setVisibility(View.VISIBLE);
                    }
                    mCurrentSvgaImageView.startAnimation();

                }

                // A parse error sends nothing to the dispatcher, so no finish notification follows
                // for that gift.
                @Override
                public void onError() {

                }
            };
        }

        // A malformed URL is only logged; nothing is parsed, so onFinished never runs for this
        // gift.
        try {
            mSVGAParser.parse(new URL(giftTarget.getGiftMessage().getGestureGiftUrl()), parseCompletion);
        } catch (MalformedURLException e) {
            MLog.info(TAG, e.toString(), new Object[0]);
        }
    }

    private void addMp4GiftTargetToGroup(GiftTarget giftTarget) {
        String giftLocalPath = giftTarget.getGiftMessage().getGiftLocalPath();

        MLog.debug(TAG, "[jdoe][addMp4GiftTargetToGroup]" + giftLocalPath);

        // The player is created once, filling the group, and its listener is registered only at
        // creation time.
        if (mVideoPlayerView == null) {
            mVideoPlayerView = new VideoPlayerView(mContext);
            mGiftViewGroup.addView(mVideoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 设置播放状态监听
            mVideoPlayerView.setListener(new PlayerListener() {

                /**
                 * 播放器播放完成回调
                 */
                public void onPlayCompletion() {

                    MLog.debug(TAG, "[jdoe][onPlayCompletion]");

                    // 和onGiftDismiss 后的工作保持一致
                    mGiftMessageDispatcher.callHasEmptyImagePlayer();
                    removeRecycledGiftTarget();
                    mGiftMessageDispatcher.callOnGiftImageAnimDismisss();
                }
            });
        }
        mVideoPlayerView.play(giftLocalPath, 2);
    }

    @Override
    public void addGiftTargetToGroup(ArrayList<GiftTarget> giftTargetList) {
        // Without a group nothing is tracked or drawn and the batch is dropped.
        if (null == mGiftViewGroup) {
            return;
        }
        // 大型礼物区域整体在整个礼物topview总体的位置
        int baseIndexPos = mGiftViewGroup.getChildCount() - mLargeGiftTargets.size() * LARGE_GIFT_VIEW_PARTS;
        //add into tree group
        Collections.sort(giftTargetList, mTargetValueComparator);

        // baseIndexPos was taken before this merge, as the child count minus three per tracked
        // target; e.g. 10 children and 2 tracked targets give 4, the index of the first large-gift
        // child.
        mLargeGiftTargets.addAll(giftTargetList);
        // Re-sorting the merged list lets getTargetIndex return each new target's value rank among
        // everything tracked; Collections.sort is stable, so equal values keep insertion order.
        Collections.sort(mLargeGiftTargets, mTargetValueComparator);

        // One gesture gift in the batch turns off auto-invalidation for the whole batch, as the
        // SVGA view draws itself.
        boolean isNeedAutoInvalidate = true;

        for (int i = 0; i < giftTargetList.size(); i++) {
            GiftTarget giftTarget = giftTargetList.get(i);

            MLog.debug(TAG, "[jdoe][addGiftTargetToGroup] " + giftTarget.getGiftMessage().getGiftLocalPath());
            // Gesture gifts are marked with state 4 and go to SVGA playback with none of the image
            // setup below.
            if (giftTarget.getGiftMessage().getBussiness() == 11) {
                giftTarget.setmCurrentState(4);
                isNeedAutoInvalidate = false;
                addGestureGiftToGroup(giftTarget);
            } else {
                // Business 1001 only posts a user-in broadcast event with the sender and anchor
                // names, then still renders normally below.
                if (giftTarget.getGiftMessage().getBussiness() == 1001) {
                    EventMountCarUserIn cgStreamLight = new EventMountCarUserIn();
                    cgStreamLight.setType(MountCarQueue.USER_GIFT_EGG_BROADCAST);
                    UserIn uinfo = new UserIn();
                    uinfo.setNick(giftTarget.getGiftMessage().getUserName());
                    uinfo.setExtendsInfo("GiftEggTaskNameKey", giftTarget.getGiftMessage().getAnchorName());
                    cgStreamLight.setUser(uinfo);
                    RxBus.getDefault().post(cgStreamLight);
                }

                // The suffix test is case-sensitive, so a ".MP4" path goes down the image branch.
                if (giftTarget.getGiftMessage().getGiftLocalPath().endsWith(".mp4")) {
                    addMp4GiftTargetToGroup(giftTarget);
                } else {
                    //large gift get the origin size
                    int orginHeight = giftTarget.getGiftImageHeight();
                    int orginWidth = giftTarget.getGiftImageWidth();
                    //offset to center
                    float targetX = mWidth / 2 - orginWidth / 2;
                    // Centring: orginWidth / 2 is integer division. With mWidth 1080 and width
                    // 400, targetX is 540 - 200 = 340; with mHeight 1600, margins 200 and 100 and
                    // height 300, targetY is 1300 / 2 - 150 = 500.
                    float targetY;
                    // 将大型礼物显示到可视化位置中部，通过Y坐标中去掉底部和顶部margin值
                    targetY = (mHeight - marginBottom - marginTop) / 2.0F - orginHeight / 2;
                    // Child index is baseIndexPos + 3 × rank; with base 4 and rank 1 the target is
                    // added at 7, so children follow value order.
                    int tagIndexInLargeGiftList = getTargetIndex(giftTarget);
                    giftTarget.addTo(mContext, mGiftViewGroup,
                            targetX, targetY, baseIndexPos + tagIndexInLargeGiftList * LARGE_GIFT_VIEW_PARTS, mWidth,
                            GiftTarget.GiftFrom.LARGE, mOrientation == Configuration.ORIENTATION_LANDSCAPE);
                    // Only image targets get this listener and have memory usage added just below;
                    // the listener subtracts the same amount on dismiss.
                    giftTarget.setGiftImageDismissListener(mLargeGiftDismissListener);

                    //save the memory usage
                    mGiftMessageDispatcher.addMemoryUsage(giftTarget.getMemoryUsage());
                }
            }
        }

        if (isNeedAutoInvalidate) {
            requestAutoInvalidate();
        }
    }

    @Override
    public void doSomeWithGiftTargetByDispatcher(GiftTarget giftTarget, GiftMessageDispatcher.DispatcherAttachMessage attachMessage) {
        GiftRule rule = giftTarget.getGiftRule();
        // Rule types 3 and 4 are always centred; residueCount is -1 when no attach message is
        // given, which sends the other types down the random path.
        boolean isLocationAtCanter = rule.type == 3 || rule.type == 4;
        // && binds tighter than ||: centre if the type is 3 or 4, or if no targets are tracked and
        // exactly zero remain.
        int residueCount = attachMessage != null ? attachMessage.arg1 : -1;
        //if there is no more gift target in large target list
        //or current large gift can move anywhere, don't care about the location of others
        //randomly create initial point
        randomCreateStartPoint(giftTarget, isLocationAtCanter || mLargeGiftTargets.size() == 0 && residueCount == 0);
    }

    @Override
    public GiftMessageDispatcher.GiftDispatchMessage checkGiftNeedWatitForDispatch(GiftMessage giftMessage) {
        String giftId = giftMessage.getGiftId();
        String giftPath = giftMessage.getGiftLocalPath();
        // GIFT_RULE is passed to loadGiftRule; the message is returned even when the rule is null,
        // with dispatch off.
        GiftRule rule = loadGiftRule(giftId, giftPath, GIFT_RULE, giftMessage);
        GiftMessageDispatcher.GiftDispatchMessage dispatchMessage = new GiftMessageDispatcher.GiftDispatchMessage();
        dispatchMessage.rule = rule;
        //锁定位置的动效 需要加入到派发的队列中去
        if (rule != null && (rule.type == 3 ||
                rule.type == 4)) {
            // Only the locked-position types 3 and 4 are queued by the dispatcher; all others skip
            // it.
            dispatchMessage.isNeedDispatch = true;
        } else {
            dispatchMessage.isNeedDispatch = false;
        }
        return dispatchMessage;
    }

    /**
     * 根据礼物规则生成动效的起始位置
     *
     * @param giftTarget 礼物目标
     * @param putOnMid   是否放在正中央
     */
    private void randomCreateStartPoint(GiftTarget giftTarget, boolean putOnMid) {
        GiftRule rule = giftTarget.getGiftRule();
        // Without a rule the target's path is left unchanged.
        if (rule == null) {
            return;
        }

        Random random = new Random();
        float contentWidth = mWidth;
        float contentHeight = getGiftViewHeight();

        float moveWidth = 0;
        float moveHeight = 0;
        // moving_area holds fractions of the content size, [0] for width and [1] for height; with
        // content 1000 and 0.5, moveWidth is 500.
        if (rule.moving_area != null) {
            moveWidth = contentWidth * rule.moving_area[0];
            moveHeight = contentHeight * rule.moving_area[1];
        }

        float showingX = 0;
        float showingY = 0;
        float showingWidth = contentWidth;
        float showingHeight = contentHeight;
        // showing_area holds x, y, width and height fractions; without it the whole content area
        // is used. With content 1000 and values 0.1 and 0.8, showingX is 100 and showingWidth 800.
        if (rule.showing_area != null) {
            showingX = contentWidth * rule.showing_area[0];
            showingY = contentHeight * rule.showing_area[1];
            showingWidth = contentWidth * rule.showing_area[2];
            showingHeight = contentHeight * rule.showing_area[3];
        }

        //make sure target origin location has been initialled
        if (!giftTarget.hasInitImagePosition()) {
            // An image that has no position yet is placed centred on the origin; a 200×100 image
            // gets (-100, -50).
            giftTarget.setGiftImagePosition(-giftTarget.getGiftImageWidth() / 2, -giftTarget.getGiftImageHeight() / 2);
        }

        int offsetX;
        int offsetY;

        // Centred offset: (800 - 500) / 2 + 100 = 250 with the numbers above.
        if (putOnMid) {
            offsetX = (int) ((showingWidth - moveWidth) / 2 + showingX);
            offsetY = (int) ((showingHeight - moveHeight) / 2 + showingY);
        } else {
            // Random offset lies in showingX plus [0, showingWidth - moveWidth); 800 - 500 gives
            // 100 to 399, and a range of zero or less gives exactly showingX.
            offsetX = (int) (showingWidth - moveWidth);
            offsetX = (int) showingX + (offsetX > 0 ? random.nextInt(offsetX) : 0);

            offsetY = (int) (showingHeight - moveHeight);
            offsetY = (int) showingY + (offsetY > 0 ? random.nextInt(offsetY) : 0);

            int gifLeft = (int) giftTarget.getGiftImageLeft();
            int gifRight = gifLeft + giftTarget.getGiftImageWidth();

            int gifTop = (int) giftTarget.getGiftImageTop();
            int gifBottom = gifTop + giftTarget.getGiftImageHeight();

            // Clamping keeps the image edges inside the showing area. With gifLeft -100 and width
            // 200, offsetX 100 puts the left edge at 0, below 100, so offsetX becomes 200. When
            // the image is wider than the area, the left edge check wins.
            if (offsetX + gifLeft < showingX) {
                offsetX = (int) (showingX - gifLeft);
            } else if (offsetX + gifRight > showingX + showingWidth) {
                offsetX = (int) (showingX + showingWidth - gifRight);
            }

            if (offsetY + gifTop < showingY) {
                offsetY = (int) (showingY - gifTop);
            } else if (offsetY + gifBottom > showingY + showingHeight) {
                offsetY = (int) (showingY + showingHeight - gifBottom);
            }
        }

        // The chosen offset and the content size go to the target, which moves its path.
        giftTarget.offsetGiftPath(offsetX, offsetY, contentWidth, contentHeight);
    }

    /**
     * Removal happens mid-loop, so the index is stepped back to avoid skipping the next entry; the
     * remaining order, and so the value sort, is kept.
     */
    private void removeRecycledGiftTarget() {
        for (int targetIndex = 0; targetIndex < mLargeGiftTargets.size(); ++targetIndex) {
            GiftTarget target = mLargeGiftTargets.get(targetIndex);
            if (target != null && target.isImageTargetDismiss()) {
                recycleGiftTarget(target);
                mLargeGiftTargets.remove(targetIndex);
                targetIndex--;
            }
        }
    }

    /**
     * Matches by equals and returns the first match, or -1 for null or absent targets.
     */
    private int getTargetIndex(GiftTarget giftTarget) {
        if (giftTarget == null) {
            return -1;
        }
        for (int targetIndex = 0; targetIndex < mLargeGiftTargets.size(); ++targetIndex) {
            GiftTarget target = mLargeGiftTargets.get(targetIndex);
            if (target != null && target.equals(giftTarget)) {
                return targetIndex;
            }
        }
        return -1;
    }

    /**
     * 礼物按价值升序排列
     */
    private Comparator<GiftTarget> mTargetValueComparator = new Comparator<GiftTarget>() {
        @Override
        public int compare(GiftTarget lhs, GiftTarget rhs) {
            GiftMessage lMessage = lhs.getGiftMessage();
            GiftMessage rMessage = rhs.getGiftMessage();
            if (lMessage == null || rMessage == null) {
                return 0;
            }
            int lv = GiftAnimateController.getGiftValue(lMessage);
            int rv = GiftAnimateController.getGiftValue(rMessage);
            return lv - rv;
        }
    };

    /**
     * 当礼物离开屏幕的时候，需要更新本地正在播放的礼物，即mLargeGiftTargets数组
     */
    private GiftTarget.GiftImageDismissListener mLargeGiftDismissListener = new GiftTarget.GiftImageDismissListener() {
        // Memory is subtracted for non-null targets, the player is marked free only for types 3
        // and 4, and recycling plus the next-gift call run even when target is null.
        @Override
        public void onGiftDismiss(GiftTarget target) {
            if (target != null) {
                //reduce the memory usage
                mGiftMessageDispatcher.reduceMemoryUsage(target.getMemoryUsage());
                if (target.getType() == 3 || target.getType() == 4)
                    mGiftMessageDispatcher.callHasEmptyImagePlayer();
            }
            //recycle the image view
            removeRecycledGiftTarget();
            MLog.info(TAG, "mLargeGiftDismissListener loop LoadGiftResourceTask().execute()", new Object[0]);
            mGiftMessageDispatcher.callOnGiftImageAnimDismisss();
        }
    };


}
