/*
 * Shows the start-party entrance: a view that displays the current party card count and opens
 * StartPartyDialog when tapped. The count is read from IMPPartyCardCore in onViewCreated and then
 * updated from PartyCardNumChangeEvent, which the EventBinder forwards to
 * onPartyCardNumChangeEvent. The binder is bound in onViewCreated and unbound in onDestroyView, so
 * subscription follows the view's lifetime. A tap while the core reports a party in progress only
 * shows a toast.
 */
package com.teldafen.mobile.meipai.partycard.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.teldafen.mobile.meipai.partycard.event.PartyCardNumChangeEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import tv.athena.util.infix.click

/**
 * 用于管理开启派对入口的相关表现
 */
class StartPartyComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG = "ScenePacketEntranceComponent"

        val extensibleConfig = MPExtensibleComponentConfig(
                businessCode = 2009,
                instanceName = "PartyStart",
                showTarget = 3,
                position = 2,
                showType = 7,
                priority = 500,
                y = 99
        )
        fun createComponent(): Fragment {
            return StartPartyComponent()
        }
    }

    /**
     * Created on the first onViewCreated and kept for the component's lifetime, so each bind and
     * unbind cycle reuses one binder.
     */
    private var mStartPartyComponentSniperEventBinder: `StartPartyComponent$$EventBinder`? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_party_start_entrance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mStartPartyComponentSniperEventBinder == null) {
            mStartPartyComponentSniperEventBinder = `StartPartyComponent$$EventBinder`()
        }
        // Binding happens before super.onViewCreated; a second bindEvent without an unbind in
        // between adds no subscription, because of the binder's compareAndSet.
        mStartPartyComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        view.click {
            if (ICoreManagerBase.getCore(IMPPartyCardCore::class.java).isParting()) {
                toast("派对正在开启中噢~")
            } else {
                showStartPartyDialog()
            }
        }
        // Sets only the initial value; later changes arrive through onPartyCardNumChangeEvent.
        val num = ICoreManagerBase.getCore(IMPPartyCardCore::class.java).getPartyCardNum()
        requireView().findViewById<TextView>(R.id.tv_num).text = num.toString()

    }

    private fun showStartPartyDialog() {
        MLog.info(TAG, "showStartPartyDialog")
        if (fragmentManager != null) {
            val fragmentManager = fragmentManager!!
            // Reuses a dialog already registered under StartPartyDialog.TAG, and the isAdded check
            // keeps a second tap from showing it twice.
            val startPartyDialog: StartPartyDialog = fragmentManager.findFragmentByTag(StartPartyDialog.TAG) as? StartPartyDialog?:StartPartyDialog.newInstance()
            if (!startPartyDialog.isAdded) {
                startPartyDialog.show(fragmentManager, StartPartyDialog.TAG)
            }
        } else {
            MLog.info("GiftComponent", "getFragmentManager() IS NULL")
        }
    }

    /**
     * Called by the binder for each PartyCardNumChangeEvent; it writes busEvent.num into the same
     * tv_num text that onViewCreated filled.
     */
    @BusEvent(mainThread = true)
    fun onPartyCardNumChangeEvent(busEvent: PartyCardNumChangeEvent) {
        MLog.info(TAG, "onPartyCardNumChangeEvent=$" + busEvent.num)
        val view = requireView().findViewById<TextView>(R.id.tv_num)
        view?.text = busEvent.num.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindEvent in onViewCreated; the binder is still null if no view was ever
        // created.
        if (mStartPartyComponentSniperEventBinder != null) {
            mStartPartyComponentSniperEventBinder!!.unBindEvent()
        }
    }

}
