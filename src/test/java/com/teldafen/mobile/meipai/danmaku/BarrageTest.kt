/*
 * Tests barrages sent as gifts in a room under Robolectric. setUp starts the fake gift server,
 * recording every request into sent, joins channel 380/381 and puts uid 38002 on the top mic
 * before the activity is built; tearDown leaves the channel and resets the gift manager. The first
 * test feeds a broadcast for a barrage gift and follows the item across the BarrageView until it
 * expires; the second opens the chat input, answers the barrage-status request, picks a type and
 * decodes the resulting send-gift request.
 */
package com.teldafen.mobile.meipai.danmaku

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiSendChatView
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.teldafen.mobile.meipai.gift.GiftServer
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BarrageTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var activity: FragmentActivity
    /**
     * Each request sent to the fake gift server, as its min type and packed body, in order.
     */
    private val sent = mutableListOf<Pair<Int, ByteArray>>()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        GiftServer.play(sent)
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(380, 381)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(38002)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        controller.destroy() // the room's barrage component leaves with it
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        // Resetting the gift manager's instances drops the config loaded during the test.
        Middleware2MPGiftMgr.instances.reset()
        LoginUtil.signOut()
    }

    @Test
    fun aBarrageGiftsBroadcastFliesAcrossTheRoomsBarrageView() {
        // the gift server's config: gift 38 is a barrage (business 8)
        GiftServer.answerConfig("""{"gifts":[{"giftid":38,"name":"弹幕","price":1,"business":8}]}""")
        val room = openRoom(MeiPaiBaseConfig::class.java, activity)
        val view = room.root.findComponent(BarrageComponent::class.java)!!.view!!.findViewById<BarrageView>(R.id.barrage_root)
        ShadowLooper.idleMainLooper()
        assertEquals(38002L, view.barrageOwnerId)

        val broadcast = MPGiftProtocol.MobFreePropsBroadcastMerge().apply {
            broadcastArray.add(MPGiftProtocol.MobFreePropsBroadcastSingle().apply {
                type = Uint32(38); num = Uint32(1); fromId = Uint32(38003); toId = Uint32(38002); fromName = "fan38"
                // The text travels Base64-encoded without line breaks, the style as a plain
                // string.
                detailInfo = mapOf("BULLETSCREEN_CONTEXT" to Base64.encodeToString("主播好".toByteArray(), Base64.NO_WRAP),
                        "BULLETSCREEN_STYLE" to "2")
            })
        }
        receive(broadcast)
        // The barrage appears asynchronously, so the loop advances the looper in 16 ms frames and
        // sleeps briefly until an item is visible, giving up after five seconds of wall time.
        val end = System.currentTimeMillis() + 5_000
        while (view.currentVisibleDanmakus.size() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        val item = view.currentVisibleDanmakus.last()!!
        val barrage = item.tag as BarrageEntity
        assertEquals(listOf("fan38", "主播好", "2"), listOf(barrage.senderNickname, barrage.sendContent, barrage.style))
        // The item enters from the right half; after 4.5 s it is left of centre but not yet fully
        // off screen.
        assertTrue(item.left > view.width / 2)
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS)
        assertTrue(item.left < view.width / 2 && item.left > -item.paintWidth)
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // Five more seconds clear every item, and the emptied view is hidden.
        assertEquals(0, view.currentVisibleDanmakus.size())
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun theChatInputListsTheRoomsBarrageTypesAndSendsTheTextAsThePickedOne() {
        LoginUtil.signIn(38003, "token38", "open38")
        GiftServer.answerConfig("""{"gifts":[{"giftid":39,"name":"彩色弹幕","price":1,"business":9}]}""")
        val room = openRoom(MeiPaiBaseConfig::class.java, activity).root
        val input = room.findComponent(MeiPaiChatEmotionComponent::class.java)!!
        val picker = input.view!!.findViewById<RecyclerView>(R.id.meipai_chat_barrage_types)
        // open clicks the entry, checks the last request was the barrage-status query, and answers
        // it with 0, the given status, two barrage types and an empty extra map.
        fun open(status: Long) {
            MeiPaiSendChatView(activity).apply { setParentFragment(room.findComponent(MeiPaiChatComponent::class.java)!!) }.performClick()
            assertEquals(MPGiftProtocol.MsgMinType.MEIPAI_BULLETSCREEN_STATUS_REQ.toInt(), sent.last().first)
            GiftServer.answer(MPGiftProtocol.MsgMinType.MEIPAI_BULLETSCREEN_STATUS_RSP, Pack().apply {
                push(Uint32(0))
                push(Uint32(status))
                MarshalContainer.marshalColMapStringString(this, listOf(
                        mapOf("bs_label" to "普通弹幕", "remain_num" to "3", "bs_style" to "1"),
                        mapOf("bs_label" to "彩色弹幕", "remain_num" to "0", "bs_style" to "2")))
                MarshalContainer.marshalMapStringString(this, emptyMap())
            })
            ShadowLooper.idleMainLooper()
        }
        open(0)
        // Status 0 keeps the type picker hidden.
        assertEquals(View.GONE, picker.visibility)
        input.dismiss()

        open(1)
        fun label(i: Int) = picker.getChildAt(i).findViewById<TextView>(R.id.tv_barrage_type_name)
        // The first type shows its remaining count 3 as x3; the second, with 0 left, shows the
        // bare label.
        assertEquals(listOf("普通弹幕x3", "彩色弹幕"), List(2) { label(it).text.toString() })
        picker.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        // Clicking the second cell moves the selection to it.
        assertEquals(listOf(false, true), List(2) { label(it).isSelected })
        input.view!!.findViewById<EditText>(R.id.meipai_chat_input).setText("主播好")
        input.view!!.findViewById<View>(R.id.meipai_chat_send_btn).performClick()
        // The send goes out asynchronously, so the test waits until a send-gift request is
        // recorded.
        waitFor { sent.any { it.first == MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI.toInt() } }
        val req = Unpack(sent.last().second)
        // The request starts with gift 39, count 1, sender 38003 and the top-mic target 38002.
        assertEquals(listOf(39L, 1L, 38003L, 38002L), List(4) { req.popUint32().toLong() })
        // A uint32 and two strings are skipped to reach the detail map.
        req.popUint32(); req.popString(); req.popString()
        val detail = HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(req, it) }
        // The picked type's bs_style 2 becomes the style, and the typed text is Base64-encoded as
        // the context.
        assertEquals(listOf("主播好", "2"), listOf(String(Base64.decode(detail["BULLETSCREEN_CONTEXT"], Base64.DEFAULT)), detail["BULLETSCREEN_STYLE"]))
    }
}
