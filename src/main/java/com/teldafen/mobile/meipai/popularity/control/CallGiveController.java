package com.teldafen.mobile.meipai.popularity.control;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.popularity.view.CallView;

/**
 * The combo after a send: the combo area shows over the gift's progress for COMBO_TIME ms, and
 * each tap on it sends one more gift and starts the time again.
 */
public class CallGiveController {
    public static final int COMBO_TIME = 3000;

    private final CallView callView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            changeToCombo(false);
        }
    };

    public CallGiveController(FragmentActivity activity, CallView callView, final ICallSendCallBack sendCallBack) {
        this.callView = callView;
        callView.getRlCombArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCallBack.doSend();
            }
        });
    }

    public void changeToCombo(boolean combo) {
        handler.removeCallbacks(stop);
        callView.getRlCombArea().setVisibility(combo ? View.VISIBLE : View.GONE);
        callView.setProgressVisibility(!combo);
        if (combo) {
            handler.postDelayed(stop, COMBO_TIME);
        }
    }

    public void OnCombosStop() {
        changeToCombo(false);
    }
}
