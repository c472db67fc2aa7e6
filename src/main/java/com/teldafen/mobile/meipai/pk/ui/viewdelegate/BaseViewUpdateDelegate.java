/*
 * Base delegate for PK view states: it keeps the PK core fetched from the core factory, the root
 * view, the host activity and a video top margin, and gives subclasses empty lifecycle hooks.
 * onInit calls onEventBind and onDestroy calls onEventUnBind, so subclasses register and drop
 * event subscriptions by overriding the bind hooks. It also gives subclasses a toast helper and a
 * video height helper.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yymobile.core.CoreFactory;

/**
 * 视图状态切换的view层代理——基类
 */
public class BaseViewUpdateDelegate implements  IViewUpdateDelegate, EventCompat {
    protected IMeiPaiPkCore core;
    protected View rootView;
    protected FragmentActivity mActivity;
    protected int videoMarginTop;

    public BaseViewUpdateDelegate(View rootView, FragmentActivity activity, final int videoMarginTop) {
        this.core = (IMeiPaiPkCore) CoreFactory.getCore(IMeiPaiPkCore.class);
        this.rootView = rootView;
        this.mActivity = activity;
        this.videoMarginTop = videoMarginTop;
    }

    @Override
    public void onInit() {
        onEventBind();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onStateChanged(int lastState, int curState) {

    }

    @Override
    public void onDestroy() {
        onEventUnBind();
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    @Override
    public void onClosePk() {

    }

    protected void showTips(String msg) {
        // Null or empty messages show no toast.
        if(!FP.empty(msg)){
            Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), msg, 0);
            toast.show();
        }

    }

    protected int getVideoHeight() {
        // A 4:3 video height taken from the screen width; a width of 1080 px gives 1080 × 3 / 4 =
        // 810.
        int width = ScreenUtil.getInstance().getWidthPixels();
        int height = width * 3 / 4;
        return height;
    }

    protected int getVideoMarginTop() {
        return videoMarginTop;
    }
}
