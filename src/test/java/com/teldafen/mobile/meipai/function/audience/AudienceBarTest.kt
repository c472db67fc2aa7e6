/*
 * Exercises the audience interaction bar inside a room opened on a Robolectric activity. Ent and
 * HTTP answers are scripted through Servers, and the host actions are registered. The first test
 * walks the bar's features in order: gift panel, share, cart, turntable, scene packet, chat-input
 * switch, leaving the channel, and a state change while the bar is detached. After each event post
 * it idles the main looper so subscribers run before assertions. The second test checks the bar's
 * position, height and button tints. tearDown destroys the activity, signs out and swaps in an
 * idle transport.
 */
package com.teldafen.mobile.meipai.function.audience

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.scenepacket.event.ScenePacketShowPopWebDialog
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipai.turntable.MPTurntableComponent
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The audience bar in a room through its wrapper; the user info, video and white-list servers played, the host's actions registered. */
@RunWith(RobolectricTestRunner::class)
class AudienceBarTest {
    /**
     * Built once per test instance. Each test calls setup() on it, which tearDown relies on before
     * pause, stop and destroy.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        LoginUtil.signOut()
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    @Test
    fun theButtonsOpenTheGiftPanelShareCartTurntableAndScenePacketAndFollowChatInputAndTheChannel() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Servers.ent(
            MeiPaiVideoList.QueryVideoInfoReq() to { req ->
                req as MeiPaiVideoList.QueryVideoInfoReq
                // Echoes the request's topcid and subcid, and supplies anchor uid 32180, mpUid
                // 32188 and actid act-32, which the cart check expects.
                MeiPaiVideoList.QueryVideoInfoRsp().apply {
                    videoInfo = MeiPaiVideoList.VideoInfo().apply { topcid = req.topcid; subcid = req.subcid; uid = 32180; mpUid = 32188; actid = "act-32" }
                }
            },
            MeiPaiUserInfo.InfoCardReq() to { MeiPaiUserInfo.InfoCardResp().apply { mpuid = 32188 } },
            MeiPaiUserInfo.FollowStatusReq() to { MeiPaiUserInfo.FollowStatusResp() },
            MeiPaiUserInfo.AnchorBaseInfoReq() to {
                MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); mpuid = 32188; nickname = "小美" }
            })
        // 32188 is on the white list, so the cart button is expected to appear.
        Servers.http("/whitelist/liveShopping") { """{"code":0,"data":[32188]}""" }
        MeipaiHostActions.register()
        LoginUtil.signIn(32181, "token", "open")
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(32180)
        // The channel is joined before the room opens, so the bar starts out inside it.
        ICoreManagerBase.getChannelLinkCore().joinChannel(32180, 32180, "", null)
        val activity = controller.setup().get()
        val room = openRoom(MeiPaiBaseConfig::class.java, activity).root
        // Peeks without consuming, so the same intent can be inspected more than once.
        fun started() = shadowOf(activity).peekNextStartedActivityForResult()?.intent
        val bar = room.findComponent(MeiPaiInteractiveComponent::class.java)!!
        fun <T : View> find(id: Int) = bar.view!!.findViewById<T>(id)
        fun gifts() = room.childFragmentManager.fragments.filterIsInstance<GiftComponent>()

        find<View>(R.id.meipai_gift_button).performClick()
        ShadowLooper.idleMainLooper()
        // A button press opens the gift panel with isOpenToPackageTable false; the posted event
        // below opens it with true.
        assertEquals(listOf(false), gifts().map { it.arguments!!.getBoolean("isOpenToPackageTable") })
        // Dismisses the first panel so gifts() afterwards holds only the panel opened by the
        // event.
        gifts().single().dismissAllowingStateLoss()
        RxBus.getDefault().post(OpentGiftComponent(true, true))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), gifts().map { it.arguments!!.getBoolean("isOpenToPackageTable") })

        find<View>(R.id.meipai_toolbar_share_btn).performClick()
        waitFor { started() != null }
        // The subject is the nickname from the base info answer followed by a fixed suffix.
        assertEquals("小美正在直播", started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_SUBJECT))
        // Consumes the share intent, so started() next returns the cart's intent.
        shadowOf(activity).nextStartedActivityForResult
        // The cart shows only after the white-list answer arrives, so its visibility is polled.
        waitFor { find<View>(R.id.meipai_audience_cart).visibility == View.VISIBLE }
        find<View>(R.id.meipai_audience_cart).performClick()
        // actid and mpUid come from the video info answer.
        assertEquals("act-32 32188", started()!!.let { "${it.getStringExtra("actId")} ${it.getLongExtra("anchorMpUid", 0)}" })

        RxBus.getDefault().post(TurntableComponentOpen(true, "https://act.example/turntable?w=300&h=400"))
        ShadowLooper.idleMainLooper()
        // The turntable event adds exactly one turntable component to the room.
        assertEquals(1, room.childFragmentManager.fragments.filterIsInstance<MPTurntableComponent>().size)
        RxBus.getDefault().post(ScenePacketShowPopWebDialog("https://act.example/packet?w=200&h=200"))
        ShadowLooper.idleMainLooper()
        // The scene packet popup is added to the bar's own child fragment manager and keeps the
        // posted url.
        assertEquals(listOf("https://act.example/packet?w=200&h=200"),
            bar.childFragmentManager.fragments.filterIsInstance<CommonWebPopupComponent>().map { it.url })

        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true))
        ShadowLooper.idleMainLooper()
        // Chat input on hides the expand row; switching it off shows the row again.
        assertEquals(View.GONE, find<View>(R.id.rl_meipai_interactive_expand_root).visibility)
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(false))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, find<View>(R.id.rl_meipai_interactive_expand_root).visibility)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        ShadowLooper.idleMainLooper()
        // After leaving the channel the cart is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, find<View>(R.id.meipai_audience_cart).visibility)
        // While the bar has no view, a state change waits for the view to come back.
        room.childFragmentManager.beginTransaction().detach(bar).commitNow()
        LiveRoomDataCenter.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(false))
        ShadowLooper.idleMainLooper()
        room.childFragmentManager.beginTransaction().attach(bar).commitNow()
        assertEquals(View.GONE, find<View>(R.id.rl_meipai_interactive_expand_root).visibility)
    }

    @Test
    fun theBarSitsAtTheRoomsBottomWithItsButtonsInColoursOfTheirOwn() {
        val room = openRoom(MeiPaiBaseConfig::class.java, controller.setup().get())
        val bar = room.root.findComponent(MeiPaiInteractiveComponent::class.java)!!.view!!
        ShadowLooper.idleMainLooper()
        // A view's bottom is its y position in the window plus its height.
        fun bottom(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        assertEquals(bottom(room.activity.findViewById(android.R.id.content)), bottom(bar))
        // 48 dp converted to pixels and truncated; at density 1.5 that gives 72.
        assertEquals((48 * bar.resources.displayMetrics.density).toInt(), bar.height)
        val colours = listOf(R.id.meipai_audience_cart, R.id.meipai_turntable_btn, R.id.meipai_toolbar_share_btn, R.id.meipai_gift_button)
            .map { bar.findViewById<ImageView>(it).imageTintList!!.defaultColor }
        // The four button tints are all different from one another, and all are opaque.
        assertEquals(4, colours.toSet().size)
        assertTrue(colours.all { Color.alpha(it) == 255 })
    }
}
