// Stand-in for the host app's dialog core: shows the common dialogs over a fragment manager. A
// plug-in registers its own implementation with Darts.
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;

public interface IUnionDialogCore {
    Dialog showOkCancelDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                              String cancelLabel, boolean cancelable, boolean outSideCancelable,
                              OkCancelDialogListener listener);
}
