/*
 * Tests the gift core without any UI: each test calls a core method, decodes the request
 * GiftServer recorded, feeds a packed answer and checks the RxBus events and the shared gift
 * manager. setUp signs in uid 10 with token10 and open10, joins 100/200 and puts uid 20 on the top
 * mic; these values come back in the decoded requests. The assertions follow each answer with no
 * looper idling. GiftServer, also used by the panel and gesture tests, records requests of the
 * gift max type and answers user screen info queries with a nickname. It also builds config,
 * paid-send and package-send answer bodies in the field order the core unpacks.
 */
package com.teldafen.mobile.meipai.gift

import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.playEnt
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The gift server, played through the ent transport: what the gift core asks and how it takes the answers. */
@RunWith(RobolectricTestRunner::class)
class MPGiftCoreTest {
    /**
     * Servers is referenced first so its initialization runs before the core is looked up through
     * ICoreManagerBase.
     */
    private val core = Servers.let { ICoreManagerBase.getCore(IMPGiftCore::class.java) }
    private val sent = mutableListOf<Pair<Int, ByteArray>>()

    @Before
    fun setUp() {
        // The Robolectric application becomes BasicConfig's app context before any core work,
        // since no host start runs in these tests.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        Middleware2MPGiftMgr.instances.reset()
        GiftServer.play(sent)
        // These three values reappear in the send request as the sender uid and the thirdToken and
        // thirdUid details.
        LoginUtil.signIn(10, "token10", "open10")
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 200)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(20)
    }

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    @Test
    fun theConfigAnswerBecomesTheGiftListWithTheWeekCardFirst() {
        // Subscribed before the query, so the update emitted while the answer is handled is
        // captured.
        val updates = RxBus.getDefault().register(UpdateGiftComponentData::class.java).test()
        core.onQueryGiftConfig()
        assertEquals(MPGiftProtocol.MsgMinType.GIFT_CONFIG_REQ_MEIPAI.toInt(), sent.last().first)
        // This answer splits the JSON over two string pieces, so the list only comes out right if
        // the core joins them before parsing.
        GiftServer.answerConfig()
        assertEquals(listOf("周卡月卡", "玫瑰", "火箭"), Middleware2MPGiftMgr.instances.getMPGiftList().map { it.name })
        // mpGiftMap holds only the two configured gifts, not the week card entry; the rocket's
        // DOUBLE_HIT attribute gives it 3, the rose has 0.
        assertEquals(listOf(0L, 3L), Middleware2MPGiftMgr.instances.mpGiftMap.values.map { it.keep_hitting_sec })
        // The "10" entry of the rocket's attr6 JSON array becomes its single sendNums entry.
        assertEquals("十全十美", Middleware2MPGiftMgr.instances.mpGiftMap[2]!!.sendNums.single()["10"]!!.comboGiftText)
        // Exactly one update, with the flag true, per config answer.
        assertEquals(listOf(UpdateGiftComponentData(true)), updates.values())
    }

    @Test
    fun aPaidSendGoesToTheTopMicAndItsAnswerUpdatesTheBalanceOrCarriesTheError() {
        GiftServer.answerConfig()
        PayComponentDelegation.getInstances().setBalance(500)
        val balances = RxBus.getDefault().register(BalancesEvent::class.java).test()
        val results = RxBus.getDefault().register(SendGiftResultEvent::class.java).test()

        // The callbackKey in the caller's map is carried through into the request's detail map.
        core.sendGift(1, 20, 10, 1, mapOf("callbackKey" to "k"))
        val req = Unpack(sent.single { it.first == MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI.toInt() }.second)
        // Five uint32 fields: gift id 1 first, ending with the top mic uid 20 and the 200 passed
        // to liveKitJoinChannel.
        assertEquals(listOf(1L, 10L, 10L, 20L, 200L), List(5) { req.popUint32().toLong() })
        // The first string is the nickname GiftServer gave uid 10 in its user-info answer.
        assertEquals("fan10" to "首麦主播", req.popString() to req.popString())
        val detail = HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(req, it) }
        // Besides the caller's key, the core adds the sign-in open id and token and Y_Price 1, the
        // rose's configured price.
        assertEquals(listOf("k", "open10", "token10", "1"), listOf("callbackKey", "thirdUid", "thirdToken", "Y_Price").map { detail[it] })

        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, GiftServer.paidAnswer(0, ""))
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI, GiftServer.paidAnswer(1, "余额不足"))
        // Both the success and the refused answer lead to the same BalancesEvent carrying the
        // balance 500.
        assertEquals(listOf(BalancesEvent(0, 500), BalancesEvent(0, 500)), balances.values())
        assertEquals(listOf(0 to null, 1 to "余额不足"), results.values().map {
            assertEquals(SendGiftResultEventType.PaidType, it.type)
            // The error message is read from the answer's first detail map; with an empty errmsg
            // paidAnswer leaves that map empty, so the success gives null.
            it.paidGiftProtocolRsp!!.result.toInt() to it.paidGiftProtocolRsp!!.detailInfo["errmsg"]
        })
    }

    @Test
    fun thePackageListsKnownShownGiftsAndASendUpdatesItOrReportsTheFailure() {
        GiftServer.answerConfig()
        val packages = RxBus.getDefault().register(GiftPackageEvent::class.java).test()
        val results = RxBus.getDefault().register(SendGiftResultEvent::class.java).test()
        // An empty ext map is passed; the core itself adds the isUseNewPacketInfo flag checked
        // below.
        core.queryPackageGift(HashMap())
        val query = Unpack(sent.last { it.first == MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_REQ_MEIPAI.toInt() }.second)
        // A leading uint32 precedes the ext map and is skipped.
        query.popUint32()
        val ext = HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(query, it) }
        assertEquals("true", ext["isUseNewPacketInfo"])

        // Gift 1 is shown with 3 left, gift 2 is hidden, and 77 is not in the config, so only the
        // rose should be listed.
        val props = mapOf("1" to """{"num":3}""", "2" to """{"num":1,"isHide":true}""", "77" to """{"num":5}""")
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI, Pack().apply {
            push(Uint32(0))
            listOf(props, emptyMap(), emptyMap(), emptyMap()).forEach { MarshalContainer.marshalMapStringString(this, it) }
        })
        val listed = packages.values().single()
        // The answer to a query is a listing, not a refresh.
        assertEquals(false, listed.isRefresh)
        assertEquals(listOf("玫瑰" to 3), listed.giftPackageList!!.map { it.name to it.remain_num })

        core.sendPackageGift(1, 20, 1, HashMap())
        // The success gives gift 1 a new count of 2, which becomes the second package event: a
        // refresh for gift 1 that removes nothing.
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI, GiftServer.packageAnswer(0, mapOf("1" to """{"num":2}""")))
        GiftServer.answer(MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI, GiftServer.packageAnswer(1, emptyMap()))
        val refreshed = packages.values()[1]
        assertEquals(listOf(true, 1, false), listOf(refreshed.isRefresh, refreshed.currentGiftId, refreshed.isRemove))
        assertEquals(listOf(2), refreshed.giftPackageList!!.map { it.remain_num })
        // Only the failed package send, result 1, yields a SendGiftResultEvent, of FreeType.
        assertEquals(listOf(SendGiftResultEventType.FreeType to 1), results.values().map { it.type to it.freeGiftProtocolRsp!!.result.toInt() })
    }
}

