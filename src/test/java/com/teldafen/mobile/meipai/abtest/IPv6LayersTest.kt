/*
 * Checks that the IPv6 experiment layers report their defaults while nothing is stored, and switch
 * to a numbered variant class once a value is stored under their key.
 */
package com.teldafen.mobile.meipai.abtest

import com.duowan.mobile.kinds.KindMapSyringeKINDSmpKINDSmeipai
import com.duowan.mobile.main.kinds.Kinds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IPv6LayersTest {
    @Test
    fun layersGiveTheirDefaultTestThenTheStoredOne() {
        Kinds.inject(KindMapSyringeKINDSmpKINDSmeipai())
        assertFalse(Kinds.of(IPv6GslbABTest::class.java).enableIPv6)
        assertFalse(Kinds.of(IPv6BigCustomerABTest::class.java).isBigCustomer)
        // Stored values 2, 2 and 1 select the classes ending in 2, 2 and 1.
        Kinds.storage().put("meipai_ipv6_dual_http", 2)
        Kinds.storage().put("meipai_ipv6_dual_media", 2)
        Kinds.storage().put("meipai_ipv6_big_customer", 1)
        assertTrue(Kinds.of(IPv6GslbABTest::class.java) is IPv6GslbABTest2)
        assertTrue(Kinds.of(IPv6MediaABTest::class.java) is IPv6MediaABTest2)
        assertTrue(Kinds.of(IPv6BigCustomerABTest::class.java) is IPv6BigCustomerABTest1)
    }
}
