/*
 * A dialog fragment that shows the party rule text taken from the party-card core. onCreateDialog
 * makes the window transparent, centred, full width and 454 dp tall, without dimming what lies
 * behind it. onViewCreated wires the close button and fills the scrollable rule text. newInstance
 * builds the dialog with an empty Bundle, and TAG lets callers find an instance that is already
 * shown.
 */
package com.teldafen.mobile.meipai.partycard.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase

import tv.athena.util.infix.click

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.ui.PartyRuleDialog.kt
 * @description: 派对规则dialog
 */
class PartyRuleDialog: BasePopupComponent() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, because the dialog is built later from it in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // The window feature must be requested before content is set; DialogFragment sets the
        // content after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The height is a fixed 454 dp converted to pixels; the width matches the parent.
        val paramsHeight = ResolutionUtils
            .convertDpToPixel(454f, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, paramsHeight)
        // Clearing the dim flag leaves the screen behind the dialog at full brightness.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_live_dialog_party_rule_layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<ImageView>(R.id.iv_close).click {
            // Allows closing even after the host's state has been saved, where a plain dismiss
            // would throw.
            dismissAllowingStateLoss()
        }
        val rule = ICoreManagerBase.getCore(IMPPartyCardCore::class.java).getPartyRule()
        // A null or empty rule keeps whatever text the layout defines for tv_rule.
        if (!TextUtils.isEmpty(rule)) {
            this.view!!.findViewById<TextView>(R.id.tv_rule).text = rule
        }
        // Lets long rule text scroll inside the TextView instead of being cut off.
        this.view!!.findViewById<TextView>(R.id.tv_rule).movementMethod =
            ScrollingMovementMethod.getInstance()
    }

    companion object {

        val TAG = "PartyRuleDialog"

        fun newInstance(): PartyRuleDialog {
            val args = Bundle()
            val fragment = PartyRuleDialog()
            fragment.arguments = args
            return fragment
        }

    }
}
