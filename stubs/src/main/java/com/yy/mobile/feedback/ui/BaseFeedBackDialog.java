// Stand-in for the host app's feedback dialog: a plain dialog asking for feedback (the host's form
// and upload are not part of the stand-in).
package com.yy.mobile.feedback.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseFeedBackDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("反馈").setPositiveButton("OK", null).create();
    }
}
