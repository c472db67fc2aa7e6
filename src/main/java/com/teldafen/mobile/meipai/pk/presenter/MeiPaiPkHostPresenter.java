/*
 * Drives the anchor's side of PK. Each of the three hooks it overrides ends in syncScene.
 * syncScene switches the live scene and the video background whenever the core's PK template flag
 * differs from the last one applied. The pkCloseLiveExitIntercep interceptor asks for confirmation
 * before a live with an open PK is closed.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentHost;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yymobile.core.media.LiveConfigType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 主播端pk presenter: in the PK template the anchor's live goes to the two-video scene with the PK
 * background, and leaving the live asks first.
 */
public class MeiPaiPkHostPresenter extends MeiPaiPkBasePresenter {
    private boolean inPkScene;

    /** Added to the anchor's exit interceptors while PK is open (see MeiPaiPkHostComponent). */
    public final ExitInterceptor pkCloseLiveExitIntercep = new ExitInterceptor() {
        // Every exit attempt shows the confirm dialog. The live ends only if the anchor presses
        // 关闭直播, and cancelling leaves both the live and the PK running.
        @Override
        public boolean intercept(@NonNull final Function0<Unit> onExit, @NonNull FragmentManager fragmentManager,
                @NonNull Context context) {
            MeipaiOkCancelDialog.Companion.create("", "正在PK中，确定要结束PK并关闭直播吗？", "关闭直播", "继续直播",
                    new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            // The PK stop is requested before onExit runs, so the server is told
                            // to end the PK before the live closes.
                            core.reqStopPk();
                            onExit.invoke();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show(fragmentManager, "PkExitDialog");
            // The method returns true in every case. The exit itself runs only through onExit in
            // onOk.
            return true;
        }
    };

    public MeiPaiPkHostPresenter(@NonNull IPkComponentView iPkComponentView) {
        super(iPkComponentView);
    }

    @Override
    protected void onPkStatusUpdate() {
        syncScene();
    }

    @Override
    protected void onEventCountDownFinished(PkStatusInfo changeInfo) {
        super.onEventCountDownFinished(changeInfo);
        syncScene();
    }

    @Override
    protected void onClosePk() {
        super.onClosePk();
        syncScene();
    }

    /**
     * Acts only on a change. For example, inPkScene starts false. When the core reports the
     * template, the scene becomes LianMai and the blue/red background is set. Further updates that
     * still report true return at once. Leaving the template sets Normal and passes null as the
     * background. If the view is not an IPkComponentHost, inPkScene is never updated.
     */
    private void syncScene() {
        boolean inPk = core.isInMeiPaiPkTemplate();
        if (inPk == inPkScene || !(mPkComponentView instanceof IPkComponentHost)) {
            return;
        }
        inPkScene = inPk;
        IPkComponentHost host = (IPkComponentHost) mPkComponentView;
        host.changeAnchorLiveSceneBehave(inPk ? LiveConfigType.LianMai : LiveConfigType.Normal);
        View background = null;
        if (inPk) {
            // The background is inflated without a parent and handed unattached to setPkVideoBg. A
            // fresh view is made on each entry into PK.
            background = LayoutInflater.from(BasicConfig.getInstance().getAppContext()).inflate(R.layout.meipai_pk_video_bg, null);
            background.setBackgroundResource(R.drawable.meipai_background_blue_red_normal);
        }
        host.setPkVideoBg(background);
    }
}
