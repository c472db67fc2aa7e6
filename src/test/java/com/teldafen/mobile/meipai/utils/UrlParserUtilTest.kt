/*
 * Checks that UrlParserUtil splits a URL into its base and its w and h query values. By default
 * those values are taken as dp and turned into pixels at the xhdpi density of 2; passing true to
 * parserUrlConfig keeps them raw, and a URL without them gives 0 and 0.
 */
package com.teldafen.mobile.meipai.utils

import org.robolectric.RuntimeEnvironment
import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class UrlParserUtilTest {
    @Test
    fun readsWidthAndHeightInDpOrRaw() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // w appears twice, and the later "w=100=7" wins and reads as 100, so the dp result is
        // 100×2=200 wide and 80×2=160 high; the unknown x is ignored.
        val url = "https://act.example/page?w=120&x=1&h=80&w=100=7"
        assertEquals(UrlEntity("https://act.example/page", 200, 160), UrlParserUtil(url).parserUrlConfig())
        assertEquals(UrlEntity("https://act.example/page", 100, 80), UrlParserUtil(url).parserUrlConfig(true))
        assertEquals(UrlEntity("https://act.example/page", 0, 0), UrlParserUtil("https://act.example/page").parserUrlConfig())
        // An empty w yields 0 while h still reads as 80.
        assertEquals(UrlEntity("https://act.example/page", 0, 80), UrlParserUtil("https://act.example/page?w=&h=80").parserUrlConfig(true))
    }
}
