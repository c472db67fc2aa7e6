/*
 * Declares the dual-media layer. Its default test 1 maps to the variant that turns enableIPv6 off.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(
    layerId = "meipai_ipv6_dual_media",
    name = "双栈环境下gslb是否开启ipv6",
    defaultTest = 1,
    paramId = "enable"
)
abstract class IPv6MediaABTest : Kind {
    abstract val enableIPv6: Boolean
}
