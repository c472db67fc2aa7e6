/*
 * Base of the PK dialogs that sit at the bottom of the screen. It drops the title, pins the window
 * to the bottom and inflates the layout the subclass names. It gives subclasses the pk core and a
 * dismiss that tolerates a saved state.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.yymobile.core.CoreFactory;

/**
 * A PK dialog at the bottom of the screen, showing getLayoutId().
 */
public abstract class MeiPaiBottomComponentDialog extends DialogFragment {
    /**
     * Looked up once per dialog instance when the fragment is constructed.
     */
    protected IMeiPaiPkCore core = CoreFactory.getCore(IMeiPaiPkCore.class);

    public abstract int getLayoutId();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Dismisses the dialog, once it was shown. */
    public void hide() {
        // getFragmentManager is null while the fragment is not added, so hiding a dialog that was
        // never shown, or is already gone, does nothing. dismissAllowingStateLoss also works after
        // the activity has saved its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
