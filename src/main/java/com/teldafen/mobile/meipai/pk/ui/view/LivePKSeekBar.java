/*
 * Shows a PK match bar made of a countdown title, two side score labels and a progress bar with an
 * animated thumb image placed at the left side's share of the combined score. initView inflates
 * the layout and writes zero scores. setSeekbarRedBlueProgressDrawable must run first to pick the
 * active bar, because updatePrograss and resetPosition do nothing while mPKSeekBar is null.
 * startVsTitleCountDown runs a one-second Timer whose ticks move to the UI thread, decrement
 * pkTime and post bus events at set seconds. The timer is cancelled on restart, at zero, when the
 * activity is no longer valid, and on detach.
 */
package com.teldafen.mobile.meipai.pk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.event.EventClosePk;
import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver;
import com.teldafen.mobile.meipai.pk.event.EventPubOverCanclePkAgain;
import com.teldafen.mobile.meipai.pk.event.EventStartPKOverCountdown;
import com.teldafen.mobile.meipai.pk.utils.ContextUtils;
import com.teldafen.mobile.meipai.pk.utils.NumberUtils;
import com.teldafen.mobile.meipai.pk.utils.TimeUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LivePKSeekBar extends ConstraintLayout {

    // 直播pk定时器间隔
    private static final int TIMER_LIVE_STREAM_PERIOD = 1000;

    //顶部信息提示
    private TextView mPKTitleText;
    /**
     * Active bar, pointing at either mPKSeekBarDe or mPKSeekBarCg; it stays null until
     * setSeekbarRedBlueProgressDrawable is called.
     */
    private PKSeekBar mPKSeekBar;
    private PKSeekBar mPKSeekBarDe;
    private PKSeekBar mPKSeekBarCg;

    private ImageView mSeekBarThumbGif;

    private ImageView mPKTitleImage;


    //我的士气值
    private TextView mPKRedSeekText;

    //Ta的士气值
    private TextView mPKBlueSeekText;

    /**
     * Replaced on every countdown start and set back to null by stopTimer, so a second stop does
     * nothing.
     */
    private Timer mLivePKTimer;
    //PK计时
    private long pkTime = 0;

    private View baseView;

    public LivePKSeekBar(Context context) {
        super(context);
        initView();
    }

    public LivePKSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivePKSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.meipai_pk_title_bar_layout, this);
        mPKTitleText = findViewById(R.id.live_pk_title_textview);
        mPKSeekBarDe = findViewById(R.id.live_pk_seek_bar);
        mPKSeekBarCg = findViewById(R.id.live_pk_seek_bar_cg);
        mSeekBarThumbGif = findViewById(R.id.live_pk_seekbar_thumb_gif);
        mPKRedSeekText = findViewById(R.id.live_pk_red_text);
        mPKBlueSeekText = findViewById(R.id.live_pk_blue_text);
        mPKTitleImage = findViewById(R.id.live_pk_title_imageview);

        // The thumb drawable is loaded as an animated GIF, so the thumb keeps playing while it is
        // moved with setX.
        Glide.with(mPKTitleText.getContext()).asGif().load(R.drawable.meipai_pk_seek_bar_thumb).into(mSeekBarThumbGif);

        Glide.with(mPKTitleImage).load(R.drawable.meipai_pk_title).into(mPKTitleImage);
        // Both labels start at a zero count formatted by less10WWith1, the same text resetPosition
        // writes back later.
        mPKRedSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_my_side_count),NumberUtils.less10WWith1(0)));
        mPKBlueSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_oppo_side_count),NumberUtils.less10WWith1(0)));
    }

    /**
     * Only one of the two bars is shown at a time; the other is set to GONE, and the chosen one
     * receives every later progress update.
     */
    public void setSeekbarRedBlueProgressDrawable(boolean changeColor) {
        if(changeColor){
            this.mPKSeekBar = this.mPKSeekBarCg;
            mPKSeekBarDe.setVisibility(GONE);
        } else {
            this.mPKSeekBar = this.mPKSeekBarDe;
            mPKSeekBarCg.setVisibility(GONE);
        }
        mPKSeekBar.setVisibility(VISIBLE);
    }


    /**
     * 开始倒计时
     *
     * @param time
     * @param activity
     * @param needOverCountDown
     */
    public void startVsTitleCountDown(final long time, final Activity activity,final boolean needOverCountDown) {
        // A non-positive time or a finishing activity returns at once, leaving any running timer
        // and the current title unchanged.
        if (time <= 0 || null == activity || activity.isFinishing()) {
            return;
        }
        pkTime = time;
        // The time is in seconds, while the formatter is given milliseconds.
        mPKTitleText.setText(TimeUtil.formatLiveLengthDuring(time*1000));

        // The previous timer is stopped first, so only one timer ever decrements pkTime.
        stopTimer();
        mLivePKTimer = new Timer("live-pk-timer");
        mLivePKTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This check runs on the timer thread; once the activity is no longer valid the
                // timer cancels itself instead of posting to the UI.
                if (!ContextUtils.isContextValid(activity)) {
                    stopTimer();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement runs on the UI thread, so pkTime changes only there. For
                        // example, a start of 30 shows 29 after the first second.
                        --pkTime;

                        // needOverCountDown picks the mode. When true this is the fight countdown,
                        // which posts the start-over-countdown event at 10 and the fighting-over
                        // event at 0. When false this is the publish phase, which prefixes the
                        // title with the publish string and posts the cancel-again event at 15 and
                        // the close event at 0.
                        if(needOverCountDown) {
                            mPKTitleText.setText(TimeUtil.formatLiveLengthDuring(pkTime*1000));
                        } else {
                            mPKTitleText.setText(BasicConfig.getInstance().getAppContext().getString(R.string.meipai_pk_publish)+TimeUtil.formatLiveLengthDuring(pkTime*1000));
                        }
                        if (pkTime == 15 && !needOverCountDown){
                            RxBus.getDefault().post(new EventPubOverCanclePkAgain());
                        }
                        if (pkTime == 0 && !needOverCountDown){
                            RxBus.getDefault().post(new EventClosePk());
                        }

                        if(pkTime == 10 && needOverCountDown) {
                            RxBus.getDefault().post(new EventStartPKOverCountdown());
                        }

                        if(pkTime == 0 && needOverCountDown) {
                            RxBus.getDefault().post(new EventPKFightingOver());
                        }
                        // The decrement comes before this check and start values below 1 are
                        // rejected, so pkTime lands exactly on 0 and the zero events fire once. A
                        // start of 1 ends after the first tick.
                        if (pkTime <= 0 && mLivePKTimer != null) {
                            stopTimer();
                        }
                    }
                });
            }
        }, TIMER_LIVE_STREAM_PERIOD, TIMER_LIVE_STREAM_PERIOD);


    }


    public void updatePrograss(long leftCounts, long rightCounts) {
        // Returns with nothing changed when no bar is selected yet or when both counts are
        // non-positive; this also keeps two zero counts from reaching the division.
        if (null == mPKSeekBar || leftCounts<=0&&rightCounts<=0) {
            return;
        }

        mPKRedSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_my_side_count),NumberUtils.formatNumber(leftCounts,1,1,1,1,1)));
        mPKBlueSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_oppo_side_count),NumberUtils.formatNumber(rightCounts,1,1,1,1,1)));

        // The left side's share as an integer percent, truncated. Counts 3 and 7 give 300 / 10 =
        // 30; counts 1 and 199 give 100 / 200 = 0.
        int progress = (int) ((leftCounts * 100) / (leftCounts + rightCounts));

        int oldGress = mPKSeekBar.getProgress();
        int sub = progress - oldGress;

        // When the new percent is 100 and the bar already sits at 97, the clamped maximum, nothing
        // is redrawn.
        if(sub == 3 && ((progress == 0  && oldGress == 3) || (progress == 100 && oldGress == 97))) {
            //如果progress为0 按钮将移动到最左边，如果progress为100，按钮将移动到最右边 故不执行后续操作
            return;
        }


        updateProgressWithGifImage(sub, oldGress, progress);
    }

    private void updateProgressWithGifImage(int sub, int oldGress, int newGress) {

        // The thumb position is a fraction of the screen width, not of the bar's own width.
        int screen_width =  ScreenUtil.getInstance().getWidthPixels();

        float per = screen_width / 100f;

        //减去gif宽度的一半
        int gifW = mSeekBarThumbGif.getWidth();
        float endPositon = ((float) newGress * per);

        //进度为0或100时，位置分别限制在3%和97%
        if(newGress == 0) {
            endPositon = 3 * per;
        } else if(newGress == 100) {
            endPositon = 97 * per;
        }

        // Shifting left by half the GIF width centres the thumb on the point. Before layout the
        // width is 0, so 4 dp is used instead.
        endPositon -= (gifW > 0 ? gifW / 2 : ScreenUtil.getInstance().dip2px(4));

        mSeekBarThumbGif.setX(endPositon);

        if(null != mPKSeekBar) {
            // The bar gets the same clamping as the thumb so the fill matches it: 0 becomes 3, 100
            // becomes 97, and other values pass unchanged.
            int newp = newGress == 0 ? 3 : newGress;
            if(newGress == 100) {
                newp = 97;
            }
            mPKSeekBar.setProgress(newp);
        }
    }



    /**
     * Moves the thumb and bar to the middle (50) and writes zero counts; before a bar is selected
     * it does nothing at all.
     */
    public void resetPosition() {
        if (null != mPKSeekBar) {
            int oldProgress = mPKSeekBar.getProgress();
            int newProgress = 50;
            int subProgress = newProgress - oldProgress;
            updateProgressWithGifImage(subProgress, oldProgress, newProgress);

            mPKRedSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_my_side_count),NumberUtils.less10WWith1(0)));
            mPKBlueSeekText.setText(String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_pk_oppo_side_count),NumberUtils.less10WWith1(0)));
        }
    }


    public void release() {
        stopTimer();
    }

    private void stopTimer() {
        // Any Throwable from cancelling or purging is swallowed, so callers such as release and
        // the timer task carry on.
        try {
            if (null != mLivePKTimer) {
                mLivePKTimer.cancel();
                mLivePKTimer.purge();
                mLivePKTimer = null;
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Detaching ends the countdown, so timer ticks stop posting view updates and bus events for a
     * view that is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Remaining seconds of the current countdown; 0 before any countdown starts and after one
     * finishes.
     */
    public long getPkTime() {
        return pkTime;
    }
}
