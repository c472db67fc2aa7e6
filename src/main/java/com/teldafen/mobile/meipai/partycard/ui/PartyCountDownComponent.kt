/*
 * A countdown fragment that reads the party's remaining seconds from the party-card core when its
 * view is created and starts the PartyCountDownView with that time in milliseconds. Clicking the
 * view opens PartyRuleDialog. When the countdown finishes, the view posts
 * PartyCountDownChangeEvent(false) on RxBus. The countdown is stopped in onDestroyView, and the
 * companion provides a factory and a fixed component config.
 */
package com.teldafen.mobile.meipai.partycard.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.partycard.widget.PartyCountDownView
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import tv.athena.util.infix.click

/**
 * @fileName: com.teldafen.mobile.meipai.partycard.ui.PartyCountDownComponent.kt
 * @description: 派对倒计时组件
 */
class PartyCountDownComponent : Component<MvpPresenter<MvpView>, MvpView>() {


    companion object {

        private const val TAG = "PartyCountDownComponent"


        /**倒计时组件初始化配置*/
        val extensibleConfig = MPExtensibleComponentConfig(
            2010,
            "PartyCountDown",
            showType = 8,
            showTarget = 3,
            position = 1,
            priority = 500,
            y = 100
        )


        fun createComponent(): Fragment {
            return PartyCountDownComponent()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.meipai_fragment_party_count_down, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.debug(TAG, "onViewCreated")
        // The remaining time is read once here, so later changes in the core do not restart this
        // countdown.
        val leftSec = ICoreManagerBase.getCore(IMPPartyCardCore::class.java).getPartyLeftSec()
        updateView(leftSec)
        this.view!!.findViewById<PartyCountDownView>(R.id.count_down_view)?.let { clickView->
            clickView.click {
                showPartyRuleDialog()
            }
        }
        // This component only ever posts false, and only when the countdown view reports that it
        // has finished.
        this.view!!.findViewById<PartyCountDownView>(R.id.count_down_view)?.finishCallBack = {
            RxBus.getDefault().post(PartyCountDownChangeEvent(false))
        }
    }

    private fun updateView(leftSec: Long) {
        MLog.info(TAG, "leftSec $leftSec")
        // Zero or negative seconds leave the view idle, and its finish callback never fires.
        if (leftSec > 0) {
            // The seconds are converted to milliseconds, e.g. leftSec 90 starts the view with
            // 90000.
            this.view!!.findViewById<PartyCountDownView>(R.id.count_down_view)?.start(leftSec * 1000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so the countdown view is stopped together with the
        // fragment's view.
        this.view!!.findViewById<PartyCountDownView>(R.id.count_down_view)?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.debug(TAG, "onDestroy")
    }


    private fun showPartyRuleDialog() {
        MLog.info(TAG, "showPartyRuleDialog")
        // If the fragment has no manager (not attached), no dialog is shown and only a log line is
        // written.
        fragmentManager?.let {
            // An existing dialog is looked up by tag and reused, so repeated clicks never stack
            // several rule dialogs.
            var fragment =
                it.findFragmentByTag(PartyRuleDialog.TAG) as? PartyRuleDialog
            if (fragment == null) {
                fragment = PartyRuleDialog.newInstance()
            }

            // Skips show when the dialog is already added, because showing an added fragment again
            // would fail.
            if (!fragment.isAdded) {
                fragment.show(it, PartyRuleDialog.TAG)
            }
        } ?: run {
            MLog.info("GiftComponent", "getFragmentManager() IS NULL")
        }
    }
}
