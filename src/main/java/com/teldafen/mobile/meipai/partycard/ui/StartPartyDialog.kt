/*
 * Shows the start-party dialog, a full-width window 454dp high, centred and without dimming, whose
 * text comes from the core's StartPartyTips. Its start button checks the network first, then asks
 * IMPPartyCardCore to start a party and closes. The rule link opens PartyRuleDialog on the same
 * fragment manager, and the close icon dismisses. newInstance attaches an empty arguments Bundle,
 * and callers such as StartPartyComponent look the dialog up by TAG before showing it.
 */
package com.teldafen.mobile.meipai.partycard.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.teldafen.mobile.meipai.partycard.core.StartPartyTips
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import tv.athena.util.infix.click

class StartPartyDialog : BasePopupComponent() {
    companion object {
        /**
         * Tag under which the dialog is added to the fragment manager and later found there.
         */
        val TAG = "StartPartyDialog"
        fun newInstance(): StartPartyDialog {
            val args = Bundle()
            val fragment = StartPartyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen, no-title theme is set in onCreate so it is in place before
        // onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Transparent window background, so only the inflated layout is visible.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The 454dp height is converted to pixels with the app context.
        val dialogHeight: Int = ResolutionUtils.convertDpToPixel(454f, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_live_dialog_start_party_layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_start_party).click {
            // With no network only a toast is shown and the dialog stays open.
            if (!NetworkUtils.isNetworkAvailable(context!!)) {
                ToastCompat.makeText(context!!, "网络异常", Toast.LENGTH_SHORT).show()
            } else {
                ICoreManagerBase.getCore(IMPPartyCardCore::class.java).startParty()
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_party_rule).click {
            showPartyRuleDialog()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).click {
            dismissAllowingStateLoss()
        }
        // Title and detail are read from the core once, at view creation, and are not refreshed
        // while the dialog is open.
        val startPartyTips: StartPartyTips = ICoreManagerBase.getCore(IMPPartyCardCore::class.java).getStartPartyTips()
        requireView().findViewById<TextView>(R.id.tv_title).text = startPartyTips.title
        requireView().findViewById<TextView>(R.id.tv_detail).text = startPartyTips.desc
    }

    private fun showPartyRuleDialog() {
        MLog.info(TAG, "showPartyRuleDialog")
        if (fragmentManager != null) {
            val fragmentManager = fragmentManager!!
            // As in StartPartyComponent, an existing PartyRuleDialog under its tag is reused and
            // not shown again if it is already added.
            val partyRuleDialog: PartyRuleDialog = fragmentManager.findFragmentByTag(PartyRuleDialog.TAG) as? PartyRuleDialog?:PartyRuleDialog.newInstance()
            if (!partyRuleDialog.isAdded) {
                partyRuleDialog.show(fragmentManager, PartyRuleDialog.TAG)
            }
        } else {
            MLog.info("GiftComponent", "getFragmentManager() IS NULL")
        }
    }
}
