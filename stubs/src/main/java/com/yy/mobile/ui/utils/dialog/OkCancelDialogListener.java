// Stand-in for the host app's dialogs: hears which button of an ok-cancel dialog was pressed.
package com.yy.mobile.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onCancel();

    void onOk();
}
