/*
 * Checks how three config types are parsed from raw JSON properties: each test serves a property
 * map and reads back the object that Publess parses from it. The cases cover a string switch read
 * as a number, a block missing its field that keeps the default, a missing field that becomes an
 * empty string, and a white list that limits only the types it names with ids.
 */
package com.teldafen.mobile.meipai.gslb

import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.turntable.bean.GiftBannerWhiteListConfig
import com.teldafen.mobile.meipai.turntable.bean.TurntableConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigParsersTest {
    /**
     * Serving has to happen before the pull, and blockingFirst waits for the first emitted value,
     * so the helper hands back the parsed object synchronously.
     */
    private fun <T> pulled(clz: Class<T>, properties: Map<String, String>): T {
        Publess.serve("meipai-union", properties)
        return Publess.of(clz).pull().blockingFirst()
    }

    @Test
    fun netConfigReadsGslbSwitchAndDomains() {
        val data = pulled(MPNetConfigData::class.java, mapOf(
                "mp_gslb" to """{"gslbSwitch":"1"}""",
                "mp_domain" to """{"api":"api.example","live":"live.example"}"""))
        // The switch arrives as the string "1" and is read as the Int 1.
        assertEquals(1, data.gslbSwitch)
        assertEquals(mapOf("api" to "api.example", "live" to "live.example"), data.domainSetting)
        // A gslb block without its switch keeps the default.
        assertEquals(-1, pulled(MPNetConfigData::class.java, mapOf("mp_gslb" to "{}")).gslbSwitch)
    }

    @Test
    fun turntableConfigLosesOnlyTheMissingField() {
        val data = pulled(TurntableConfig::class.java,
                mapOf("turntable_config" to """{"isOpen":"1","popUrl":"https://pop.example"}"""))
        assertTrue(data.isOpen())
        assertEquals("", data.iconUrl)
        assertEquals("https://pop.example", data.popUrl)
        // isOpen is true for "1" and false for "2", so it is not a plain non-zero check.
        assertFalse(pulled(TurntableConfig::class.java, mapOf("turntable_config" to """{"isOpen":"2"}""")).isOpen())
    }

    @Test
    fun whiteListLimitsOnlyListedTypes() {
        val data = pulled(GiftBannerWhiteListConfig::class.java,
                mapOf("activity_white_list" to """{"3":["1001","1002"],"4":[]}"""))
        // Type 3 lists its ids as strings, yet Long ids are matched against them.
        assertTrue(data.isInWhiteList(3, 1002L))
        assertFalse(data.isInWhiteList(3, 1003L))
        // Type 4 has an empty array and type 5 is not listed at all, and both admit uid 1003, so
        // only a non-empty list restricts a type.
        assertTrue(data.isInWhiteList(4, 1003L))
        assertTrue(data.isInWhiteList(5, 1003L))
    }
}
