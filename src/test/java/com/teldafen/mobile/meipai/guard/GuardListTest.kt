package com.teldafen.mobile.meipai.guard

import android.support.v4.app.FragmentActivity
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
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the guard bought last stays the viewer's
class GuardListTest {
    @After
    fun tearDown() {
        LoginUtil.signOut()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
    }

    @Test
    fun guardListShowsTheTopThreeThenTheRestAndBuysAGuard() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.signIn(33001, "ticket-33001", "open")
        Servers.http("/guard/list") { p ->
            """{"code":0,"data":[${(1..4).joinToString(",") { """{"uid":"${it + Integer.parseInt(p["offset"]!!)}","nickname":"guard$it","guardType":"1"}""" }}]}"""
        }
        Servers.http("/guard/conf") { """{"code":0,"data":[{"type":"1","name":"守护","price":100,"days":30},{"type":"2","name":"尊贵守护","price":500,"days":30}]}""" }
        Servers.http("/guard/userInfo") { """{"code":0,"data":{"myGuardInfo":{"type":"1","name":"守护"},"topGuard":{"show":true}}}""" }
        val money = mutableListOf(103002, 0)
        Servers.http("/guard/buy") { """{"code":${money.removeAt(0)},"message":""}""" }
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(33002)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GuardListDialog.showGuardListDialog(activity, 33002)
        val dialog = { activity.supportFragmentManager.findFragmentByTag(GuardListDialog.TAG) as GuardListDialog? }
        val rows = { dialog()?.view?.findViewById<RecyclerView>(R.id.guard_list)?.adapter?.itemCount }
        waitFor { rows() == 2 } // the top three in one row, then guard 4
        val list = dialog()!!.view!!.findViewById<RecyclerView>(R.id.guard_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("guard4", list.getChildAt(1).findViewById<TextView>(R.id.guard_name).text.toString())
        assertEquals(mapOf("anchorUid" to "33002", "offset" to "0", "limit" to "20"), Servers.received["/guard/list"]!!.filterKeys { it != "uid" })

        val buy = dialog()!!.view!!.findViewById<View>(R.id.guard_buy)
        waitFor { Servers.received["/guard/conf"] != null }
        buy.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "余额不足，请先充值" }
        assertEquals("OPEN" to "1", Servers.received["/guard/buy"]!!.let { it["buyType"] to it["guardType"] })
        buy.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "守护成功" }
        waitFor { ICoreManagerBase.getCore(com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore::class.java).getMyGuardInfo()?.type == "1" }
    }

    @Test
    fun theBarsGuardListBuysTheChosenTierThenOffersRenewalAndLoadsMoreAtTheEnd() {
        LoginUtil.signIn(33001, "ticket-33001", "open")
        Servers.http("/guard/list") { p -> """{"code":0,"data":[${(1..20).joinToString(",") { """{"uid":"${it + p["offset"]!!.toInt()}"}""" }}]}""" }
        Servers.http("/guard/conf") { """{"code":0,"data":[{"type":"1"},{"type":"2"}]}""" }
        var mine = "null"
        Servers.http("/guard/userInfo") { """{"code":0,"data":{"myGuardInfo":$mine}}""" }
        Servers.http("/guard/buy") { mine = """{"type":"2"}"""; """{"code":0}""" }
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(33002)
        val room = openRoom(MeiPaiBaseConfig::class.java)
        (room.root.findComponent(MeiPaiProgramInfoComponent::class.java) as MeiPaiProgramInfoComponent).requireView().findViewById<View>(R.id.mImgSouhuTianTuan).performClick()
        idle(0)
        val view = (room.activity.supportFragmentManager.findFragmentByTag(GuardListDialog.TAG) as GuardListDialog).view!!
        val list = view.findViewById<RecyclerView>(R.id.guard_list)
        waitFor { list.adapter?.itemCount == 18 } // the top three in one row, then 17
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        list.scrollBy(0, 100000)
        waitFor { list.adapter?.itemCount == 38 }

        val buy = view.findViewById<TextView>(R.id.guard_buy)
        waitFor { Servers.received["/guard/conf"] != null && buy.text == "开通守护" }
        view.findViewById<View>(R.id.guard_combo_exalted).performClick()
        buy.performClick()
        waitFor { buy.text == "续费守护" }
        assertEquals("OPEN" to "2", Servers.received["/guard/buy"]!!.let { it["buyType"] to it["guardType"] })
        room.onDestroy()
    }
}
