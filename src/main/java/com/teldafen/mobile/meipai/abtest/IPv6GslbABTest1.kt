/*
 * Test 1, the dual-http default; enableIPv6 always returns false.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class IPv6GslbABTest1 : IPv6GslbABTest() {
    override val enableIPv6: Boolean
        get() = false
    val name get() = "方案1"
}
