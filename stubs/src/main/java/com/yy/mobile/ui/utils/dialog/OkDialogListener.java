// Stand-in for the host app's dialogs: hears the button of an ok dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
