/*
 * Builds a two-button confirm dialog fragment. The create factories store title, message, labels
 * and flags in the fragment arguments under fixed OK_CANCEL_ keys and keep the listener in a
 * field. onViewCreated then reads these back through the base dialog's getters to fill the
 * inflated layout. Each button calls the listener first and dismisses afterwards only when the
 * dismiss-after-label flag is set. The listener lives only in memory and is not saved in the
 * arguments, so a dialog that the framework re-creates has no listener for its buttons.
 */
package com.teldafen.mobile.meipai.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

import kotlin.jvm.JvmOverloads

open class MeipaiOkCancelDialog : MeipaiBaseDialog() {
    companion object {
        const val TAG = "MeipaiOkCancelDialog"

        /**
         * JvmOverloads also gives Java callers a form without dismissAfterClickLabel; that flag
         * then defaults to true, so either button closes the dialog.
         */
        @JvmOverloads
        fun create(title: String, message: String, okLabel: String,
                   cancelLabel: String, cancelable: Boolean,
                   outSideCancelable: Boolean, listener: OkCancelDialogListener,
                   dismissAfterClickLabel: Boolean = true): MeipaiOkCancelDialog {
            // The arguments are set before the fragment is shown, so onViewCreated can read them
            // back when the view is built.
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                    putString("OK_CANCEL_OK_LABEL", okLabel)
                    putString("OK_CANCEL_CANCEL_LABEL", cancelLabel)
                    putBoolean("OK_CANCEL_CANCELABLE", cancelable)
                    putBoolean("OK_CANCEL_OUTSIDE_CANCELABLE", outSideCancelable)
                    putBoolean("OK_CANCEL_DISMISS_AFTER_LABEL", dismissAfterClickLabel)
                }
                this.listener = listener
            }
        }

        fun create(title: String, message: String, okLabel: String,
                   cancelLabel: String, listener: OkCancelDialogListener): MeipaiOkCancelDialog {
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                    putString("OK_CANCEL_OK_LABEL", okLabel)
                    putString("OK_CANCEL_CANCEL_LABEL", cancelLabel)
                }
                this.listener = listener
            }
        }

        /**
         * Only title and message are stored; the labels come from whatever the getters return for
         * absent keys.
         */
        fun create(title: String, message: String, listener: OkCancelDialogListener): MeipaiOkCancelDialog {
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                }
                this.listener = listener
            }
        }
    }

    /**
     * Set only by the factories; while it is null, clicks skip the callback and may still dismiss.
     */
    private var listener: OkCancelDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated against the container with attachToRoot false, so the container's
        // layout params apply and the fragment attaches the view itself.
        rootView = inflater.inflate(R.layout.meipai_layout_okcancel_dialog, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ok clicked
        view.findViewById<TextView>(R.id.btn_ok).apply {
            text = getOkLabel()
            setOnClickListener {
                listener?.onOk()
                // When the flag is false, the dialog stays open after onOk, and closing it is left
                // to the listener or the caller.
                if (getDismissAfterClickLabel()) {
                    dismiss()
                }
            }
        }
        // Cancel clicked
        view.findViewById<TextView>(R.id.btn_cancel).apply {
            text = getCancelLabel()
            setOnClickListener {
                listener?.onCancel()
                if (getDismissAfterClickLabel()) {
                    dismiss()
                }
            }
        }

        // An empty title hides the title view instead of leaving a blank row; the visibility check
        // skips setting GONE again when it is already GONE.
        if (getTitle().isEmpty()) {
            view.findViewById<View>(R.id.title).apply {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else {
            view.findViewById<TextView>(R.id.title).text = getTitle()
        }
        // The message is always set, even when it is empty.
        view.findViewById<TextView>(R.id.message).text = getMessage()
    }
}
