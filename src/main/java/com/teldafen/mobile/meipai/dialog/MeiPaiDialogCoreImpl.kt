/*
 * Implements the union dialog core for this module. Each method builds a MeipaiOkCancelDialog or
 * MeipaiOkDialog through its create factory and shows it on the given FragmentManager. Only the
 * override of showOkCancelDialog comes from IUnionDialogCore. The other overloads differ only in
 * which labels, flags and tag they pass on, and leave out whatever arguments their chosen factory
 * does not take. The class is annotated for registration as the IUnionDialogCore dependency.
 */
package com.teldafen.mobile.meipai.dialog

import android.app.Dialog
import android.support.v4.app.FragmentManager

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener

@DartsRegister(dependent = IUnionDialogCore::class)
class MeiPaiDialogCoreImpl : IUnionDialogCore {

    override fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String,
                                    okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean,
                                    listener: OkCancelDialogListener): Dialog? {
        // The dialog is shown as a fragment and the method returns null, so interface callers get
        // no handle to it and learn the outcome only through the listener.
        val dialog: MeipaiOkCancelDialog = MeipaiOkCancelDialog
                .create(title, message, okLabel, cancelLabel, cancelable, outSideCancelable, listener)
        // Because the tag is empty, the dialog cannot be found again through findFragmentByTag.
        dialog.show(fragmentManager, "")
        return null
    }

    /**
     * Like the override, but the caller's fragmentTag lets the shown dialog be found again by that
     * tag; nothing is returned.
     */
    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String,
                           okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean,
                           fragmentTag: String, listener: OkCancelDialogListener) {
        val dialog: MeipaiOkCancelDialog = MeipaiOkCancelDialog
                .create(title, message, okLabel, cancelLabel, cancelable, outSideCancelable, listener)
        dialog.show(fragmentManager, fragmentTag)
    }

    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String,
                           okLabel: String, cancelLabel: String, listener: OkCancelDialogListener) {
        // The cancelable flags are not passed, so their argument keys are never put and the
        // dialog's getters read them as absent.
        val dialog: MeipaiOkCancelDialog = MeipaiOkCancelDialog.create(title, message, okLabel, cancelLabel, listener)
        dialog.show(fragmentManager, "")
    }

    fun showOkCancelDialog(fragmentManager: FragmentManager, title: String, message: String,
                           listener: OkCancelDialogListener) {
        // Only title and message are passed, so neither label nor flag keys are put into the
        // arguments.
        val dialog: MeipaiOkCancelDialog = MeipaiOkCancelDialog.create(title, message, listener)
        dialog.show(fragmentManager, "")
    }

    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String,
                     okLabel: String, outSideCancelable: Boolean, listener: OkDialogListener?) {
        // The listener may be null here, which shows an OK dialog with no callback on click.
        val dialog: MeipaiOkDialog = MeipaiOkDialog.create(title, message, okLabel, outSideCancelable, listener)
        dialog.show(fragmentManager, "")
    }

    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String,
                     okLabel: String, listener: OkDialogListener?) {
        val dialog: MeipaiOkDialog = MeipaiOkDialog.create(title, message, okLabel, listener)
        dialog.show(fragmentManager, "")
    }

    fun showOkDialog(fragmentManager: FragmentManager, title: String, message: String,
                     listener: OkDialogListener?) {
        val dialog: MeipaiOkDialog = MeipaiOkDialog.create(title, message, listener)
        dialog.show(fragmentManager, "")
    }

}