/**
 * The gift server's side of the ent link: the gift core's requests are kept (min type and body),
 * a user-info question about uid N is answered with the nickname "fanN".
 */
object GiftServer {
    /**
     * Every gift request and answer uses this one max type; only the min type tells them apart.
     */
    private val max = MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI

    /**
     * A null return from the handler sends no reply, so gift requests are only recorded and tests
     * answer them by hand.
     */
    fun play(sent: MutableList<Pair<Int, ByteArray>>) = playEnt { maxType, minType, bytes ->
        when {
            // The request is recorded, then null is returned so nothing is answered.
            maxType == max.toInt() -> null.also { sent += minType to bytes }
            maxType == MeiPaiUserInfo.UserScreenInfoReq.max && minType == MeiPaiUserInfo.UserScreenInfoReq.min -> {
                val uid = MessageNano.mergeFrom(MeiPaiUserInfo.UserScreenInfoReq(), bytes).queryUid
                // Uid 10 gets the nickname fan10, which the core test finds as the sender's name
                // in the send request.
                MeiPaiUserInfo.UserScreenInfoResp().apply { mpUid = uid; nickname = "fan$uid" }
            }
            else -> null
        }
    }

    /**
     * Delivers body as a server message of the given min type under the gift max type.
     */
    fun answer(min: Uint32, body: Pack) = EntLog.answer(max.toInt(), min.toInt(), body)

    /** Two gifts (a rose, id 1, 1 Y; a rocket, id 2, with combos and a 10-gift send) and the week card on. */
    fun answerConfig() {
        val config = """{"weekCard":1,"res":{"5":"","6":""},"gifts":[
            {"giftid":1,"name":"玫瑰","price":1,"iconMob":5,"business":1,"payType":1},
            {"giftid":2,"name":"火箭","price":100,"iconMob":6,"business":1,"attribute":{"DOUBLE_HIT":1,"attr6":"[{\"10\":{\"comboGiftText\":\"十全十美\"}}]"}}]}"""
        answer(MPGiftProtocol.MsgMinType.GIFT_CONFIG_RSP_MEIPAI, Pack().apply {
            // The layout is an empty string, a piece count of 2, then the JSON split at character
            // 40, and an empty map; the core must join the pieces to parse them.
            push("")
            push(2)
            push(config.substring(0, 40))
            push(config.substring(40))
            MarshalContainer.marshalMapStringString(this, emptyMap())
        })
    }

    /** A config of one piece, as the server sends it. */
    fun answerConfig(json: String) = answer(MPGiftProtocol.MsgMinType.GIFT_CONFIG_RSP_MEIPAI, Pack().apply {
        push("")
        // The same layout with one piece holding the whole JSON.
        push(1)
        push(json)
        MarshalContainer.marshalMapStringString(this, emptyMap())
    })

    fun paidAnswer(result: Int, errmsg: String) = Pack().apply {
        // The paid answer's result is a Uint16, unlike the package answer's uint32.
        push(Uint16(result))
        listOf(1, 10, 10, 20, 0).forEach { push(Uint32(it.toLong())) }
        push("anchor")
        push(Uint32(0))
        // The errmsg key is added only for a non-empty message, so an empty one reads back as
        // null.
        MarshalContainer.marshalMapStringString(this, if (errmsg.isEmpty()) emptyMap() else mapOf("errmsg" to errmsg))
        MarshalContainer.marshalMapStringString(this, emptyMap())
    }

    fun packageAnswer(result: Int, props: Map<String, String>) = Pack().apply {
        // Result first as a uint32, then four fixed fields 1, 1, 10 and 20.
        listOf(result, 1, 1, 10, 20).forEach { push(Uint32(it.toLong())) }
        push("fan10")
        push("anchor")
        // The counts go in the second of four maps; here they are the package counts after the
        // send.
        listOf(emptyMap(), props, emptyMap(), emptyMap()).forEach { MarshalContainer.marshalMapStringString(this, it) }
    }
}
