/*
 * Drives the room chat end to end under Robolectric. enterRoom scripts the ent server through
 * playEnt, signs in uid 1001 and opens a room from which the chat list and input components are
 * looked up. Messages arrive through receive, and the user's own sends go through send, which
 * opens the input, types and presses send; each request is decoded into sent and answered with the
 * current value of answer. lines drains the main looper before reading the list, and leaveRoom
 * undoes the bans, admin entries and login, since those live in shared cores.
 */
package com.teldafen.mobile.meipai.chat

import android.graphics.Paint
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.example.configcenter.Publess
import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.buildChat
import com.teldafen.mobile.meipai.chat.codec.img.span.UserLevelSpan
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastRspData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent
import com.teldafen.mobile.meipai.chat.ui.MeiPaiSendChatView
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.channel.NoticeMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeiPaiChatTest {
    private val me = 1001L
    /**
     * Every send request the fake server received, in order; tests expecting a refusal check it
     * stays empty.
     */
    private val sent = mutableListOf<MPChatProtocol.PMPSendChatReq>()
    /**
     * Result number the fake server puts in each send answer; tests change it between sends to
     * reach the sensitive-word and failure paths.
     */
    private var answer = MPChatProtocol.RESULT_OK
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var activity: FragmentActivity
    private lateinit var chat: MeiPaiChatComponent
    private lateinit var input: MeiPaiChatEmotionComponent

    /** The server: users' chat info (level 3 for everyone but uid 77, level 20), and the send answer. */
    @Before
    fun enterRoom() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Publess.serve("safety-warning", mapOf("content" to "请文明发言"))
        // Requests are routed by their max and min message types; any other pair returns null.
        playEnt { max, min, bytes ->
            if (max == MeiPaiUserInfo.UserScreenInfoReq.max && min == MeiPaiUserInfo.UserScreenInfoReq.min) {
                val uid = MessageNano.mergeFrom(MeiPaiUserInfo.UserScreenInfoReq(), bytes).queryUid
                // The nickname is built from the queried uid, so the signed-in user shows as
                // user1001 and uid 56 as user56.
                MeiPaiUserInfo.UserScreenInfoResp().apply { nickname = "user$uid"; userLevel = if (uid == 77L) 20 else 3 }
            } else if (max == MPChatProtocol.MSG_MAX_MEIPAI_CHAT.toInt() && min == MPChatProtocol.MsgMinType.SEND_CHAT_REQ.toInt()) {
                sent += MPChatProtocol.PMPSendChatReq().apply { unString(ByteString(bytes)) }
                // The message text rides on every answer, but the tests expect it as a toast only
                // when the result is neither OK nor the sensitive-word code.
                MPChatProtocol.PMPSendChatRsp().apply { number = Uint32.toUInt(answer); message = "发送失败" }
            } else null
        }
        // Signing in before the room opens gives the sender uid 1001, the uid the bans and the
        // admin entry target.
        LoginUtil.signIn(me, "token", "openId")
        activity = controller.setup().get()
        val room = openRoom(MeiPaiBaseConfig::class.java, activity).root
        chat = room.findComponent(MeiPaiChatComponent::class.java)!!
        input = room.findComponent(MeiPaiChatEmotionComponent::class.java)!!
    }

    @After
    fun leaveRoom() {
        // The resets below clear state kept in shared cores, so a ban, channel-wide ban or admin
        // entry set by one test does not carry into the next.
        controller.destroy()
        IChatEmotionCoreImpl.onDisableText(me, false)
        IChatEmotionCoreImpl.onDisableAllText(0, false)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).currentChannelAdminListInfo.channelAdminMap.clear()
        LoginUtil.signOut()
    }

    private fun lines(): List<String> {
        // Posts to the chat list run on the main looper, so it is drained before the messages are
        // read.
        ShadowLooper.idleMainLooper()
        return chat.getMessages().map { it.spannable.toString() }
    }

    /** Opens the input from the bottom bar's entry, types and sends. */
    private fun send(text: String) {
        // A fresh send-chat view tied to the chat fragment is clicked to open the input, as the
        // bottom bar's entry would.
        MeiPaiSendChatView(activity).apply { setParentFragment(chat) }.performClick()
        input.view!!.findViewById<EditText>(R.id.meipai_chat_input).setText(text)
        input.view!!.findViewById<View>(R.id.meipai_chat_send_btn).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun othersMessagesAndEntrancesAreListedWithTheirLevelBadge() {
        val fan = MPChatUserInfo(nickname = "fan", userLevel = 20).apply { uid = 77 }
        val line = MeiPaiChannelMessageCodec.serialize(MPCMTextCreator(fan).buildChat("hello"))
        receive(MPChatProtocol.PMPChatBroadcast().apply { number = Uint32.toUInt(77); message = line })
        // The leading space in each expected line is where the level badge sits; the span at
        // offsets 0 to 1 is checked below.
        assertEquals(listOf(" fan hello"), lines())
        val shown = (chat.view as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as TextView
        val badge = (shown.text as Spanned).getSpans(0, 1, UserLevelSpan::class.java).single()
        // A positive width from getSize shows the badge takes room when drawn for the level-20
        // sender.
        assertTrue(badge.getSize(Paint(), shown.text, 0, 1, null) > 0)
        // The user's own line coming back from the server is not listed twice.
        receive(MPChatProtocol.PMPChatBroadcast().apply { number = Uint32.toUInt(me); message = line })
        assertEquals(1, lines().size)
        // An entrance is announced with the newcomer's own name and level, as the server tells them.
        receive(MPEnterBroadcastRspData().apply { uid = 56 })
        assertEquals(listOf(" fan hello", " user56 来了"), lines())
    }

    @Test
    fun aPassedMessageGoesToTheServerAndIsShownToTheSender() {
        send("大家好")
        assertEquals(listOf("大家好"), sent.map { it.content })
        // The request carries both the plain content and a serialized message whose last part
        // holds the typed text.
        assertEquals("大家好", MeiPaiChannelMessageCodec.deserialize(sent.single().message).parts.last().text)
        // The sender sees the line at once under the nickname the server gave uid 1001.
        assertEquals(listOf(" user1001 大家好"), lines())
        // A successful send also closes the input.
        assertFalse(input.isShowing)
    }

    @Test
    fun bannedUsersClosedChannelsAndSensitiveWordsAreRefused() {
        // A personal ban refuses the send with a toast before anything reaches the server.
        IChatEmotionCoreImpl.onDisableText(me, true)
        send("one")
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast())
        IChatEmotionCoreImpl.onDisableText(me, false)

        IChatEmotionCoreImpl.onDisableAllText(9, true)
        send("two")
        assertEquals("当前频道已全体禁言", ShadowToast.getTextOfLatestToast())
        // Neither refused send reached the server.
        assertTrue(sent.isEmpty())
        // A channel manager may still speak.
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).currentChannelAdminListInfo.channelAdminMap
            .put(me, AdminInfo().apply { uid = me; role = 150 })
        // With role 150 in the admin map for uid 1001, the send goes through although the
        // channel-wide ban is still on.
        send("three")
        assertEquals(listOf(" user1001 three"), lines())

        // With the sensitive-word code, the request is still sent, but the chat shows the
        // safety-warning text served at setup, as a NoticeMessage, instead of the user's line.
        answer = MPChatProtocol.RESULT_SENSITIVE_WORD
        send("four")
        assertEquals(listOf("three", "four"), sent.map { it.content })
        assertEquals("请文明发言", lines().last())
        assertTrue(chat.getMessages().last() is NoticeMessage)
        // Any other result, here 7, shows the server's message as a toast and adds no line, so the
        // list stays at two.
        answer = 7
        send("five")
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast())
        assertEquals(2, lines().size)
    }

    @Test
    fun theInputOpensSwitchesToEmojisAndCloses() {
        // Both streams are subscribed before opening so every switch and dismissal is recorded.
        val switches = RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java).test()
        val dismissed = RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs::class.java).test()
        assertFalse(input.isShowing)
        MeiPaiSendChatView(activity).apply { setParentFragment(chat) }.performClick()
        assertTrue(input.isShowing)
        // The emoji button swaps in the emoji grid; clicking its first cell inserts that emoji
        // into the input.
        input.view!!.findViewById<View>(R.id.meipai_chat_emoji_btn).performClick()
        assertTrue(input.isEmojiPanelShowing)
        input.view!!.findViewById<GridView>(R.id.meipai_chat_emoji_panel).performItemClick(null, 0, 0)
        assertEquals("😀", input.view!!.findViewById<EditText>(R.id.meipai_chat_input).text.toString())
        // Tapping the mask closes the input, which posts the off switch and one dismiss event.
        input.view!!.findViewById<View>(R.id.meipai_chat_emotion_mask).performClick()
        assertFalse(input.isShowing)
        assertEquals(listOf(true, false), switches.values().map { it.chatInputSwitch })
        assertEquals(1, dismissed.valueCount())
        // Once closed, the component no longer consumes back presses.
        assertFalse(input.onBackPressed())
    }
}
