package com.teldafen.mobile.meipai.function.anchor

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveInfo
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AnchorMorePopupTest {
    private val carts = mutableListOf<String>()

    @After
    fun tearDown() {
        ApiBridge.unregister(YY2MPShoppingCartAction::class.java)
        LoginUtil.signOut()
    }

    /** Opens the popup over the anchor bar as MeiPaiAnchorMoreShowConsumer does. */
    private fun popup(activity: FragmentActivity, inShopWhiteList: Boolean): View {
        val popup = MeipaiAnchorMorePopupWindow(activity, activity.supportFragmentManager, inShopWhiteList)
        popup.showUpon(activity.findViewById(R.id.fl_bottom_bar))
        ShadowLooper.idleMainLooper()
        return popup.contentView
    }

    @Test
    fun whiteListedAnchorGetsTheCartAndTheAdminListCancelsAnAdmin() {
        Servers.http("/user/listSimpleInfo") { """{"code":0,"data":[{"uid":11,"nickname":"小红","avatar":""},{"uid":12,"nickname":"小明","avatar":""}]}""" }
        ApiBridge.register(YY2MPShoppingCartAction::class.java) {
            object : YY2MPShoppingCartAction {
                override fun showCartDialog(context: Context, actId: String, isAnchor: Boolean, anchorMpUid: Long) { carts += "$actId $isAnchor $anchorMpUid" }
                override fun dismiss(activity: android.app.Activity?) {}
            }
        }
        LoginUtil.signIn(500, "token", "9001")
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java)!!.setCurrentAnchorInfo(AnchorLiveInfo("act-1"))
        val channel = ICoreManagerBase.getChannelLinkCore()
        channel.liveKitJoinChannel(100, 100)
        channel.currentChannelAdminListInfo.channelAdminList.addAll(listOf(11L, 12L))
        val (activity, _) = openAnchorRoom()

        val content = popup(activity, true)
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
        assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_flash_off).visibility)
        content.findViewById<View>(R.id.meipai_more_shopping_cart).performClick()
        assertEquals(listOf("act-1 true 9001"), carts)
        // the back camera shows the flash instead of the mirror
        content.findViewById<View>(R.id.meipai_more_switch_camera).performClick()
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.meipai_more_flash_off).visibility)
        assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_switch_mirror).visibility)
        content.findViewById<View>(R.id.meipai_more_flash_off).performClick()
        assertEquals(true, activity.getViewModule<FragmentActivity, CameraViewModule>(CameraViewModule::class.java)!!.flashOpen.value)

        content.findViewById<View>(R.id.meipai_more_manager).performClick()
        ShadowLooper.idleMainLooper()
        val admins = activity.supportFragmentManager.findFragmentByTag("MeipaiAnchorAdminListComponent") as MeipaiAnchorAdminListComponent
        val rows = admins.view!!.findViewById<RecyclerView>(R.id.admin_list_recycler_view)
        val end = System.currentTimeMillis() + 5_000
        while (rows.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(); Thread.sleep(5)
        }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        assertEquals("管理员（2）", admins.view!!.findViewById<TextView>(R.id.admin_list_title).text.toString())
        rows.getChildAt(0).findViewById<View>(R.id.admin_item_cancel_btn).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = admins.childFragmentManager.fragments.single() as MeipaiOkCancelDialog
        assertEquals("确定取消小红的管理员吗？", confirm.view!!.findViewById<TextView>(R.id.message).text.toString())
        confirm.view!!.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals(listOf(12L), channel.currentChannelAdminListInfo.channelAdminList)
        assertEquals("管理员（1）", admins.view!!.findViewById<TextView>(R.id.admin_list_title).text.toString())
        channel.leaveChannel()
    }

    @Test
    fun anchorOutsideTheWhiteListGetsNoCart() {
        val (activity, _) = openAnchorRoom()
        val content = popup(activity, false)
        assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
        assertFalse(content.findViewById<View>(R.id.meipai_more_switch_mirror).visibility != View.VISIBLE)
    }
}
