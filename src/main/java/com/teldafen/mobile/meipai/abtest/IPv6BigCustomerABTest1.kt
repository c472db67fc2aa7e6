/*
 * Test 1 of the big-customer layer; isBigCustomer always returns true.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class IPv6BigCustomerABTest1 : IPv6BigCustomerABTest() {
    override val isBigCustomer: Boolean
        get() = true
    val name get() = "方案1"
}
