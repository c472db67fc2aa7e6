// Stand-in for the host app's debris convert dialog: lists the pieces the user holds and can
// convert into a car.
package com.yy.mobile.ui.unionvehicle

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yymobile.core.unionvehicle.UnionVehicleProtocol

class VehicleConvertDialog : DialogFragment() {

    private var info: UnionVehicleProtocol.VehicleDebrisInfo? = null
    private var text: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        text = TextView(inflater.context)
        show(info)
        return text
    }

    fun updateInfo(debrisInfo: UnionVehicleProtocol.VehicleDebrisInfo) {
        info = debrisInfo
        show(debrisInfo)
    }

    fun shownText(): CharSequence? = text?.text

    private fun show(debrisInfo: UnionVehicleProtocol.VehicleDebrisInfo?) {
        text?.text = debrisInfo?.frageinfos?.joinToString("\n") { "${it["frageName"] ?: ""} x${it["frageNums"] ?: "0"}" } ?: ""
    }

    companion object {
        @JvmStatic
        fun newInstance(debrisInfo: UnionVehicleProtocol.VehicleDebrisInfo): VehicleConvertDialog =
            VehicleConvertDialog().also { it.info = debrisInfo }
    }
}
