/*
 * Each gift is driven by a main-thread Handler and ValueAnimators. addTo places the image and, for
 * small gifts, the sender row. startGiftAnimation runs the entrance. afterBeginningAnimation then
 * starts either the combo count or the path plus an end timer. startEndingAnimation fades the gift
 * out, and onGiftAnimationEnd reports the dismiss. The position is mImageLeft/mImageTop, plus,
 * when the rule has a path, the interpolated path point times the screen scale plus the path
 * offset. initResetParams returns a target to state 0 and clears its position, egg and position
 * listener so it can be set up again.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;
import com.teldafen.mobile.meipai.gift.animation.callback.OnGiftPositionChangedListener;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;

import java.io.File;

/**
 * One gift on screen and its timeline: added (state 0), entrance (1), showing (2), exit (3),
 * gone (4). While showing, a large gift follows its rule's path; a small gift (GiftFrom.LIVE)
 * shows its sender beside it and counts its combo up, and stays until the count has been shown
 * for the display time. Subclasses show the image as a view or a GL quad.
 */
public abstract class GiftTarget {

    /**
     * LIVE selects the sender-row-and-combo timeline in addTo and afterBeginningAnimation. The
     * other values take the path-and-timer timeline.
     */
    public enum GiftFrom {LIVE, LIVE_EGG, LARGE}

    public interface OnUserInfoClickListener {
        void onUserInfoClick(long uid);
    }

    public interface GiftImageDismissListener {
        void onGiftDismiss(GiftTarget target);
    }

    /**
     * Most steps check for the state they expect before acting. A timer or animator callback that
     * arrives after the gift has moved on therefore does nothing.
     */
    protected static final int STATE_ADDED = 0;
    protected static final int STATE_BEGINNING = 1;
    protected static final int STATE_SHOWING = 2;
    protected static final int STATE_ENDING = 3;
    protected static final int STATE_DISMISS = 4;

    /** A small gift shows this long after its count is reached, unless its rule says otherwise. */
    private static final int SMALL_DISPLAY_TIME = 3000;
    /** A large gift without a path or display time shows this long. */
    private static final int LARGE_DISPLAY_TIME = 3000;
    /** A small gift is shown at least this long before another may take its row. */
    private static final int MIN_SHOW_TIME = 1000;
    private static final int COMBO_STEP_TIME = 100;
    /**
     * Used for the sender row slide-in and for the row move. It is also the entrance and exit time
     * when the gift has no rule.
     */
    private static final int ENTRANCE_TIME = 300;

    protected int mCurrentState = STATE_ADDED;
    protected GiftRule mGiftRule;
    protected GiftMessage mGiftMessage;
    /**
     * Screen scale times rule scale, set by init. It is the factor applied to the image's pixel
     * size.
     */
    protected float mImageScale = 1f;
    protected ViewGroup mRootGroup;
    /**
     * The combo steps and the end timer run on this main-looper handler, the same thread as the
     * animators and views they touch.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays -1 until setGiftRule with a rule, or setType, gives a type.
     */
    private int mType = -1;
    private long mMemoryUsage;
    private GiftFrom mFrom;
    /**
     * Multiplies path coordinates as well as forming part of mImageScale.
     */
    private float mScreenScale = 1f;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * The image's top-left without path motion. A path point is added on top of it.
     */
    private float mImageLeft;
    private float mImageTop;
    private boolean mHasInitImagePosition;
    /**
     * Set by offsetGiftPath and added to every path point.
     */
    private float mPathOffsetX;
    private float mPathOffsetY;

    private GiftImageDismissListener mDismissListener;
    private OnUserInfoClickListener mOnUserInfoClickListener;
    private OnGiftPositionChangedListener mPositionChangedListener;
    /**
     * Passed along to the position listener, so what rides on the gift can follow it.
     */
    private GiftTarget mEggTarget;

    private View mUserInfoGroup;
    private TextView mComboView;
    /**
     * The combo count on screen. stepCombo raises it toward the message's comboTo.
     */
    private int mShownCombo;
    /**
     * Uptime when SHOWING began; canReplace measures MIN_SHOW_TIME from here.
     */
    private long mShowingSince;
    /**
     * Holds the entrance or exit animator, whichever started last, so that cancelAnimations can
     * stop it.
     */
    private ValueAnimator mStateAnimator;
    private ValueAnimator mPathAnimator;

