/*
 * Registers the three IPv6 layers in two steps. Each layer id string maps to its abstract test
 * class in featureMap, and that class maps to its wrapper in wrapperMap, so a lookup by layer id
 * reaches a wrapper.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.teldafen.mobile.meipai.abtest.IPv6BigCustomerABTest
import com.teldafen.mobile.meipai.abtest.IPv6GslbABTest
import com.teldafen.mobile.meipai.abtest.IPv6MediaABTest

class KindMapSyringeKINDSmpKINDSmeipai : KindMapSyringe {

    /**
     * Both maps are filled in place, and put overwrites any entry already stored under the same
     * key. The id strings must match the layerId in each annotation and wrapper.
     */
    override fun injectFeatureInto(featureMap: MutableMap<String, Class<out Kind>>,
            wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
        featureMap.put("meipai_ipv6_dual_media", IPv6MediaABTest::class.java)
        wrapperMap.put(IPv6MediaABTest::class.java, IPv6MediaABTestWrapper::class.java)
        featureMap.put("meipai_ipv6_dual_http", IPv6GslbABTest::class.java)
        wrapperMap.put(IPv6GslbABTest::class.java, IPv6GslbABTestWrapper::class.java)
        featureMap.put("meipai_ipv6_big_customer", IPv6BigCustomerABTest::class.java)
        wrapperMap.put(IPv6BigCustomerABTest::class.java, IPv6BigCustomerABTestWrapper::class.java)
    }
}
