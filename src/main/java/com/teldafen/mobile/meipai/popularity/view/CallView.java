/*
 * Combines a progress view, a count label and a gift icon inflated from one layout, and exposes
 * setters that other classes drive. Progress calls pass straight through to CallProgressView. The
 * icon is resolved by gift id through Middleware2MPGiftMgr and loaded with Glide. startAnimation()
 * plays a pulse of scale and fade on the progress view and restores full opacity at the end.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.view.StrokeTextView;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.yy.mobile.util.log.MLog;

/**
 * Func:富二代进度条、图标、数量组合成的view
 */
public class CallView extends FrameLayout {

    private CallProgressView mCallProgressView;

    private StrokeTextView mTvNum;

    private ImageView mIvIcon;

    private RelativeLayout mRlCombArea;

    private FrameLayout mRlProgressIconWrap;

    /**
     * Value for setNum() that hides the count; any count of -1 or less does the same.
     */
    public static final int POPULARITY_NUM_INVALIDATE = -1;

    private static final long ANIMATION_DURATION_PERIOD = 1500;  //动画周期
    /**
     * Repeats after the first run, so each animator plays three times: 3 × 1500 ms = 4500 ms in
     * all.
     */
    private static final int REPEAT_COUNT = 2;  //重复次数

    public CallView(Context context) {
        this(context, null);
    }

    public CallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout
     * before the lookups below.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.meipai_live_layout_popularity_gift_icon_view, this, true);

        mCallProgressView = (CallProgressView) findViewById(R.id.mpyy_view_popularity_progress);
        mTvNum = (StrokeTextView) findViewById(R.id.tv_num_tip);
        mIvIcon = (ImageView) findViewById(R.id.iv_popularity_icon);
        mRlCombArea = (RelativeLayout) findViewById(R.id.popularity_gift_selector_combos_are);
        mRlProgressIconWrap = (FrameLayout) findViewById(R.id.rl_progress);
    }

    public void setProgress(int progress) {
        mCallProgressView.setProgress(progress);
    }

    public int getMaxProgress() {
        return mCallProgressView.getMaxProgress();
    }

    public void setNum(int count) {
        // A count of 0 is shown as "0"; only negative counts hide the label.
        if (count > -1) {
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText("" + count);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
    }

    /**
     * 设置礼物的图标，地址为空时返回false
     */
    public boolean setIConUrl(int id){
        // Registers the id with the gift manager before looking up its thumbnail URL by that id.
        Middleware2MPGiftMgr.Companion.getInstances().setPopularityGiftId(id);
        String url = Middleware2MPGiftMgr.Companion.getInstances().findGiftThumbResUrlByType(id);
        MLog.debug("CallView","setIConUrl " + url);
        // An empty URL leaves the current icon untouched and reports false.
        if (url.isEmpty()) {
            return false;
        }else{
            // The call-icon drawable shows while loading and on failure; DiskCacheStrategy.NONE
            // keeps the image out of Glide's disk cache.
            GlideUtil.loadImage(this,
                    url,
                    mIvIcon,
                    RequestOptions.errorOf(R.drawable.live_ic_popularity_view_center_call).placeholder(R.drawable.live_ic_popularity_view_center_call).diskCacheStrategy(DiskCacheStrategy.NONE));//不缓存
        }
        return true;
    }

    /**
     * 开始动画
     */
    public void startAnimation(Animator.AnimatorListener animatorListener) {
        /**
         * 挽留动画步骤：
         * （1）：从0.34放大到1，然后缩小到0.85，再放大到1；
         * （2）：同时进度条前1/3时间从透明到不透明，后2/3时间从不透明到透明；
         * （3）：重复执行（1）（2）三次，然后透明度变为1；
         */
        AnimatorSet totalAnimatorSet = new AnimatorSet(); //组合动画
        // Animates a unitless value from 0 to 45: the first 15 units, the first third or 500 ms,
        // fade in and the remaining 30 fade out.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 45);  //实现进度条alpha变化
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        if (alpha <= 15) {//0到15从透明到不透明
                            // For example, value 7.5 gives alpha 0.5.
                            mCallProgressView.setAlpha(alpha / 15 * 1.0F);
                        } else {//15到45从不透明到透明
                            // For example, value 30 gives 1 - 15/30 = 0.5, and value 45 gives 0.
                            alpha = 1.0F - (alpha - 15) / 30 * 1.0F;
                            mCallProgressView.setAlpha(alpha);
                        }
                    }
                }
        );
        alphaAnimator.setRepeatCount(REPEAT_COUNT);


        // Keyframes are spaced evenly, so each 1500 ms round spends about 500 ms per step: grow
        // from 0.34 to 1, shrink to 0.85, grow back to 1.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mCallProgressView, "scaleX", new float[]{0.34F, 1.0F, 0.85F, 1.0F});
        animatorX.setRepeatCount(REPEAT_COUNT);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mCallProgressView, "scaleY", new float[]{0.34F, 1.0F, 0.85F, 1.0F});
        animatorY.setRepeatCount(REPEAT_COUNT);

        totalAnimatorSet.play(animatorX).with(animatorY).with(alphaAnimator);
        // A duration set on the AnimatorSet applies to each child animator, so every round of
        // every animator lasts 1500 ms.
        totalAnimatorSet.setDuration(ANIMATION_DURATION_PERIOD);
        totalAnimatorSet.start();
        totalAnimatorSet.addListener(animatorListener);
        totalAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Needed because the last fade frame leaves the view at alpha 0.
                mCallProgressView.setAlpha(1F); //动画结束后恢复透明度为1
            }
        });

    }

    public RelativeLayout getRlCombArea() {
        return mRlCombArea;
    }

    public FrameLayout getRlProgressIconWrap() {
        return mRlProgressIconWrap;
    }

    /**
     * Toggles the wrapper around the progress view and icon; hidden means GONE, so it takes no
     * layout space.
     */
    public void setProgressVisibility(boolean visible) {
        if (visible){
            mRlProgressIconWrap.setVisibility(View.VISIBLE);
        }else{
            mRlProgressIconWrap.setVisibility(View.GONE);
        }
    }
}
