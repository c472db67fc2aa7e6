/*
 * Shows the first-charge entrance and, on a tap, opens the recharge dialog from
 * YY2MPRechargeAction; the fragment holds no state or subscriptions.
 */
package com.teldafen.mobile.meipai.entrance.recharge

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPRechargeAction
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.yy.mobile.replugin.ApiBridge

/** The first-charge entrance, shown to the audience while they may still take the offer; a tap opens the recharge. */
class FirstChargeEntranceComponent : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_fragment_first_charge_entrance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When ApiBridge has no YY2MPRechargeAction, the tap does nothing.
        view.setOnClickListener { ApiBridge.getApi(YY2MPRechargeAction::class.java)?.showRechargeDialog(context) }
    }

    companion object {
        /**
         * Places the entrance at position 3 (right bottom) for the audience only (showTarget 4),
         * with priority 400 in that vacancy.
         */
        val extensibleConfig = MPExtensibleComponentConfig(1002, "FirstCharge", position = 3, showTarget = 4, showType = 3, priority = 400)

        fun createComponent(): Fragment = FirstChargeEntranceComponent()
    }
}
