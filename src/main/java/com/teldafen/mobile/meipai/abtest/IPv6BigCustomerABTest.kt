/*
 * Declares the big-customer layer, with default test 0; each variant of this layer supplies the
 * isBigCustomer flag.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(layerId = "meipai_ipv6_big_customer",
        name = "双栈环境下gslb是否开启ipv6",
        defaultTest = 0,
        paramId = "action")
abstract class IPv6BigCustomerABTest : Kind {
    abstract val isBigCustomer: Boolean
}
