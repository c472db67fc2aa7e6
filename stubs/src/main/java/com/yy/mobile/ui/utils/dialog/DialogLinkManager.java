// Stand-in for the host app's dialog manager: plain platform alert dialogs on the given context.
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Each call builds and shows a platform AlertDialog on the stored context; listeners hear only
 * button presses, not a back or outside-touch dismissal.
 */
public class DialogLinkManager {
    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }

    private final Context context;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText,
            CharSequence cancelText, boolean cancelable, boolean canceledOnTouchOutside,
            OkCancelDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, (d, which) -> listener.onOk())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancel())
                .setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void showDialog(OkDialog okDialog) {
        new AlertDialog.Builder(context).setMessage(okDialog.message)
                .setPositiveButton(okDialog.okText, (d, which) -> {
                    if (okDialog.listener != null) {
                        okDialog.listener.onOk();
                    }
                })
                .setCancelable(okDialog.cancelable).show();
    }
}
