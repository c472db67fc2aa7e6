// Stand-in for the host app's revenue info (an SPDT interface): the source type that gift and
// recharge requests carry for the app flavour they come from.
package com.yy.mobile.baseapi.common

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual

interface RevenueInfo {
    fun getSrcType(): String
}

/** The meipai flavour's actual. */
@SpdtActual(MEIPAI::class)
class MeipaiRevenueInfo : RevenueInfo {
    override fun getSrcType(): String = "meipai"
}
