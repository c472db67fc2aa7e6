/*
 * Shows one entrance banner at a time for users joining a live room, and picks one of four
 * displays: a guard card, a gift-egg marquee, a vehicle-conversion toast, or a sliding banner
 * coloured by level. The views come from a ViewStub that initView inflates once, and addUser
 * passes each user to nextAnimator, which chooses the display from the user's flags. The sliding
 * and guard banners share one AnimatorSet field, so starting either one cancels whatever is
 * running. Each of those two ends in a timer animator whose listener hides the views and tells the
 * VipAnimBannerCallback that the banner is gone. The marquee and the toast report their own end
 * through callbacks set in initView, which send the same notification. Set the callback before
 * showing banners, because every notification is skipped while it is null.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.callback.VipAnimBannerCallback;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.unionvehicle.UnionVehicleConvertTipView;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * VIP用户进场
 */
public class VipUserArrivedDisplay {

    /**
     * Upper bounds, exclusive, of the level bands that pick the banner background in setUserInfo
     * and the animation variant in startArrivedAnimator.
     */
    private static final int LEVEL_DIVIDE_26 = 26;
    private static final int LEVEL_DIVIDE_51 = 51;
    private static final int LEVEL_DIVIDE_56 = 56;
    private static final int LEVEL_DIVIDE_61 = 61;
    public static final int LEVEL_MIN_16 = 16;
    /**
     * Container passed in from outside that receives the vehicle-conversion toast view, so the
     * toast lives outside the inflated stub layout.
     */
    private final ViewGroup mVehicleToastViewRoot;

    private View mVipUserArriveGroup;
    private TextView mTvUserName;
    private LevelBadgeTextView mTvLevel;
    private LiveUserInLightAnimView mLightAnimView;
    private TextView mVipUserAction;
    private TextView mVipUserMountName;

    /**
     * The one running banner animation, sliding or guard; it is null when idle, and every path
     * that replaces or stops a banner cancels it first.
     */
    private AnimatorSet mArrivedAnimatorSet;

    private ArrayList<VipUser> mUserList = new ArrayList<>();
    private VipAnimBannerCallback mVipAnimBannerCallback;

    private GuardViewHolder guardViewHolder;
    private View vipUserParentView;
    private MarqueueInTopPublicChatView marqueueInTopPublicChatView;
    private UnionVehicleConvertTipView unionVehicleConvertTipView;

    /**
     * Only stores the stub and the toast root; nothing is inflated until the first banner is
     * shown.
     */
    public VipUserArrivedDisplay(ViewStub arriveStub, ViewGroup toastView) {
        this.mVipUserArriveStub = arriveStub;
        mVehicleToastViewRoot = toastView;
    }

