// Stand-in for the host app's one-button dialog description: message, button text, colour,
// cancelable, listener.
package com.yy.mobile.ui.utils.dialog;

public class OkDialog {
    final CharSequence message;
    final CharSequence okText;
    final boolean cancelable;
    final OkDialogListener listener;

    public OkDialog(CharSequence message, CharSequence okText, int okTextColor, boolean cancelable,
            OkDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.cancelable = cancelable;
        this.listener = listener;
    }
}
