/*
 * Binds the meipai_ipv6_dual_http layer to its two variants; the default test 1 and the "enable"
 * parameter id match the layer's annotation.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.teldafen.mobile.meipai.abtest.IPv6GslbABTest
import com.teldafen.mobile.meipai.abtest.IPv6GslbABTest1
import com.teldafen.mobile.meipai.abtest.IPv6GslbABTest2

class IPv6GslbABTestWrapper(storage: KindStorage, clz: Class<IPv6GslbABTest>) :
        LayerKindWrapper<IPv6GslbABTest>(storage, "meipai_ipv6_dual_http", 1, clz, 2,
                "双栈环境下gslb是否开启ipv6", "mp", "enable") {

    /**
     * Test id 1 sits at position 0 and test id 2 at position 1, so each id is one more than its
     * position.
     */
    override fun initializeIndex() {
        mapIndex(1, 0, IPv6GslbABTest1::class.java)
        mapIndex(2, 1, IPv6GslbABTest2::class.java)
    }
}
