/*
 * A violation dialog with a rule link plus OK and cancel buttons, which always hides its title.
 * create stores the message, both labels and the dismiss flag in the fragment arguments under the
 * OK_CANCEL_ keys, and sets the listener directly on the instance. onViewCreated binds those
 * values to the views.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiBaseDialog
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

class MeiPaiViolationDialog : MeipaiBaseDialog() {

    companion object {
        const val TAG = "MeiPaiViolationDialog"

        @JvmOverloads
        fun create(message: String, okLabel: String, cancelLabel: String, listener: OkCancelDialogListener, dismissAfterClickLabel: Boolean = true): MeiPaiViolationDialog {
            val dialog = MeiPaiViolationDialog()
            val args = Bundle()
            args.putString("OK_CANCEL_MESSAGE", message)
            args.putString("OK_CANCEL_OK_LABEL", okLabel)
            args.putString("OK_CANCEL_CANCEL_LABEL", cancelLabel)
            args.putBoolean("OK_CANCEL_DISMISS_AFTER_LABEL", dismissAfterClickLabel)
            dialog.arguments = args
            // The listener is kept only in this field and not in the arguments, so an instance
            // made without create has none and every button callback does nothing.
            dialog.listener = listener
            return dialog
        }
    }

    private var listener: OkCancelDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_layout_violation_dialog, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the route parsed from the meipai_manage_rule_h5 string through ARouter, using the
        // hosting activity as the navigation context.
        this.view!!.findViewById<TextView>(R.id.meipai_violation_rule)?.apply {
            setOnClickListener {
                ARouter.getInstance()
                        .build(Uri.parse(getString(R.string.meipai_manage_rule_h5)))
                        .navigation(activity)
            }
        }

        // OK only notifies the listener and never dismisses; dismissal is left to the listener.
        this.view!!.findViewById<TextView>(R.id.btn_ok)?.apply {
            text = okLabel
            setOnClickListener {
                listener?.onOk()
            }
        }

        this.view!!.findViewById<TextView>(R.id.btn_cancel)?.apply {
            text = cancelLabel
            setOnClickListener {
                listener?.onCancel()
                // Only the cancel button honours the dismiss flag passed to create.
                if (dismissAfterClickLabel) {
                    dismiss()
                }
            }
        }

        view.findViewById<View>(R.id.title).apply {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }

        view.findViewById<TextView>(R.id.message).apply {
            text = message
        }
    }
}