    /**
     * Both runnables are kept as fields so the same instances can be removed from the handler when
     * the timeline is rescheduled or cancelled.
     */
    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            startEndingAnimation();
        }
    };

    private final Runnable mComboRunnable = new Runnable() {
        @Override
        public void run() {
            stepCombo();
        }
    };

    public GiftTarget(boolean isGL) {
    }

    /** The path of a type 3 rule's frames, with %d for the frame number. */
    public static String getMultiImagePathFormat(GiftRule rule, String giftLocalPath) {
        // The %d comes from the rule's image name. This only puts the gift's local folder in front
        // of it. For example, folder gifts/7 and image f%d.png give gifts/7/f%d.png.
        return giftLocalPath + File.separator + rule.image;
    }

    // ---------------------------------------------------------------- set up

    public void initResetParams() {
        // Pending timers and animators are stopped first, so nothing from an earlier run changes
        // the reset target. The rule, message, sizes and the dismiss and click listeners keep
        // their values until they are set again.
        cancelAnimations();
        mCurrentState = STATE_ADDED;
        mHasInitImagePosition = false;
        mImageLeft = 0;
        mImageTop = 0;
        mPathOffsetX = 0;
        mPathOffsetY = 0;
        mEggTarget = null;
        mPositionChangedListener = null;
        mShownCombo = 0;
    }

    /**
     * Sizes the image for a view of viewWidth x viewHeight: the screen scale (display width / 750)
     * times the rule's own scale.
     */
    public void init(int viewWidth, float viewHeight, int imageWidth, int imageHeight, float screenScale) {
        // Reads mGiftRule, so setGiftRule must come before init for the rule's scale to count.
        // Zero or negative scales fall back to 1. For example, screen scale 1.44 and rule scale
        // 0.5 give 0.72, so a 300 x 200 image becomes 216 x 144.
        mScreenScale = screenScale > 0 ? screenScale : 1f;
        float ruleScale = (mGiftRule != null && mGiftRule.scale > 0) ? mGiftRule.scale : 1f;
        mImageScale = mScreenScale * ruleScale;
        mImageWidth = Math.round(imageWidth * mImageScale);
        mImageHeight = Math.round(imageHeight * mImageScale);
    }

    public void addTo(Context context, ViewGroup rootGroup, float left, float top, int zIndex, int width, GiftFrom from) {
        addTo(context, rootGroup, left, top, zIndex, width, from, false);
    }

    /**
     * Puts the gift into rootGroup at zIndex. A gift on a path starts at the path's first point;
     * others at (left, top). All but small gifts start their animation at once; a small gift
     * waits for startUserInfoGroupEntranceAnim.
     */
    public void addTo(Context context, ViewGroup rootGroup, float left, float top, int zIndex, int width,
                      GiftFrom from, boolean isLandscape) {
        mRootGroup = rootGroup;
        mFrom = from;
        mCurrentState = STATE_ADDED;
        // With a path, left and top are not stored. The start is then the earlier
        // mImageLeft/mImageTop plus the first path point, although the sender row still uses left
        // and top.
        if (!hasPath()) {
            mImageLeft = left;
            mImageTop = top;
        }
        mHasInitImagePosition = true;
        float[] start = imagePositionAt(0);
        // zIndex is clamped to 0 through childCount, so addView gets a valid index. For example, 7
        // with 3 children becomes 3.
        int index = Math.max(0, Math.min(zIndex, rootGroup.getChildCount()));
        // Subclasses receive the starting top-left, not the centre.
        addGiftImage(context, rootGroup, start[0], start[1], index);
        if (from == GiftFrom.LIVE) {
            addUserInfoGroup(context, rootGroup, left, top, index);
        } else {
            startGiftAnimation();
        }
    }

    protected abstract void addGiftImage(Context context, ViewGroup rootGroup, float left, float top, int zIndex);

    /** The view or GL quad the image is shown with, or null before it is added. */
    protected abstract Object getGiftImage();

    /** Draws the GL parts from zIndex on and returns the next free index; view targets draw nothing here. */
    public abstract int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex);

    protected String getGiftImagePath() {
        if (mGiftRule == null || mGiftMessage == null) {
            return "";
        }
        if (mGiftRule.type == 3) {
            return getMultiImagePathFormat(mGiftRule, mGiftMessage.getGiftLocalPath());
        }
        return mGiftMessage.getGiftLocalPath() + File.separator + mGiftRule.image;
    }

    // ---------------------------------------------------------------- the sender row of a small gift

    private void addUserInfoGroup(Context context, ViewGroup rootGroup, float left, float top, int index) {
        // The row view is inflated once and reused on later adds.
        if (mUserInfoGroup == null) {
            mUserInfoGroup = LayoutInflater.from(context).inflate(R.layout.meipai_live_gift_user_info, rootGroup, false);
            mComboView = mUserInfoGroup.findViewById(R.id.gift_combo_count);
        }
        // A view can have only one parent, so a row still attached from an earlier run is detached
        // first.
        if (mUserInfoGroup.getParent() != null) {
            ((ViewGroup) mUserInfoGroup.getParent()).removeView(mUserInfoGroup);
        }
        // mGiftMessage is read without a null check, so setGiftMessage must come before addTo for
        // a LIVE gift.
        GiftMessage message = mGiftMessage;
        ((TextView) mUserInfoGroup.findViewById(R.id.gift_user_name)).setText(message.getUserName());
        ((TextView) mUserInfoGroup.findViewById(R.id.gift_info_name)).setText(
                context.getString(R.string.meipai_live_gift_send_name, message.getGiftName()));
        ImageView avatar = mUserInfoGroup.findViewById(R.id.gift_user_avatar);
        if (!TextUtils.isEmpty(message.getAvatar())) {
            GlideUtil.loadCircleImage(context, avatar, message.getAvatar());
        } else {
            avatar.setImageResource(R.drawable.live_icon_avatar_large);
        }
        mUserInfoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUserInfoClickListener != null && mGiftMessage != null) {
                    mOnUserInfoClickListener.onUserInfoClick(mGiftMessage.getUid());
                }
            }
        });
        // The count starts at comboFrom but never below 1, so comboFrom 0 shows x1.
        mShownCombo = Math.max(message.getComboFrom(), 1);
        mComboView.setText(comboText(mShownCombo));
        rootGroup.addView(mUserInfoGroup, index);
        float rowHeight = context.getResources().getDimension(R.dimen.meipai_live_live_gift_user_info_group_height);
        // Centres the row vertically on the image. A 150 px image and a 100 px row put the row 25
        // px below the image's top.
        mUserInfoGroup.setTranslationY(top + (mImageHeight - rowHeight) / 2f);
        mUserInfoGroup.setTranslationX(0);
        // The row stays at x 0, and only the count is shifted to the image's right edge, left plus
        // width.
        mComboView.setTranslationX(left + mImageWidth);
    }

    private static String comboText(int combo) {
        return "x" + combo;
    }

    /** Slides the sender row in from the left; the listener starts the gift when it is in. */
    public void startUserInfoGroupEntranceAnim(Animator.AnimatorListener listener) {
        // Without a row (not a LIVE gift, or never added), nothing runs and the listener is never
        // called.
        if (mUserInfoGroup == null) {
            return;
        }
        final View group = mUserInfoGroup;
        // The row starts one row-width to the left, transparent, and slides to 0 while fading in.
        // At f 0.5, a 400 px row is at -200 px with alpha 0.5.
        final float from = -group.getResources().getDimension(R.dimen.meipai_live_live_gift_user_info_group_width);
        ValueAnimator entrance = ValueAnimator.ofFloat(0f, 1f);
        entrance.setDuration(ENTRANCE_TIME);
        entrance.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                group.setTranslationX(from * (1f - f));
                group.setAlpha(f);
            }
        });
        entrance.addListener(listener);
        entrance.start();
    }

    // ---------------------------------------------------------------- timeline

    public void startGiftAnimation() {
        startGiftAnimation(mGiftRule);
    }

    /** Entrance: the image fades and grows in over the rule's begin_time. */
    public void startGiftAnimation(GiftRule rule) {
        if (mCurrentState == STATE_DISMISS) {
            return;
        }
        mCurrentState = STATE_BEGINNING;
        // begin_time comes from the rule. ENTRANCE_TIME is used only when there is no rule, and a
        // negative time becomes 0.
        final int time = rule != null ? rule.begin_time : ENTRANCE_TIME;
        // Before the first frame, the image sits at the path start at 60% size and fully
        // transparent.
        applyTransform(0, 0f);
        mStateAnimator = ValueAnimator.ofFloat(0f, 1f);
        mStateAnimator.setDuration(Math.max(time, 0));
        mStateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyTransform(0, (Float) animation.getAnimatedValue());
            }
        });
        mStateAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel too. This flag keeps a
            // cancelled entrance from starting the showing state.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    afterBeginningAnimation();
                }
            }
        });
        mStateAnimator.start();
    }

    /** Starts showing; false when the gift was not in its entrance (gone or already showing). */
    protected boolean afterBeginningAnimation() {
        if (mCurrentState != STATE_BEGINNING) {
            return false;
        }
        mCurrentState = STATE_SHOWING;
        // Uptime is monotonic, so canReplace is not affected by wall-clock changes.
        mShowingSince = SystemClock.uptimeMillis();
        applyTransform(0, 1f);
        // Small gifts count their combo first. Their end timer is set only once the count is
        // reached, in stepCombo.
        if (mFrom == GiftFrom.LIVE) {
            mHandler.post(mComboRunnable);
        } else {
            long pathTime = pathDuration();
            if (pathTime > 0) {
                startPath(pathTime);
            }
            // A large gift shows for the longer of display_time and the path's length, or 3000 ms
            // when both are 0. For example, path 2500 and display 1800 give 2500.
            int display = mGiftRule != null ? mGiftRule.display_time : 0;
            long showTime = Math.max(display, pathTime);
            mHandler.postDelayed(mEndRunnable, showTime > 0 ? showTime : LARGE_DISPLAY_TIME);
        }
        return true;
    }

    private void startPath(long pathTime) {
        // The animated value is milliseconds into the path, used as the time for applyTransform.
        // The linear interpolator keeps path time in step with real time.
        mPathAnimator = ValueAnimator.ofFloat(0f, pathTime);
        mPathAnimator.setDuration(pathTime);
        mPathAnimator.setInterpolator(new LinearInterpolator());
        mPathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Path frames after the exit has begun are ignored, so the exit keeps the last
                // drawn position.
                if (mCurrentState == STATE_SHOWING) {
                    applyTransform((long) (float) (Float) animation.getAnimatedValue(), 1f);
                }
            }
        });
        mPathAnimator.start();
    }

    /** Counts the small gift's combo up to its comboTo, then shows it for the display time. */
    private void stepCombo() {
        if (mCurrentState != STATE_SHOWING || mGiftMessage == null) {
            return;
        }
        int to = Math.max(mGiftMessage.getComboTo(), 1);
        if (mShownCombo < to) {
            // Each step closes a tenth of the gap, at least 1. From 1 toward 101 it goes 1, 11,
            // 20, 28 and so on, ending with steps of 1.
            mShownCombo += Math.max(1, (to - mShownCombo) / 10);
            if (mComboView != null) {
                mComboView.setText(comboText(mShownCombo));
            }
            mHandler.postDelayed(mComboRunnable, COMBO_STEP_TIME);
        } else {
            // The end timer replaces any earlier one, so the gift stays display_time (or 3000 ms)
            // after the last count is reached.
            int display = (mGiftRule != null && mGiftRule.display_time > 0) ? mGiftRule.display_time : SMALL_DISPLAY_TIME;
            mHandler.removeCallbacks(mEndRunnable);
            mHandler.postDelayed(mEndRunnable, display);
        }
    }

    /** A later hit of the same combo: the count goes on up to the new comboTo. */
    public void updateCombPoint(GiftMessage message, boolean animate) {
        if (mGiftMessage == null || message == null) {
            return;
        }
        // Only comboTo is taken from the new message; the rest of the held message stays.
        mGiftMessage.setComboTo(message.getComboTo());
        // While showing, the pending end is dropped and counting resumes toward the new target, at
        // once when animate is false. In other states, the new comboTo takes effect only if
        // showing begins later.
        if (mCurrentState == STATE_SHOWING) {
            mHandler.removeCallbacks(mEndRunnable);
            mHandler.removeCallbacks(mComboRunnable);
            mHandler.postDelayed(mComboRunnable, animate ? COMBO_STEP_TIME : 0);
        }
    }

    /** Exit: the image fades out over the rule's end_time, then the gift is gone. */
    private void startEndingAnimation() {
        if (mCurrentState != STATE_SHOWING) {
            return;
        }
        mCurrentState = STATE_ENDING;
        // The path stops where it is. The exit changes only alpha, so position and scale stay as
        // the last path frame left them.
        if (mPathAnimator != null) {
            mPathAnimator.cancel();
        }
        final long at = pathDuration();
        mStateAnimator = ValueAnimator.ofFloat(1f, 0f);
        mStateAnimator.setDuration(mGiftRule != null ? Math.max(mGiftRule.end_time, 0) : ENTRANCE_TIME);
        mStateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // Fades from the alpha of the point at the path's end time down to 0, and the
                // sender row fades with it.
                setAlpha(pointAt(at).alpha * f);
                if (mUserInfoGroup != null) {
                    mUserInfoGroup.setAlpha(f);
                }
            }
        });
        mStateAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onGiftAnimationEnd();
                }
            }
        });
        mStateAnimator.start();
    }

    /** The gift is gone: its sender row is taken away and the dismiss listener told. */
    protected void onGiftAnimationEnd() {
        if (mCurrentState == STATE_DISMISS) {
            return;
        }
        // DISMISS is set first, so a second call returns at the check above. The animator cancels
        // below then see their cancelled flag and do not end the gift again.
        mCurrentState = STATE_DISMISS;
        cancelAnimations();
        if (mUserInfoGroup != null && mUserInfoGroup.getParent() != null) {
            ((ViewGroup) mUserInfoGroup.getParent()).removeView(mUserInfoGroup);
        }
        if (mDismissListener != null) {
            mDismissListener.onGiftDismiss(this);
        }
    }

    protected void onGiftAnimationFailed() {
        // A failure ends the gift the same way as a normal finish, so the dismiss listener is
        // still told.
        onGiftAnimationEnd();
    }

    /** Takes the gift off the screen at once, without telling the dismiss listener if it was cleared. */
    public void remove() {
        onGiftAnimationEnd();
        // Cancels again even when the gift was already dismissed, because onGiftAnimationEnd
        // returns early in that case.
        cancelAnimations();
        mRootGroup = null;
    }

    private void cancelAnimations() {
        mHandler.removeCallbacks(mEndRunnable);
        mHandler.removeCallbacks(mComboRunnable);
        // The field is cleared before cancel, so a cancel callback that leads back here finds
        // nothing left to cancel.
        ValueAnimator state = mStateAnimator;
        mStateAnimator = null;
        if (state != null) {
            state.cancel();
        }
        ValueAnimator path = mPathAnimator;
        mPathAnimator = null;
        if (path != null) {
            path.cancel();
        }
    }

    public boolean isImageTargetDismiss() {
        return mCurrentState == STATE_DISMISS;
    }

    /** A small gift may give up its row once its count has been shown a while, or once it is leaving. */
    public boolean canReplace() {
        if (mCurrentState == STATE_ENDING || mCurrentState == STATE_DISMISS) {
            return true;
        }
        // For example, with comboTo 5 reached, the gift cannot be replaced 800 ms after showing
        // began but can be at 1000 ms.
        return mCurrentState == STATE_SHOWING && mGiftMessage != null
                && mShownCombo >= mGiftMessage.getComboTo()
                && SystemClock.uptimeMillis() - mShowingSince >= MIN_SHOW_TIME;
    }

    // ---------------------------------------------------------------- position

    private boolean hasPath() {
        return mGiftRule != null && mGiftRule.path != null && mGiftRule.path.length > 0;
    }

    private long pathDuration() {
        // The path's length is the time of its last point, so points must be in rising time order,
        // as pointAt also assumes.
        return hasPath() ? mGiftRule.path[mGiftRule.path.length - 1].time : 0;
    }

    /** The path point at time ms, between the two points around it. */
    private GiftRule.PathPoint pointAt(long time) {
        GiftRule.PathPoint result = new GiftRule.PathPoint();
        if (!hasPath()) {
            return result;
        }
        GiftRule.PathPoint[] path = mGiftRule.path;
        GiftRule.PathPoint a = path[0];
        GiftRule.PathPoint b = path[path.length - 1];
        // Picks the first segment whose end time is at or after time. Past the end, the pair stays
        // first and last point, and f clamps to 1, which gives the last point.
        for (int i = 1; i < path.length; i++) {
            if (path[i].time >= time) {
                a = path[i - 1];
                b = path[i];
                break;
            }
        }
        // For example, points at 0 ms (x 0) and 1000 ms (x 200) give f 0.25 and x 50 at time 250.
        // Equal times give f 1, so a one-point path returns that point.
        float f = b.time == a.time ? 1f : Math.max(0f, Math.min(1f, (float) (time - a.time) / (b.time - a.time)));
        result.time = time;
        result.x = a.x + (b.x - a.x) * f;
        result.y = a.y + (b.y - a.y) * f;
        result.scale = a.scale + (b.scale - a.scale) * f;
        result.alpha = a.alpha + (b.alpha - a.alpha) * f;
        result.rotation = a.rotation + (b.rotation - a.rotation) * f;
        return result;
    }

    /** Where the image's top-left is at time ms of showing. */
    private float[] imagePositionAt(long time) {
        if (!hasPath()) {
            return new float[]{mImageLeft, mImageTop};
        }
        GiftRule.PathPoint point = pointAt(time);
        // Path coordinates are multiplied by the screen scale, then shifted by the path offset and
        // the base position. For example, x 100 at scale 1.44 with offset 10 and left 0 gives 154.
        return new float[]{point.x * mScreenScale + mPathOffsetX + mImageLeft,
                point.y * mScreenScale + mPathOffsetY + mImageTop};
    }

    /** Puts the image where the timeline says: on the path at time, grown and faded in by entrance. */
    private void applyTransform(long time, float entrance) {
        Object image = getGiftImage();
        if (image == null) {
            return;
        }
        GiftRule.PathPoint point = pointAt(time);
        float[] position = imagePositionAt(time);
        // During the entrance the size grows from 60% to 100% of the point's scale; halfway it is
        // 80%.
        float scale = point.scale * (0.6f + 0.4f * entrance);
        if (image instanceof View) {
            View view = (View) image;
            view.setTranslationX(position[0]);
            view.setTranslationY(position[1]);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(point.rotation);
        } else if (image instanceof BasicTransformations) {
            BasicTransformations quad = (BasicTransformations) image;
            // GL quads are placed by their centre, so half the image size is added to the
            // top-left.
            quad.setTranslationX(position[0] + mImageWidth / 2f);
            quad.setTranslationY(position[1] + mImageHeight / 2f);
            quad.setScaleX(scale);
            quad.setScaleY(scale);
            quad.setRotation(point.rotation);
        }
        // Alpha is the point's alpha times the entrance progress. After the entrance, the progress
        // stays 1.
        setAlpha(point.alpha * entrance);
    }

    public void setAlpha(float alpha) {
        Object image = getGiftImage();
        if (image instanceof View) {
            ((View) image).setAlpha(alpha);
        } else if (image instanceof BasicTransformations) {
            ((BasicTransformations) image).setAlpha(alpha);
        }
    }

    public void updateGiftPosition(float offsetY) {
        // Moves the image and sender row at once, unlike updateYPostion, and reports the new top
        // to the position listener.
        mImageTop += offsetY;
        moveY(offsetY);
        notifyPositionChanged(-1f, mImageTop);
    }

    /** Moves a small gift (and its sender row) from one row's y to another's. */
    public void updateYPostion(float fromY, final float toY) {
        // Each frame moves by the change since the last frame, so any other shift applied
        // meanwhile is kept rather than overwritten.
        final float[] last = {fromY};
        // mImageTop jumps to toY at once, and the listener is told toY before the move is drawn.
        mImageTop = toY;
        ValueAnimator move = ValueAnimator.ofFloat(fromY, toY);
        move.setDuration(ENTRANCE_TIME);
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                moveY(y - last[0]);
                last[0] = y;
            }
        });
        move.start();
        notifyPositionChanged(-1f, toY);
    }

    private void moveY(float dy) {
        Object image = getGiftImage();
        if (image instanceof View) {
            ((View) image).setTranslationY(((View) image).getTranslationY() + dy);
        } else if (image instanceof BasicTransformations) {
            ((BasicTransformations) image).setTranslationY(((BasicTransformations) image).getTranslationY() + dy);
        }
        if (mUserInfoGroup != null) {
            mUserInfoGroup.setTranslationY(mUserInfoGroup.getTranslationY() + dy);
        }
    }

    private void notifyPositionChanged(float x, float y) {
        if (mPositionChangedListener != null) {
            mPositionChangedListener.onChanged(this, mEggTarget, x, y);
        }
    }

    /**
     * Sets the image's y outright, without changing mImageTop or moving the sender row.
     */
    public void translateGiftImageY(float y) {
        Object image = getGiftImage();
        if (image instanceof View) {
            ((View) image).setTranslationY(y);
        } else if (image instanceof BasicTransformations) {
            ((BasicTransformations) image).setTranslationY(y);
        }
    }

    /**
     * Only stores the position; nothing on screen moves until the next transform reads it.
     */
    public void setGiftImagePosition(float left, float top) {
        mImageLeft = left;
        mImageTop = top;
        mHasInitImagePosition = true;
    }

    public boolean hasInitImagePosition() {
        return mHasInitImagePosition;
    }

    public float getGiftImageLeft() {
        return mImageLeft;
    }

    public float getGiftImageTop() {
        return mImageTop;
    }

    /** Moves the whole path by (offsetX, offsetY) within a content of width x height. */
    public void offsetGiftPath(float offsetX, float offsetY, float width, float height) {
        // Takes effect on the next transform, through imagePositionAt.
        mPathOffsetX = offsetX;
        mPathOffsetY = offsetY;
    }

    public int getGiftImageWidth() {
        return mImageWidth;
    }

    public int getGiftImageHeight() {
        return mImageHeight;
    }

    // ---------------------------------------------------------------- plain values

    public GiftMessage getGiftMessage() {
        return mGiftMessage;
    }

    public void setGiftMessage(GiftMessage giftMessage) {
        mGiftMessage = giftMessage;
    }

    public GiftRule getGiftRule() {
        return mGiftRule;
    }

    /** The rule also gives the target its type (the rule's type), which keys the recycle pool. */
    public void setGiftRule(GiftRule giftRule) {
        // A null rule clears mGiftRule but leaves the old type in place.
        mGiftRule = giftRule;
        if (giftRule != null) {
            mType = giftRule.type;
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Sets the state with no checks and no animation. The timeline steps then act on it as if it
     * had been reached normally.
     */
    public void setmCurrentState(int state) {
        mCurrentState = state;
    }

    public void setMount(boolean mount) {
    }

    public long getMemoryUsage() {
        return mMemoryUsage;
    }

    public void setMemoryUsage(long memoryUsage) {
        mMemoryUsage = memoryUsage;
    }

    public void setGiftImageDismissListener(GiftImageDismissListener listener) {
        mDismissListener = listener;
    }

    public void setOnUserInfoClickListener(OnUserInfoClickListener listener) {
        mOnUserInfoClickListener = listener;
    }

    public void setEggTarget(GiftTarget eggTarget) {
        mEggTarget = eggTarget;
    }

    public void setGiftPositionChangedListener(OnGiftPositionChangedListener listener) {
        mPositionChangedListener = listener;
    }
}
