/*
 * Exercises the scene packet entrance: the core's showEntrance stream, the entrance fragment's
 * countdown, the request sent when the host room opens, and the gift sent from a page call. EntLog
 * fakes ent traffic: tests wait until the wanted request appears in its log, then answer it. setUp
 * and tearDown share login, the activity and the channel, so each test starts signed in with
 * nothing joined.
 */
package com.teldafen.mobile.meipai.scenepacket

import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.scenepacket.ScenePacketEntranceComponent
import com.teldafen.mobile.meipai.gift.GiftServer
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.lianyun.mp.frfp.domain.pb.nano.MeiPaiActStatus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
class ScenePacketEntranceTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        EntLog.play()
        LoginUtil.signIn(30201, "token30201", "open30201")
    }

    /**
     * Built and set up for each test instance before setUp runs, and destroyed in tearDown.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    @After
    fun tearDown() {
        controller.destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    @Test
    fun aJoinedActShowsTheEntranceWithItsCountDown() {
        val core = ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore::class.java)
        // Subscribed before the channel is joined, so every value the stream sends afterwards is
        // recorded.
        val shown = core.showEntrance().test()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(30202)
        ICoreManagerBase.getChannelLinkCore().joinChannel(30201, 30201, "", null)
        // Joining the channel makes the core ask for the act status; the answer is sent only once
        // the request is logged.
        waitFor { EntLog.requests(MeiPaiActStatus.ActStatusReq()).isNotEmpty() }
        EntLog.answer(MeiPaiActStatus.ActStatusResp().apply {
            result = MeiPaiActStatus.CommonResult()
            actType = 1
            // actType 1 with an expiry; the entrance's count below reads 3600500 as one hour left.
            extendsInfo = mapOf("expiredTimeStamp" to "3600500", "rechargeExtendUrl" to "http://127.0.0.1/lucky.png")
        })
        waitFor { shown.values().lastOrNull() == true }

        val activity = controller.get()
        val entrance = ScenePacketEntranceComponent.createComponent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, entrance).commitNow()
        ShadowLooper.idleMainLooper()
        val left = entrance.view!!.findViewById<TextView>(R.id.tv_time).text.toString()
        // Either a full hour or a few seconds less, as the count may already have ticked.
        assertTrue(left, left.matches(Regex("01:00:00|00:59:[0-5][0-9]")))

        // the act changes while the entrance is put aside without its view, and again once it is back
        val actChanges = { expiry: String ->
            val asked = EntLog.requests(MeiPaiActStatus.ActStatusReq()).size
            EntLog.answer(MeiPaiActStatus.LotteryBroadcast())
            waitFor { EntLog.requests(MeiPaiActStatus.ActStatusReq()).size > asked }
            EntLog.answer(MeiPaiActStatus.ActStatusResp().apply {
                result = MeiPaiActStatus.CommonResult()
                actType = 1
                extendsInfo = mapOf("expiredTimeStamp" to expiry, "rechargeExtendUrl" to "http://127.0.0.1/lucky.png")
            })
            ShadowLooper.idleMainLooper()
        }
        // The change to 7200500 arrives while the entrance is detached. After attach, the later
        // answer of 10800500 must still reach its view.
        activity.supportFragmentManager.beginTransaction().detach(entrance).commitNow()
        // Each change sends a lottery broadcast, waits for the core to ask the act status again,
        // and only then answers with the new expiry.
        actChanges("7200500")
        activity.supportFragmentManager.beginTransaction().attach(entrance).commitNow()
        actChanges("10800500")
        val later = entrance.view!!.findViewById<TextView>(R.id.tv_time).text.toString()
        // Three hours from the last answer: the reattached view shows the newest expiry, not the
        // one from while it was detached.
        assertTrue(later, later.matches(Regex("03:00:00|02:59:[0-5][0-9]")))
    }

    @Test
    fun theStartedRoomAsksItsActOnEntryBeforeTheTopMicIsTaken() {
        // Opening the room alone, with no top mic taken, is enough for the act status request.
        HostExample.open("START_ACTION_MEIPAI_MAIN").onDestroy()
        waitFor { EntLog.requests(MeiPaiActStatus.ActStatusReq()).isNotEmpty() }
    }

    @Test
    fun theSceneGiftIsSentThroughTheGiftCoreAndItsAnswerGoesBackToThePage() {
        val giftSent = mutableListOf<Pair<Int, ByteArray>>()
        GiftServer.play(giftSent)
        GiftServer.answerConfig()
        val answers = mutableListOf<String>()
        // Page call for gift 1 to 30202, number 1, with actId in detail; the callback collects
        // every answer string.
        MeiPaiSendGift().invoke("""{"giftId":1,"toUid":30202,"num":1,"detail":{"actId":"a1"}}""", null, null,
                object : IApiModule.IJSCallback { override fun invokeCallback(result: String) { answers += result } })
        val sendReq = MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI.toInt()
        waitFor { giftSent.any { it.first == sendReq } }
        // Exactly one send request is expected, and its body is read in field order.
        val req = Unpack(giftSent.single { it.first == sendReq }.second)
        // Five uint32 fields are popped to reach the strings. Only the first two are checked; both
        // are 1 for this gift id and number.
        assertEquals(listOf(1L, 1L), List(5) { req.popUint32().toLong() }.take(2))
        req.popString(); req.popString()
        // The detail map sent to the gift server carries the page's actId and a callbackKey added
        // on the way.
        val detail = HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(req, it) }
        assertEquals("a1", detail["actId"])

        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, Pack().apply {
            push(Uint16(0))
            listOf(1, 1, 1, 30202, 0).forEach { push(Uint32(it.toLong())) }
            push("anchor")
            push(Uint32(0))
            // The request's callbackKey is echoed back in the answer's map, and the page callback
            // below is expected to get this answer.
            MarshalContainer.marshalMapStringString(this, mapOf("callbackKey" to detail["callbackKey"]!!))
            MarshalContainer.marshalMapStringString(this, emptyMap())
        })
        // The page gets one answer, wrapped in single quotes, whose code is 0.
        assertEquals(0, JSONObject(answers.single().trim('\'')).getInt("code"))
    }
}
