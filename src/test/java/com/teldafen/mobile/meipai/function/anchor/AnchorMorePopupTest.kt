/*
 * Tests the more popup and the share button of the anchor's formal room, opened through
 * openAnchorRoom with ent and HTTP answers scripted via Servers. popup registers the
 * follow-status, info-card and shopping white-list answers, clicks the more button and waits for a
 * new popup window. The white-list answer decides whether the cart row shows. The first test also
 * switches the camera, turns on the flash and cancels an admin through the confirmation dialog.
 * tearDown closes the room before signing out.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveInfo
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AnchorMorePopupTest {
    @After
    fun tearDown() {
        closeAnchorRoom()
        LoginUtil.signOut()
    }

    /** The anchor presses the bar's more button; the popup opens once the white list is answered. */
    private fun popup(activity: FragmentActivity, whiteList: String): View {
        // Registered on every call, so each popup opening gets an info card with mpuid 9001.
        Servers.ent(MeiPaiUserInfo.FollowStatusReq() to { MeiPaiUserInfo.FollowStatusResp() },
            MeiPaiUserInfo.InfoCardReq() to { MeiPaiUserInfo.InfoCardResp().apply { mpuid = 9001 } })
        Servers.http("/whitelist/liveShopping") { whiteList }
        // Records the popup window that is latest before the click. The wait below then ends only
        // on a new window, not on one left from an earlier loop pass.
        val before = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        activity.findViewById<View>(R.id.meipai_more_button).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.let { it != null && it != before } }
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    @Test
    fun whiteListedAnchorGetsTheCartAndTheAdminListCancelsAnAdmin() {
        // Supplies nicknames for admins 11 and 12; the first name appears in the confirmation
        // text.
        Servers.http("/user/listSimpleInfo") { """{"code":0,"data":[{"uid":11,"nickname":"小红","avatar":""},{"uid":12,"nickname":"小明","avatar":""}]}""" }
        MeipaiHostActions.register()
        LoginUtil.signIn(36000, "token", "9001")
        // act-1 is the actId expected later in the cart intent.
        ICoreManagerBase.getCore(IAnchorLiveCore::class.java)!!.setCurrentAnchorInfo(AnchorLiveInfo("act-1"))
        val channel = ICoreManagerBase.getChannelLinkCore()
        channel.liveKitJoinChannel(100, 100)
        // Two admins, so the list title is expected to show a count of 2.
        channel.currentChannelAdminListInfo.channelAdminList.addAll(listOf(11L, 12L))
        val room = openAnchorRoom()
        val activity = room.activity

        // The white list holds 9001, the same value as the info card's mpuid, so the cart row is
        // expected to be visible.
        val content = popup(activity, """{"code":0,"data":[9001]}""")
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
        // The flash row is hidden at first and appears only after the camera is switched below.
        assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_flash_off).visibility)
        content.findViewById<View>(R.id.meipai_more_shopping_cart).performClick()
        val cart = shadowOf(activity).nextStartedActivityForResult.intent
        // Joins the three cart extras into one string: actId from the anchor info, isAnchor true,
        // and anchorMpUid 9001.
        assertEquals("act-1 true 9001", "${cart.getStringExtra("actId")} ${cart.getBooleanExtra("isAnchor", false)} ${cart.getLongExtra("anchorMpUid", 0)}")
        // the back camera shows the flash instead of the mirror
        content.findViewById<View>(R.id.meipai_more_switch_camera).performClick()
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.meipai_more_flash_off).visibility)
        assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_switch_mirror).visibility)
        content.findViewById<View>(R.id.meipai_more_flash_off).performClick()
        // Clicking the flash row sets the camera view module's flashOpen to true.
        assertEquals(true, activity.getViewModule<FragmentActivity, CameraViewModule>(CameraViewModule::class.java)!!.flashOpen.value)

        content.findViewById<View>(R.id.meipai_more_manager).performClick()
        // Runs the posted fragment transaction, so the admin list fragment exists before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper()
        val admins = room.root.findComponent(MeiPaiAnchorInteractiveComponent::class.java)!!.childFragmentManager.findFragmentByTag("MeipaiAnchorAdminListComponent") as MeipaiAnchorAdminListComponent
        val rows = admins.view!!.findViewById<RecyclerView>(R.id.admin_list_recycler_view)
        waitFor { rows.adapter!!.itemCount > 0 }
        // Measures and lays out the list by hand. Without this the RecyclerView creates no child
        // rows, and getChildAt(0) would have nothing to click.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        assertEquals("管理员（2）", admins.view!!.findViewById<TextView>(R.id.admin_list_title).text.toString())
        // The first row is admin 11, whose nickname the confirmation message is expected to
        // contain.
        rows.getChildAt(0).findViewById<View>(R.id.admin_item_cancel_btn).performClick()
        ShadowLooper.idleMainLooper()
        // single() requires the confirmation dialog to be the admin list's only child fragment.
        val confirm = admins.childFragmentManager.fragments.single() as MeipaiOkCancelDialog
        assertEquals("确定取消小红的管理员吗？", confirm.view!!.findViewById<TextView>(R.id.message).text.toString())
        confirm.view!!.findViewById<View>(R.id.btn_ok).performClick()
        // OK removes 11 from the channel's admin list, leaving 12, and the title count drops to 1.
        assertEquals(listOf(12L), channel.currentChannelAdminListInfo.channelAdminList)
        assertEquals("管理员（1）", admins.view!!.findViewById<TextView>(R.id.admin_list_title).text.toString())
        // Leaves the channel joined at the start of the test.
        channel.leaveChannel()
    }

    @Test
    fun anchorOutsideTheWhiteListGetsNoCartNorWhenTheListFails() {
        LoginUtil.signIn(36001, "token", "9001")
        val activity = openAnchorRoom().activity
        // Two white-list answers: one that does not include 9001, and one with an error code and
        // null data. Both must leave the cart hidden. The mirror row stays visible because the
        // camera is never switched.
        for (answer in listOf("""{"code":0,"data":[5]}""", """{"code":1,"data":null}""")) {
            val content = popup(activity, answer)
            assertEquals(View.GONE, content.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
            assertEquals(View.VISIBLE, content.findViewById<View>(R.id.meipai_more_switch_mirror).visibility)
        }
    }

    @Test
    fun shareSharesTheAnchorsOwnLive() {
        MeipaiHostActions.register()
        LoginUtil.signIn(36002, "token", "9002")
        Servers.ent(MeiPaiUserInfo.AnchorBaseInfoReq() to {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "分享主播" }
        })
        val activity = openAnchorRoom().activity
        // Alpha 255 means the share icon's tint is fully opaque.
        assertEquals(255, Color.alpha(activity.findViewById<ImageView>(R.id.meipai_toolbar_share_btn).imageTintList!!.defaultColor)) // shows on the black room
        activity.findViewById<View>(R.id.meipai_toolbar_share_btn).performClick()
        // The share intent is started asynchronously, after the base info answer arrives.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The started intent wraps the share intent in EXTRA_INTENT. Its subject is the anchor's
        // nickname from the base info answer followed by a fixed suffix.
        val share = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("分享主播正在直播", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
