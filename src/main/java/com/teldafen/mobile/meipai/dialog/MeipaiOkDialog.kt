/*
 * Shows a one-button dialog fragment with an optional title, a message and an OK label. The create
 * methods put the texts into the arguments bundle and keep the listener as a field. onViewCreated
 * fills in the views and wires the button to call the listener and then dismiss. viewIsCreated is
 * true from inflation until dismissal.
 */
package com.teldafen.mobile.meipai.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.utils.dialog.OkDialogListener

class MeipaiOkDialog : MeipaiBaseDialog() {

    /**
     * Set only by the create methods and not kept in the arguments, so an instance built any other
     * way has no listener and its OK button only dismisses.
     */
    private var oklistener: OkDialogListener? = null

    var viewIsCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset to false in onDismiss, so callers can read it to tell whether the dialog is
        // currently showing.
        viewIsCreated = true
        (inflater.inflate(R.layout.meipai_layout_ok_dialog, container, false)).apply {
            setRootView(this)
            return rootView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 按钮
        view.findViewById<TextView>(R.id.ok_dialog_btn_ok).apply {
            text = okLabel
            setOnClickListener {
                // The listener runs first, then the dialog is dismissed whether or not a listener
                // was set.
                oklistener?.onOk()
                dismiss()
            }
        }

        // 标题部分
        if (title.isEmpty()) {
            view.findViewById<TextView>(R.id.ok_dialog_title).apply {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else {
            view.findViewById<TextView>(R.id.ok_dialog_title).apply {
                text = title
            }
        }

        view.findViewById<TextView>(R.id.ok_dialog_message).apply {
            text = message
        }

    }

    fun showWithSafe(manager: FragmentManager?, tag: String?) {
        // A null manager makes this do nothing; commitAllowingStateLoss lets the add go through
        // after the host's state was saved, where commit would throw.
        manager?.beginTransaction()?.apply {
            add(this@MeipaiOkDialog, tag)
        }?.commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        viewIsCreated = false
    }

    companion object {

        const val TAG = "MeipaiOkDialog"

        fun create(title: String, message: String, okLabel: String, listener: OkDialogListener? = null): MeipaiOkDialog {
            return MeipaiOkDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                    putString("OK_CANCEL_OK_LABEL", okLabel)
                }
                this.oklistener = listener
            }
        }


        fun create(title: String, message: String, okLabel: String, outSideCancelable: Boolean, listener: OkDialogListener? = null): MeipaiOkDialog {
            return MeipaiOkDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                    putString("OK_CANCEL_OK_LABEL", okLabel)
                    putBoolean("OK_CANCEL_OUTSIDE_CANCELABLE", outSideCancelable)
                }
                this.oklistener = listener
            }
        }


        /**
         * Puts no OK label into the arguments, unlike the other two create methods.
         */
        fun create(title: String, message: String, listener: OkDialogListener? = null): MeipaiOkDialog {
            return MeipaiOkDialog().apply {
                arguments = Bundle().apply {
                    putString("OK_CANCEL_TITLE", title)
                    putString("OK_CANCEL_MESSAGE", message)
                }
                this.oklistener = listener
            }
        }

    }
}
