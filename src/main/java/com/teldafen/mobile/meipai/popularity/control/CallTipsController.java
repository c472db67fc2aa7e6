/*
 * Shows one tip popup at a time over a CallView, taking the text from mTips by a fixed index from
 * 0 to 3. Each show method returns early in clear-screen state or when mTips has too few entries.
 * Otherwise it dismisses the current popup, creates a new CallTipsPopWindow and schedules a hide
 * through postHide(), which keeps only the newest pending hide. The unlogin and first-get tips are
 * limited to once a day through the nested Model, which stores the last show date in shared
 * preferences. The use-up tip is tried once per controller, and clearHandleMessage() empties every
 * delay queued on mHandler.
 */
package com.teldafen.mobile.meipai.popularity.control;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.popularity.SharedPreferencesUtils;
import com.teldafen.mobile.meipai.popularity.view.CallTipsPopWindow;
import com.teldafen.mobile.meipai.popularity.view.CallView;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 弹出框管理 ToastWindow 教程tips，已获得tips, 上升，已用完
 * 每种弹窗独立弹，不叠加弹
 */
public class CallTipsController {
    private static final String TAG = "CallTipsController";

    public static final int TIME_DELAY_UNLOGIN_USER_SHOW_TIPS = 30 * 1000; //延迟提示未登陆用户
    public static final int TIME_DELAY_TIPS_HIDE5 = 10 * 1000; //出现10秒后隐藏提示
    public static final int TIME_DELAY_TIPS_HIDE3 = 10 * 1000; //10秒后隐藏提示

    //弹窗位置位置index
    public static final int INDEX_UNLOGIN_TIPS = 0;//未登陆的用户弹出提示框
    public static final int INDEX_HAVE_NO_POPULARITY_TIPS = 1;//无富二代点击时提示没有富二代了
    public static final int INDEX_FIRST_POPULARITY_GET_TIPS = 2;// 获得富二代后提示可赠送礼物
    public static final int INDEX_POPULARITY_USE_UP_TIPS = 3;//今日富二代用完了

    private FragmentActivity mFragmentActivity;

    private CallView mCallView;

    private ArrayList<String> mTips;//显示的提示列表

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the controller,
     * and both the delayed show and every hide run there.
     */
    private Handler mHandler = new Handler(); //延迟展示用

    private CallTipsPopWindow mCallTipsPopWindow;

    public boolean isClearScreenState = false;//是否处于清屏状态

    private Runnable mRunnable;

    private Runnable mHideRunnable; //当前提示的延迟隐藏

    /**
     * Set on the first call to showPopularityGiftUseUp() past the clear-screen check, before the
     * list and visibility checks, so later calls return even if that first call showed nothing.
     */
    private boolean isShowFinish = false; //富二代权益结束提示已经出现过一次

    public CallTipsController(FragmentActivity context, CallView callView, ArrayList<String> tips) {
        mFragmentActivity = context;
        mCallView = callView;
        mTips = tips;
    }

    /**
     * 未登陆的用户弹出提示框
     * 30秒后出现教程，每天出现一次
     */
    public void showUnLoginTips() {
        if (isClearScreenState) {
            MLog.info(TAG, "isClearScreenState is true");
            return;
        }
        // Once-a-day gate: true when the unlogin date key already holds today's yyyyMMdd string.
        if (CallTipsController.Model.isShowFirstToday(false)) {
            return;
        }
        int index = INDEX_UNLOGIN_TIPS;
        // Needs at least index + 1 tips; for example, an empty list gives -1 < 0 and nothing is
        // scheduled.
        if (mTips.size() - 1 < index) {
            return;
        }

        // Kept in a field so clearUnloinTipsMessage() can cancel the 30 s delayed show; the nested
        // hide runnable is kept in mHideRunnable and replaced by the next tip's hide.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
                mCallTipsPopWindow = new CallTipsPopWindow(mFragmentActivity, mCallView, INDEX_UNLOGIN_TIPS, mTips.get(INDEX_UNLOGIN_TIPS));
                mCallTipsPopWindow.pop();
                // Recorded only when the popup actually appears, so a show cancelled within the 30
                // s leaves the day unused.
                Model.setFirstShowDate(false);//今天出现后不再显示

                postHide(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        };
        mHandler.postDelayed(mRunnable, TIME_DELAY_UNLOGIN_USER_SHOW_TIPS); //30秒后显示
    }

