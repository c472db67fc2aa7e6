/*
 * Binds the meipai_ipv6_big_customer layer to its two variants, passing the base class a default
 * test of 0 and the "action" parameter id, which match the layer's annotation.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.teldafen.mobile.meipai.abtest.IPv6BigCustomerABTest
import com.teldafen.mobile.meipai.abtest.IPv6BigCustomerABTest1
import com.teldafen.mobile.meipai.abtest.IPv6BigCustomerDefault

class IPv6BigCustomerABTestWrapper(storage: KindStorage, clz: Class<IPv6BigCustomerABTest>) :
        LayerKindWrapper<IPv6BigCustomerABTest>(storage, "meipai_ipv6_big_customer", 0, clz, 2,
                "双栈环境下gslb是否开启ipv6", "mp", "action") {

    override fun initializeIndex() {
        mapIndex(0, 0, IPv6BigCustomerDefault::class.java)
        mapIndex(1, 1, IPv6BigCustomerABTest1::class.java)
    }
}
