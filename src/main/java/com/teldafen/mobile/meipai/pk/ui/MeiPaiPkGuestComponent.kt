/*
 * The audience's PK component. It registers five display delegates, all with a video margin of 0,
 * and a presenter whose status hook does nothing. It adds none of the delegates that send requests
 * (again, close, invite dialog, tool bar icon).
 */
package com.teldafen.mobile.meipai.pk.ui

import android.view.View
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.CountDownViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.EndingAnimationUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKBarViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKCountDownOverTimerDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKVersusViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr

/**
 * The audience's PK component: it shows the PK of the room's anchor (versus, bar, count downs and
 * result) and asks nothing of it.
 */
class MeiPaiPkGuestComponent : MeiPaiPkBaseComponent() {

    override fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter =
        object : MeiPaiPkBasePresenter(viewManager) {
            // The audience has no scene to switch, so status updates change nothing here beyond
            // what the base presenter does.
            override fun onPkStatusUpdate() {}
        }

    override fun addViewUpdateDelegate(rootView: View) {
        // Without an activity no delegate is added and the manager keeps whatever it held.
        // Otherwise clear drops delegates left by an earlier component before the five are added.
        val activity = activity ?: return
        ViewUpdateDelegateMgr.clear()
        ViewUpdateDelegateMgr.add(PKBarViewUpdateDelegate(rootView, activity, 0))
        ViewUpdateDelegateMgr.add(CountDownViewUpdateDelegate(rootView, activity, 0))
        ViewUpdateDelegateMgr.add(EndingAnimationUpdateDelegate(rootView, activity, 0))
        ViewUpdateDelegateMgr.add(PKCountDownOverTimerDelegate(rootView, activity, 0))
        ViewUpdateDelegateMgr.add(PKVersusViewUpdateDelegate(rootView, activity, 0))
    }
}