    /**
     * Lazy and repeatable: the null check on mVipUserArriveGroup makes later calls do nothing,
     * which matters because a ViewStub can be inflated only once.
     */
    public void initView() {
        if (mVipUserArriveGroup == null) {
            MLog.info("VipUserArrivedDisplay", "initView()");
            // The inflated layout holds the regular banner, the guard card and the gift-egg
            // parent, so all three look up their views from this one root.
            View view = mVipUserArriveStub.inflate();
            vipUserParentView = view.findViewById(R.id.vip_user_view_group);
            mVipUserArriveGroup = view.findViewById(R.id.rl_vip_user_arrived);
            mTvUserName = mVipUserArriveGroup.findViewById(R.id.tv_vip_user_arrived);
            mTvLevel =  mVipUserArriveGroup.findViewById(R.id.tv_level);
            mLightAnimView = mVipUserArriveGroup.findViewById(R.id.image_white_light);
            mVipUserAction = mVipUserArriveGroup.findViewById(R.id.tv_vip_user_action);
            mVipUserMountName = mVipUserArriveGroup.findViewById(R.id.tv_vip_user_mount_name);
            guardViewHolder = new GuardViewHolder(view);
            marqueueInTopPublicChatView = new MarqueueInTopPublicChatView((ViewGroup) view.findViewById(R.id.gift_egg_bc_parent));
            // The marquee ends on its own timing, so this callback is what lets the caller know
            // the slot is free again.
            marqueueInTopPublicChatView.setEndCallBack(new Function1<Boolean, Unit>() {

                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (null != mVipAnimBannerCallback) {
                        mVipAnimBannerCallback.onBannerDismissed();
                        MLog.info("VipUserArrivedDisplay", "mAnimatorEndListener:onBannerDismissed()");
                    }

                    return null;
                }
            });

            unionVehicleConvertTipView = new UnionVehicleConvertTipView(view.getContext());
            // The toast view is attached to the outside root right away, so it exists before the
            // first conversion notice.
            mVehicleToastViewRoot.addView(unionVehicleConvertTipView.getMToastView());
            unionVehicleConvertTipView.setEndCallBack(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (null != mVipAnimBannerCallback) {
                        mVipAnimBannerCallback.onBannerDismissed();
                        MLog.info("VipUserArrivedDisplay", "mAnimatorEndListener:onBannerDismissed()");
                    }

                    return null;
                }
            });
        }
    }

    /**
     * Shows the user at once; any banner still running is replaced, not queued.
     */
    public void addUser(VipUser user) {
        Log.e("VipUserArrivedDisplay", "invoke nextAnimator in addUser：" + "one");
        nextAnimator(user);
    }

    public void setCallback(VipAnimBannerCallback callback) {
        this.mVipAnimBannerCallback = callback;
    }

    /**
     * The flags are checked in a fixed order, guard first, then gift egg, then vehicle conversion,
     * then the regular banner, so a user with several flags set gets only the first matching
     * display. initView runs first, so every view used below exists; on the first call it also
     * inflates the stub.
     */
    private void nextAnimator(VipUser user) {
        initView();
        if (user.isGuard && null != guardViewHolder) {
            guardViewHolder.updateUserInfo(user);
            startGuardAnimation();
        } else if(user.isGiftEggBroadCast) {
            // clear() and visibleChange(false) leave the parent GONE, so this show makes it visible
            // again as the others do.
            vipUserParentView.setVisibility(View.VISIBLE);
            marqueueInTopPublicChatView.setInfo(user.userName, user.giftEggTaskName);
            marqueueInTopPublicChatView.startAnimation();
        } else if(user.isConvertVehicle) {
            unionVehicleConvertTipView.setInfo(user.userName, user.mount_name);
            unionVehicleConvertTipView.startAnimation();
        } else {
            setUserInfo(user);
            startArrivedAnimator(user.level, user.isMount);
        }
    }

    /**
     * Background by level: below 26 uses the _16 drawable, 26–50 the plain one, 51–55 _51, 56–60
     * _56, and 61 and above _61. For example, level 53 fails the <26 and <51 tests and passes <56,
     * so it gets _51.
     */
    private void setUserInfo(VipUser user) {
        mTvUserName.setText(user.userName);
        mTvLevel.setLevel(user.level);
        if (user.level < LEVEL_DIVIDE_26) {
            mVipUserArriveGroup.setBackgroundResource(R.drawable.meipai_live_bg_vip_user_arrived_16);
        } else if (user.level < LEVEL_DIVIDE_51) {
            mVipUserArriveGroup.setBackgroundResource(R.drawable.meipai_live_bg_vip_user_arrived);
        } else if (user.level < LEVEL_DIVIDE_56) {
            mVipUserArriveGroup.setBackgroundResource(R.drawable.meipai_live_bg_vip_user_arrived_51);
        } else if (user.level < LEVEL_DIVIDE_61) {
            mVipUserArriveGroup.setBackgroundResource(R.drawable.meipai_live_bg_vip_user_arrived_56);
        } else {
            mVipUserArriveGroup.setBackgroundResource(R.drawable.meipai_live_bg_vip_user_arrived_61);
        }

        // Action and mount name are shown only for mounted users and hidden otherwise, so text
        // from an earlier mounted user never stays visible.
        if(user.isMount) {
            mVipUserAction.setText(user.action);
            mVipUserMountName.setText(user.mount_name);
            mVipUserAction.setVisibility(View.VISIBLE);
            mVipUserMountName.setVisibility(View.VISIBLE);
        } else {
            mVipUserAction.setVisibility(View.GONE);
            mVipUserMountName.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the banner in from the right edge and ends it with a timer animator; levels 26 and
     * above also start the light sweep once the slide finishes.
     */
    private void startArrivedAnimator(int level, boolean isMount){
        // Cancelling can fire mAnimatorEndListener on the old set, and its onAnimEnd hides the
        // banner; the visibility is set back below, after that, so the new banner stays shown.
        if (mArrivedAnimatorSet != null) {
            mArrivedAnimatorSet.cancel();
            mArrivedAnimatorSet = null;
        }
        mArrivedAnimatorSet = new AnimatorSet();
        // The screen width is used as the start offset, so the banner begins fully past the right
        // edge.
        int transX = DeviceUtils.getScreenWidth();
        if (mVipUserArriveGroup.getVisibility() != View.VISIBLE) {
            mVipUserArriveGroup.setVisibility(View.VISIBLE);
        }

        if (vipUserParentView.getVisibility() != View.VISIBLE) {
            vipUserParentView.setVisibility(View.VISIBLE);
        }

        Log.e("VipUserArrivedDisplay", "transX:" + transX);
        if(level < LEVEL_DIVIDE_26) {
            /* 26级以下VIP用户进场动画 */
            mLightAnimView.resetLightParams();
            // The offset is applied before start so the first frame already sits off screen
            // instead of at the last position.
            mVipUserArriveGroup.setTranslationX(transX);
            ObjectAnimator transInAnimator = ObjectAnimator.ofFloat(mVipUserArriveGroup, "translationX", transX, 0);
            transInAnimator.setInterpolator(new DecelerateInterpolator());
            transInAnimator.setDuration(1000);
            // Alpha from 1 to 1 changes nothing visible; it only serves as a timer whose end runs
            // onAnimEnd. Timeline: slide 0–1000 ms, then 2700 ms delay and 300 ms run, so the
            // banner ends at 4000 ms.
            ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(mVipUserArriveGroup, "alpha", 1, 1);
            dismissAnimator.setDuration(300);
            dismissAnimator.setStartDelay(2700);
            dismissAnimator.addListener(mAnimatorEndListener);

            mArrivedAnimatorSet.play(transInAnimator).before(dismissAnimator);
            mArrivedAnimatorSet.start();
        } else {
            /* 26级及以上VIP用户进场动画，滑入后播放光效 */
            mLightAnimView.resetLightParams();
            mVipUserArriveGroup.setTranslationX(transX);
            ObjectAnimator transInAnimator = ObjectAnimator.ofFloat(mVipUserArriveGroup, "translationX", transX, 0);
            transInAnimator.setInterpolator(new DecelerateInterpolator());
            transInAnimator.setDuration(1000);
            // Only onAnimationEnd does work: the light sweep starts when the banner has reached
            // its resting place.
            transInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(mLightAnimView != null) {
                        mLightAnimView.startLightAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });

            ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(mVipUserArriveGroup, "alpha", 1, 1);
            dismissAnimator.setDuration(300);
            dismissAnimator.setStartDelay(2700);
            dismissAnimator.addListener(mAnimatorEndListener);

            mArrivedAnimatorSet.play(transInAnimator).before(dismissAnimator);
            mArrivedAnimatorSet.start();

        }
    }

    /**
     * Puts the guard effects back to their starting state: the light line and both stars at scale
     * 0, so they are hidden until their animators grow them, and the light card unshifted and
     * opaque.
     */
    private void resetGuardAnim(){
        if (null != guardViewHolder) {
            guardViewHolder.getLightCard().setTranslationX(0);
            guardViewHolder.getLightCard().setAlpha(1f);

            guardViewHolder.getLineLight().setScaleX(0f);
            guardViewHolder.getLineLight().setTranslationX(0f);
            guardViewHolder.getlStarImage().setScaleX(0f);
            guardViewHolder.getlStarImage().setScaleY(0f);
            guardViewHolder.getrStarImage().setScaleX(0f);
            guardViewHolder.getrStarImage().setScaleY(0f);
        }
    }

    /**
     * Builds the guard entrance: a quick overshooting slide-in, then pulsing stars, a light line
     * that grows, travels across the card and back, then shrinks, and a light card fading twice,
     * all closed by a timer that calls onAnimEnd.
     */
    private void startGuardAnimation() {
        if (mArrivedAnimatorSet != null) {
            mArrivedAnimatorSet.cancel();
            mArrivedAnimatorSet = null;
        }
        // With no guard container there is nothing to animate, so the method returns after
        // cancelling the old set and leaves mArrivedAnimatorSet null.
        ViewGroup mGuardContainer = (null != guardViewHolder) ? guardViewHolder.getGuardViewGroup() : null;
        if (null == mGuardContainer) {
            return;
        }
        mArrivedAnimatorSet = new AnimatorSet();

        int transX = DeviceUtils.getScreenWidth();
        if (mGuardContainer.getVisibility() != View.VISIBLE) {
            mGuardContainer.setVisibility(View.VISIBLE);
        }

        if (vipUserParentView.getVisibility() != View.VISIBLE) {
            vipUserParentView.setVisibility(View.VISIBLE);
        }

        // The reset has to come before the animators are built, because the effects below start
        // from scale 0 and full alpha.
        resetGuardAnim();
        mGuardContainer.setTranslationX(transX);
        ObjectAnimator transInAnimator = ObjectAnimator.ofFloat(mGuardContainer, "translationX", transX, 0);
        // AnticipateOvershootInterpolator with tension 0.8 pulls back slightly, then passes 0 and
        // settles, so the card lands with a small bounce within 360 ms.
        transInAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.8f));  //左滑入场效果
        transInAnimator.setDuration(360);

        View lightView = guardViewHolder.getLightCard();
        View starl = guardViewHolder.getlStarImage();
        View starr = guardViewHolder.getrStarImage();
        View lightLine = guardViewHolder.getLineLight();

        // The light line travels from 20dp to the group width minus 100dp. getGroupWidth measures
        // the text set by updateUserInfo, which is why nextAnimator calls updateUserInfo before
        // this method.
        int moveS = DeviceUtils.dip2px(20);
        int moveE = guardViewHolder.getGroupWidth() - DeviceUtils.dip2px(100);

        ObjectAnimator scaleStarl = ObjectAnimator.ofFloat(starl, "scaleX", 1.1f,0.9f, 1.1f);  //星星缩放
        scaleStarl.setDuration(1000);
        // 23 repeats give 24 cycles of 1000 ms, 24 s in all, far past the 4000 ms dismiss; the
        // cancel in onAnimEnd is what stops them.
        scaleStarl.setRepeatCount(23);
        scaleStarl.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator scaleStarly = ObjectAnimator.ofFloat(starl, "scaleY", 1.1f,0.9f, 1.1f);  //星星缩放
        scaleStarly.setDuration(1000);
        scaleStarly.setRepeatCount(23);
        scaleStarly.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator scaleStarr = ObjectAnimator.ofFloat(starr, "scaleX", 1.1f,0.9f, 1.1f);  //星星缩放
        scaleStarr.setDuration(1000);
        scaleStarr.setRepeatCount(23);
        scaleStarr.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator scaleStarrY = ObjectAnimator.ofFloat(starr, "scaleY", 1.1f,0.9f, 1.1f);  //星星缩放
        scaleStarrY.setDuration(1000);
        scaleStarrY.setRepeatCount(23);
        scaleStarrY.setRepeatMode(ObjectAnimator.RESTART);
        //光条设置
        Log.e("VipUserArrivedDisplay", "moveE:" + moveE +",groupWidth:" + mGuardContainer.getWidth() + "," + "getWidth："+guardViewHolder.getGroupWidth());
        // The line is placed at its start point before the scale animators run, so it grows where
        // light_move1 begins.
        lightLine.setTranslationX(moveS);
        //光条放大动画
        ObjectAnimator light = ObjectAnimator.ofFloat(lightLine, "scaleX", 0.0f,1.0f);  //光条
        light.setStartDelay(120);
        light.setDuration(520);

        ObjectAnimator lighty = ObjectAnimator.ofFloat(lightLine, "scaleY", 0.0f,1.0f);  //光条Y
        lighty.setStartDelay(120);
        lighty.setDuration(520);

        //光条移动动画
        ObjectAnimator light_move1 = ObjectAnimator.ofFloat(lightLine, "translationX", moveS, moveE);  //光条
        light_move1.setDuration(520);
        // mGuardAnimatorListener starts the light card's fly effect each time this move, or either
        // card fade, begins, using that animator's own duration.
        light_move1.addListener(mGuardAnimatorListener);

        ObjectAnimator light_move2 = ObjectAnimator.ofFloat(lightLine, "translationX", moveE, moveS);  //光条
        light_move2.setDuration(480);
        light_move2.setStartDelay(480);

        //光条收缩动画
        ObjectAnimator light_sx = ObjectAnimator.ofFloat(lightLine, "scaleX", 1.0f,0.0f);
        light_sx.setDuration(520);

        ObjectAnimator light_sy = ObjectAnimator.ofFloat(lightLine, "scaleY", 1.0f,0.0f);
        light_sy.setDuration(520);

        //光视图动画
        ObjectAnimator transLightAnimator = ObjectAnimator.ofFloat(lightView, "alpha", 1.0f, 0.5f);
        transLightAnimator.setDuration(560);
        transLightAnimator.setStartDelay(760);
        transLightAnimator.addListener(mGuardAnimatorListener);

        ObjectAnimator transLightAnimator2 = ObjectAnimator.ofFloat(lightView, "alpha", 1.0f, 0.5f);
        transLightAnimator2.setDuration(380);
        transLightAnimator2.setStartDelay(640);
        transLightAnimator2.addListener(mGuardAnimatorListener);

        // Timer only, as in the sliding banner: it starts with the stars at 360 ms and after 3340
        // ms delay plus 300 ms it ends at 4000 ms.
        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(mGuardContainer, "alpha", 1, 1);
        dismissAnimator.setDuration(300);
        dismissAnimator.setStartDelay(3340);
        dismissAnimator.addListener(mAnimatorEndListener);

        // Resulting timeline: slide 0–360 ms; stars, light growth and the dismiss timer are tied
        // to the slide's end; line grows 480–1000 ms; first card fade runs 1120–1680 ms and the
        // second 2320–2700 ms.
        mArrivedAnimatorSet.play(transInAnimator).before(scaleStarl);
        mArrivedAnimatorSet.play(scaleStarl).with(scaleStarly).with(scaleStarr).with(scaleStarrY).with(light).with(lighty);
        mArrivedAnimatorSet.play(scaleStarr).with(dismissAnimator).with(transLightAnimator);
        mArrivedAnimatorSet.play(transLightAnimator2).after(transLightAnimator);

        //光条移动动画
        mArrivedAnimatorSet.play(light_move1).after(light);
        mArrivedAnimatorSet.play(light_move2).after(light_move1);
        mArrivedAnimatorSet.play(light_sx).with(light_sy).after(light_move2);

        mArrivedAnimatorSet.start();
    }

    private void onAnimEnd() {
        Log.e("VipUserArrivedDisplay", "onAnimationEnd.");
        // Cancelling the set here stops the child animators that are still running, such as the
        // repeating stars and light effects. Without it they would keep animating views that are
        // hidden below. The cancel is posted: this end can come from a cancel of the whole set
        // (clear, visibleChange, a new show), and cancelling the set again inside that cancel would
        // empty the list it walks; posted, it does nothing to a set already cancelled.
        mVipUserArriveGroup.post(mArrivedAnimatorSet::cancel);
        mArrivedAnimatorSet = null;
        // Alpha and offset are reset while hidden so the next banner starts from a normal state
        // whichever path shows it.
        mVipUserArriveGroup.setAlpha(1f);
        mVipUserArriveGroup.setTranslationX(0);
        mVipUserArriveGroup.setVisibility(View.GONE);
        // This listener is shared by the sliding and guard banners, so both containers are hidden
        // whichever one just ended.
        if (null != guardViewHolder && null != guardViewHolder.getGuardViewGroup()) {
            guardViewHolder.getGuardViewGroup().setVisibility(View.GONE);
            guardViewHolder.getGuardViewGroup().setTranslationX(0);
        }

        // This lets the caller know the slot is free and the next entrance can be shown.
        if (null != mVipAnimBannerCallback) {
            mVipAnimBannerCallback.onBannerDismissed();
            Log.e("VipUserArrivedDisplay", "mAnimatorEndListener:onBannerDismissed()");
        }
    }


    /**
     * Attached only to the dismiss timers, so it fires when a banner reaches its end or when its
     * set is cancelled while the timer is running.
     */
    AnimatorListenerAdapter mAnimatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            onAnimEnd();
        }
    };

    /**
     * Only onAnimationStart has an effect; the end override just calls the adapter.
     */
    AnimatorListenerAdapter mGuardAnimatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (null != guardViewHolder && guardViewHolder.getLightCard() != null) {
                // The animator's duration (520, 560 or 380 ms) and the guard group's current width
                // set how long and how far the light card's fly effect runs.
                guardViewHolder.getLightCard().startFlyLight(animation.getDuration(), guardViewHolder.guardViewGroup.getWidth());
                Log.e("VipUserArrivedDisplay", ","+"groupWidth:" + guardViewHolder.guardViewGroup.getWidth());
            }
        }
    };

    //进场用户信息
    public static class VipUser {
        /**
         * Package-private fields set only by the constructor; level picks the band and guardId
         * picks the guard icon.
         */
        int level;
        String userName;
        String action;
        String mount_name;
        boolean isGuard;
        boolean isMount;
        int guardId;

        /**
         * These flags are public and set after construction; each one sends the user to its own
         * display in nextAnimator.
         */
        public boolean isGiftEggBroadCast = false;   //是否是宝箱广播
        public String giftEggTaskName = "";

        public boolean isConvertVehicle = false;  //是否是座驾代刷

        public VipUser(int level, String userName, String action, String mount_name, boolean isMount, int guardId, boolean isGuard) {
            this.level = level;
            this.userName = userName;
            this.action = action;
            this.mount_name = mount_name;
            this.isMount = isMount;
            this.guardId = guardId;
            this.isGuard = isGuard;
        }

    }

    private ViewStub mVipUserArriveStub;
    /**
     * Values of VipUser.guardId that updateUserInfo maps to the two guard icons; any other value
     * hides the icon.
     */
    public static final int GUARD_FOR_LOVE = 1;
    public static final int GUARD_FOR_EXPENSIVE = 2;

    // Guard

    public static class GuardViewHolder {
        //Guard
        private RelativeLayout guardViewGroup;
        private ImageView lineLight;
        private ImageView lStarImage;
        private ImageView rStarImage;
        private TextView nickTv;
        private TextView mountAcTv;
        private TextView mountNameTv;
        private ImageView guardIcon;
        private GuardComingLight lightCard;
        private String text = "";

        /**
         * With a null root every view field stays null, and getGuardViewGroup then returns null,
         * which startGuardAnimation treats as nothing to show.
         */
        public GuardViewHolder(View rootView) {
            if (null == rootView) {
                return;
            }
            guardViewGroup = rootView.findViewById(R.id.live_guard_user_arrive);
            guardIcon = rootView.findViewById(R.id.guard_icon);
            lineLight = rootView.findViewById(R.id.live_line_light);
            lStarImage = rootView.findViewById(R.id.l_star);
            rStarImage = rootView.findViewById(R.id.r_star);
            nickTv = rootView.findViewById(R.id.tv_vip_user_arrived_g);
            mountAcTv = rootView.findViewById(R.id.tv_vip_user_action_g);
            mountNameTv = rootView.findViewById(R.id.tv_vip_user_mount_name_g);
            lightCard = rootView.findViewById(R.id.guard_light_card);

            // Screens under 1000 pixels tall cap the nickname at 115dp, taller ones at 150dp, so
            // long names are cut off before they fill the card.
            int hight = DeviceUtils.getScreenHeight(BasicConfig.getInstance().getAppContext());
            if(hight < 1000) {
                nickTv.setMaxWidth(DeviceUtils.dip2px(115));
            } else {
                nickTv.setMaxWidth(DeviceUtils.dip2px(150));
            }
        }

        /**
         * Fills the guard card and builds the measuring text used by getGroupWidth; a null user
         * changes nothing, so the previous text stays.
         */
        public void updateUserInfo(VipUser item) {
            if (null == item) {
                return;
            }
            guardIcon.setVisibility(View.VISIBLE);
            // GUARD_FOR_EXPENSIVE (2) shows guard2 and GUARD_FOR_LOVE (1) shows guard1; the icon
            // is made visible first so that only the default case hides it.
            switch (item.guardId) {
                case GUARD_FOR_EXPENSIVE:
                    guardIcon.setImageResource(R.drawable.meipai_live_guard2);
                    break;
                case GUARD_FOR_LOVE:
                    guardIcon.setImageResource(R.drawable.meipai_live_guard1);
                    break;
                default:
                    guardIcon.setVisibility(View.GONE);
                    break;
            }

            nickTv.setText(item.userName);
            if(item.isMount) {
                mountAcTv.setText(item.action);
                mountNameTv.setText(item.mount_name);
                mountAcTv.setVisibility(View.VISIBLE);
                mountNameTv.setVisibility(View.VISIBLE);
                // The measured text joins name, action and mount name with no separators, in the
                // same order as the three text views.
                text = item.userName + item.action + item.mount_name;
            } else {
                mountAcTv.setVisibility(View.GONE);
                mountNameTv.setVisibility(View.GONE);
                text = item.userName;
            }

            // The entry phrase from resources is appended, so the measurement covers the whole
            // line shown on the card.
            text = text + guardIcon.getResources().getString(R.string.meipai_live_user_enter);
        }

        public ViewGroup getGuardViewGroup() {
            return guardViewGroup;
        }

        public ImageView getLineLight() {
            return lineLight;
        }

        public ImageView getlStarImage() {
            return lStarImage;
        }

        public ImageView getrStarImage() {
            return rStarImage;
        }

        public GuardComingLight getLightCard() {
            return lightCard;
        }

        /**
         * 拿到GroupWidth:基于文字宽度加65dp，最小460
         */
        public int getGroupWidth() {
            if(!TextUtils.isEmpty(text)) {
                float tv_width = StaticLayout.getDesiredWidth(text, nickTv.getPaint());
                Log.e("VipUserArrivedDisplay", "text:" + text +",tvwidth:" + tv_width);
                int w = (int)tv_width + DeviceUtils.dip2px(65);
                return (w > 460) ? w : 460;
            } else {
                // Before any updateUserInfo the text is empty, and the width is 100dp, so moveE in
                // startGuardAnimation comes to 0.
                return DeviceUtils.dip2px(100);
            }
        }
    }

    /**
     * Stops every display and resets offsets; it can be called before initView because each view
     * reference is checked for null.
     */
    public void clear(){
        mUserList.clear();
        if (mArrivedAnimatorSet != null) {
            mArrivedAnimatorSet.cancel();
            mArrivedAnimatorSet = null;
        }
        // The set is already cancelled and null here, so this call only hides the parent view.
        visibleChange(false);
        if (null != mVipUserArriveGroup) {
            mVipUserArriveGroup.setTranslationX(0);
            mVipUserArriveGroup.setVisibility(View.GONE);
        }
        if(marqueueInTopPublicChatView != null) {
            marqueueInTopPublicChatView.clear();
        }

        if(unionVehicleConvertTipView != null) {
            unionVehicleConvertTipView.clear();
        }

        // Only the offset is reset here; visibility of the guard card is left to onAnimEnd or the
        // next show.
        if (null != guardViewHolder) {
            guardViewHolder.getGuardViewGroup().setTranslationX(0);
        }
    }

    /**
     * Shows or hides the parent; in both cases it cancels any running sliding or guard banner, and
     * that cancel can run onAnimEnd, which notifies the callback.
     */
    public void visibleChange(boolean isShow) {
        if (null != vipUserParentView ) {
            vipUserParentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mArrivedAnimatorSet != null) {
            mArrivedAnimatorSet.cancel();
            mArrivedAnimatorSet = null;
        }
    }
}
