/*
 * Loads the plug-in's generated route table into the router and checks that the host reaches its
 * providers by interface and by path. It then drives the second-video factory's user lookup
 * against a faked info card answer.
 */
package com.teldafen.mobile.meipai.route

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.android.arouter.facade.service.BusinessService
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.android.arouter.routes.`ARouter$$PluginInitalizer$$meipai`
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginRoutesTest {
    @Test
    fun theHostFindsThePluginsProvidersFromItsRouteTables() {
        val router = ARouter.getInstance()
        router.addPluginRouteMap(`ARouter$$PluginInitalizer$$meipai`())
        val factory = router.navigation(ISecondVideoInfoFactory::class.java)!!
        // by path too, the same provider once made
        assertSame(factory, router.build("/MeipaiSecondVideo/UserInfo/Meipai").navigation())
        // The business service registered by the plug-in is its banner provider.
        assertTrue(router.navigation(BusinessService::class.java) is MeiPaiBannerOptimization)

        Servers.ent(MeiPaiUserInfo.InfoCardReq() to { req ->
            MeiPaiUserInfo.InfoCardResp().apply {
                // mpuid is made different from the asked uid. The check below therefore shows that
                // userId comes from the uid asked for, 77, not from mpuid 1077.
                mpuid = (req as MeiPaiUserInfo.InfoCardReq).queryUid + 1000
                nickname = "second"
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val user = factory.createSecondVideoController(activity.supportFragmentManager).requestUserInfo(77).await()
        assertEquals(77L to "second", user.userId to user.nickName)
    }
}
