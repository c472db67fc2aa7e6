package com.teldafen.mobile.meipai.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.teldafen.mobile.meipai.R;

/**
 * Base of the plug-in's ok and ok-cancel dialogs. Texts and flags come from the arguments that the
 * subclasses' create methods write; an absent label falls back to the default one, an absent flag to
 * true (cancelable, cancelable from outside, dismissed after a button).
 */
public class MeipaiBaseDialog extends DialogFragment {
    protected View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(getFlag("OK_CANCEL_CANCELABLE"));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(getFlag("OK_CANCEL_OUTSIDE_CANCELABLE"));
        return dialog;
    }

    public String getTitle() {
        return getText("OK_CANCEL_TITLE", "");
    }

    public String getMessage() {
        return getText("OK_CANCEL_MESSAGE", "");
    }

    public String getOkLabel() {
        return getText("OK_CANCEL_OK_LABEL", getString(R.string.meipai_dialog_ok));
    }

    public String getCancelLabel() {
        return getText("OK_CANCEL_CANCEL_LABEL", getString(R.string.meipai_dialog_cancel));
    }

    public boolean getDismissAfterClickLabel() {
        return getFlag("OK_CANCEL_DISMISS_AFTER_LABEL");
    }

    private String getText(String key, String absent) {
        Bundle args = getArguments();
        String text = args == null ? null : args.getString(key);
        return text == null ? absent : text;
    }

    private boolean getFlag(String key) {
        Bundle args = getArguments();
        return args == null || args.getBoolean(key, true);
    }
}
