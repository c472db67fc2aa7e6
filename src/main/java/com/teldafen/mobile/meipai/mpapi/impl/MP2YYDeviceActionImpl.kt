/*
 * Returns the hdid from the Hiido statistic core; the !! makes a missing core throw a
 * NullPointerException.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYDeviceAction
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

class MP2YYDeviceActionImpl : MP2YYDeviceAction {
    override fun getHdid(): String {
        return ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)!!.hdid
    }
}
