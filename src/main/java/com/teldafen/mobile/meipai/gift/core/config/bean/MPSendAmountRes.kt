/*
 * Holds a combo gift's display text and resource URL, both defaulting to empty.
 */
package com.teldafen.mobile.meipai.gift.core.config.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MPSendAmountRes(
        var comboGiftText: String = "",
        var comboGiftResUrl: String = ""
)
