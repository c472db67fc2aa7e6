/*
 * Drives a room's guard list dialog end to end against stubbed HTTP endpoints: it opens the dialog
 * from the program info view, pages the list and buys a tier. The stubs share state. Each
 * /guard/buy call removes the next result code from money, and only a 0 code sets mine, which
 * /guard/userInfo then reports. As a result the first purchase fails and the second succeeds.
 * tearDown signs out and puts the top mic back to 0.
 */
package com.teldafen.mobile.meipai.guard

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuardListTest {
    @After
    fun tearDown() {
        LoginUtil.signOut()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
    }

    @Test
    fun theBarsGuardListShowsTheTopThreeThenTheRestLoadsMoreAtTheEndAndBuysTheChosenTier() {
        LoginUtil.signIn(33001, "ticket-33001", "open")
        // Each page holds 20 guards whose uids are 1..20 plus the requested offset, so the page at
        // offset 20 has uids 21..40.
        Servers.http("/guard/list") { p ->
            """{"code":0,"data":[${(1..20).joinToString(",") { """{"uid":"${it + p["offset"]!!.toInt()}","nickname":"guard$it","guardType":"1"}""" }}]}"""
        }
        Servers.http("/guard/conf") { """{"code":0,"data":[{"type":"1","name":"守护","price":100,"days":30},{"type":"2","name":"尊贵守护","price":500,"days":30}]}""" }
        var mine = "null"
        Servers.http("/guard/userInfo") { """{"code":0,"data":{"myGuardInfo":$mine}}""" }
        // Result codes for successive buy calls, taken from the front in order.
        val money = mutableListOf(103002, 0)
        Servers.http("/guard/buy") { p -> money.removeAt(0).let { if (it == 0) mine = """{"type":"${p["guardType"]}"}"""; """{"code":$it,"message":""}""" } }
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(33002)
        val room = openRoom(MeiPaiBaseConfig::class.java)
        (room.root.findComponent(MeiPaiProgramInfoComponent::class.java) as MeiPaiProgramInfoComponent).requireView().findViewById<View>(R.id.mImgSouhuTianTuan).performClick()
        idle(0)
        val view = (room.activity.supportFragmentManager.findFragmentByTag(GuardListDialog.TAG) as GuardListDialog).view!!
        val list = view.findViewById<RecyclerView>(R.id.guard_list)
        waitFor { list.adapter?.itemCount == 18 } // the top three in one row, then 17
        // Laying the list out at 1000x2000 creates its child views. Child 1 is the first row after
        // the top-three row, so it shows guard4.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("guard4", list.getChildAt(1).findViewById<TextView>(R.id.guard_name).text.toString())
        // The first request asks for offset 0 and limit 20 for the anchor on the top mic, and uid
        // is left out of the comparison.
        assertEquals(mapOf("anchorUid" to "33002", "offset" to "0", "limit" to "20"), Servers.received["/guard/list"]!!.filterKeys { it != "uid" })
        // The list is held to 300px and scrolled far past its end, which loads the next page and
        // adds 20 rows, taking the count from 18 to 38.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        list.scrollBy(0, 100000)
        waitFor { list.adapter?.itemCount == 38 }

        val buy = view.findViewById<TextView>(R.id.guard_buy)
        // The button reads 开通守护 ("open guard") only after the tier config has arrived and while
        // userInfo still reports no guard.
        waitFor { Servers.received["/guard/conf"] != null && buy.text == "开通守护" }
        view.findViewById<View>(R.id.guard_combo_exalted).performClick()
        buy.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "余额不足，请先充值" }
        buy.performClick()
        // Once the buy succeeds, userInfo returns the bought type, so the button changes to 续费守护
        // ("renew guard").
        waitFor { ShadowToast.getTextOfLatestToast() == "守护成功" && buy.text == "续费守护" }
        // The exalted combo maps to guardType 2, and a first purchase is sent as buyType OPEN.
        assertEquals("OPEN" to "2", Servers.received["/guard/buy"]!!.let { it["buyType"] to it["guardType"] })
        room.onDestroy()
    }
}
