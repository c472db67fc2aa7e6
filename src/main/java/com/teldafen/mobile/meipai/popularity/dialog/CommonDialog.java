/*
 * A titleless dialog with two buttons; each button first dismisses the dialog, then calls the
 * matching callback method if one was set.
 */
package com.teldafen.mobile.meipai.popularity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.teldafen.mobile.meipai.R;

/** Asks the viewer to bind a phone before sending: cancel, or confirm to bind. */
public class CommonDialog extends Dialog {
    /**
     * Null until setDialogCallBack; without it both buttons only dismiss.
     */
    private DialogCallBack callBack;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meipai_popularity_common_dialog);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onCancle();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onSure();
            }
        });
    }

    /**
     * May be set before or after showing, since the buttons read the field at click time.
     */
    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface DialogCallBack {
        void onCancle();

        void onSure();
    }
}