    public void dismiss() {
        if (mCallTipsPopWindow != null && mCallTipsPopWindow.isShowing()) {
            mCallTipsPopWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mCallTipsPopWindow != null && mCallTipsPopWindow.isShowing();
    }

    /**
     * Removes the previous hide before posting the new one, so a hide scheduled for an older tip
     * cannot close a newer popup early and every tip stays 10 s.
     */
    private void postHide(Runnable hide) {
        if (mHideRunnable != null) {
            mHandler.removeCallbacks(mHideRunnable);
        }
        mHideRunnable = hide;
        mHandler.postDelayed(hide, TIME_DELAY_TIPS_HIDE5);
    }

    /**
     * 获得富二代后提示可赠送礼物
     * 每天只显示一次
     */
    public void showFirstGetTips() {
        if (isClearScreenState) {
            MLog.info(TAG, "isClearScreenState is true");
            return;
        }
        // Skipped for good once the never-show flag is stored, or for the rest of the day once the
        // login date key matches today.
        if (Model.isNeverShowFirstGetTips() || Model.isShowFirstToday(true)) {
            return;
        }
        int index = INDEX_FIRST_POPULARITY_GET_TIPS;
        if (mTips.size() - 1 < index) {
            return;
        }
        dismiss();
        mCallTipsPopWindow = new CallTipsPopWindow(mFragmentActivity, mCallView, INDEX_FIRST_POPULARITY_GET_TIPS, mTips.get(INDEX_FIRST_POPULARITY_GET_TIPS));
        mCallTipsPopWindow.pop();

        Model.setFirstShowDate(true);//今天出现后不再显示

        postHide(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * 无富二代点击时提示没有富二代了
     */
    public void showHaveNoPopularityTips() {
        if (isClearScreenState) {
            MLog.info(TAG, "isClearScreenState is true");
            return;
        }
        int index = INDEX_HAVE_NO_POPULARITY_TIPS;
        if (mTips.size() - 1 < index) {
            return;
        }
        // A tip already on screen is not replaced by this one.
        if (isShowing()) {
            return;
        }

        dismiss();
        mCallTipsPopWindow = new CallTipsPopWindow(mFragmentActivity, mCallView, INDEX_HAVE_NO_POPULARITY_TIPS, mTips.get(INDEX_HAVE_NO_POPULARITY_TIPS));
        mCallTipsPopWindow.pop();

        postHide(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * 今日富二代用完了
     */
    public void showPopularityGiftUseUp() {
        if (isClearScreenState) {
            MLog.info(TAG, "isClearScreenState is true");
            return;
        }

        if (isShowFinish) {
            return;
        }
        isShowFinish = true;

        int index = INDEX_POPULARITY_USE_UP_TIPS;
        if (mTips.size() - 1 < index) {
            return;
        }
        if (isShowing()) {
            return;
        }

        if (mCallTipsPopWindow != null) {
            if (mCallTipsPopWindow.isShowing()) {
                return;
            }
            // When the popup reports isUpTipsPopShowing, it is dismissed and no use-up tip is
            // shown.
            if (mCallTipsPopWindow.isUpTipsPopShowing) { //上升提示出现时直接隐藏
                dismiss();
                return;
            }
        }
        dismiss();

        mCallTipsPopWindow = new CallTipsPopWindow(mFragmentActivity, mCallView, INDEX_POPULARITY_USE_UP_TIPS, mTips.get(INDEX_POPULARITY_USE_UP_TIPS));
        mCallTipsPopWindow.pop();

        postHide(new Runnable() {
            @Override
            public void run() {
                // Besides closing the popup, this hide also removes the CallView from layout.
                mCallView.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    /**
     * 清除未登录tips消息
     */
    public void clearUnloinTipsMessage() {

        // Removes only the delayed unlogin show; a popup already shown and its pending hide are
        // left alone.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void clearHandleMessage() {
        // Drops the pending show and hide together, then closes any visible popup.
        mHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

    /**
     * Keeps tip flags in the popularity_gift_tips_data preference table, with separate date keys
     * for logged-in and unlogged users.
     */
    public static class Model{
        private static final String TAB_NAME = "popularity_gift_tips_data";
        private static final String KEY_NEVER_SHOW_FIRST_GET = "never_show_first_get";
        private static final String KEY_NEVER_SHOW_FIRST_DATE_LOGIN = "never_show_first_date_login";
        private static final String KEY_NEVER_SHOW_FIRST_DATE_UNLOGIN = "never_show_first_date_un_login";
        private static final String KEY_NEVER_SHOW_UN_LOGIN = "never_show_un_login";

        public static void neverShowFirstGetTips() {
            SharedPreferencesUtils.setSharedPreferences(TAB_NAME, KEY_NEVER_SHOW_FIRST_GET, true);
        }

        public static boolean isNeverShowFirstGetTips() {
            return SharedPreferencesUtils.getSharedPreferencesBoolean(TAB_NAME, KEY_NEVER_SHOW_FIRST_GET, false);
        }

        public static void setFirstShowDate(boolean isLogin) {
            String key = "";
            if (isLogin){
                key = KEY_NEVER_SHOW_FIRST_DATE_LOGIN;
            }else{
                key = KEY_NEVER_SHOW_FIRST_DATE_UNLOGIN;
            }
            // Stored as yyyyMMdd text; isShowFirstToday() builds the same string, so only a
            // calendar-day match counts.
            String todayDate = DateUtils.dateToString(new Date(), "yyyyMMdd");
            SharedPreferencesUtils.setSharedPreferences(TAB_NAME, key, todayDate);
        }

        /**
         * A missing key falls back to the default, and null is normalized so the equals call
         * cannot fail; only a stored string equal to today's yyyyMMdd text returns true.
         */
        public static boolean isShowFirstToday(boolean isLogin) {
            String key = "";
            if (isLogin){
                key = KEY_NEVER_SHOW_FIRST_DATE_LOGIN;
            }else{
                key = KEY_NEVER_SHOW_FIRST_DATE_UNLOGIN;
            }
            String todayDate = DateUtils.dateToString(new Date(), "yyyyMMdd");
            String localDate = SharedPreferencesUtils.getSharedPreferencesValue(TAB_NAME, key,"");
            if (localDate == null){
                localDate = "";
            }
            return localDate.equals(todayDate);
        }
    }

}
