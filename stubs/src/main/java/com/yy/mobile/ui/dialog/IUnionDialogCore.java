// Stand-in for the host app's dialog core: shows the common dialogs over a fragment manager. A
// plug-in registers its own implementation with Darts.
package com.yy.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

public interface IUnionDialogCore {
    Dialog showOkCancelDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                              String cancelLabel, boolean cancelable, boolean outSideCancelable,
                              OkCancelDialogListener listener);

    /** A notice with one button; a core that has no own form of it gets the host's plain dialog. */
    default void showOkDialog(FragmentManager fragmentManager, String title, String message, String okLabel) {
        OkNotice notice = new OkNotice();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("ok", okLabel);
        notice.setArguments(args);
        notice.show(fragmentManager, "");
    }

    class OkNotice extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            return new AlertDialog.Builder(getActivity()).setTitle(args.getString("title"))
                    .setMessage(args.getString("message")).setPositiveButton(args.getString("ok"), null).create();
        }
    }
}
