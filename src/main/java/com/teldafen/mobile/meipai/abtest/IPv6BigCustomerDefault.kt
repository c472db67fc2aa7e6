/*
 * Test 0, the layer's default variant; isBigCustomer always returns false.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(0)
class IPv6BigCustomerDefault : IPv6BigCustomerABTest() {
    override val isBigCustomer: Boolean
        get() = false
    val name get() = "默认"
}
