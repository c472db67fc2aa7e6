/*
 * Test 2 of the dual-http layer; enableIPv6 always returns true.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class IPv6GslbABTest2 : IPv6GslbABTest() {
    override val enableIPv6: Boolean
        get() = true
    val name get() = "方案2"
}
