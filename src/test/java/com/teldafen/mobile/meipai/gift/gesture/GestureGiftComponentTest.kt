/*
 * Robolectric tests of the drawn-gift panel. A loopback HttpServer stands in for the BS2 store and
 * records each upload's path, Authorization header and body. A playEnt handler records gift
 * requests, answers the gesture token request at once, and answers the info card, follow status
 * and screen info queries with the signed-in uid and the level field. open signs in, joins channel
 * 370/371, puts 37002 on the top mic and shows the panel for gift 11; draw feeds one stroke into
 * the canvas and send taps the send button after waiting out its 500 ms guard. Uploads arrive on
 * the server's own thread, hence the copy-on-write lists and the polling loop in the first test.
 */
package com.teldafen.mobile.meipai.gift.gesture

import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.gift.GiftServer
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow
import com.teldafen.mobile.meipai.testing.playEnt
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.UriProvider
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import org.json.JSONObject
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
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The gesture panel as the gift panel opens it (GiftComponent.showGesturePannel, not in the build
 * yet): the room's gift server played through the ent transport, the BS2 store by a server here.
 */
@RunWith(RobolectricTestRunner::class)
class GestureGiftComponentTest {
    private val giftMax = MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI
    /**
     * Written from the ent handler and read by the test thread, so a copy-on-write list is used.
     */
    private val sent = CopyOnWriteArrayList<Pair<Int, ByteArray>>()
    private val uploads = CopyOnWriteArrayList<Triple<String, String?, String>>()
    /**
     * Returned as userLevel in the info card answer; 5 meets the level rule, and the refusal test
     * lowers it to 4.
     */
    private var level = 5
    private lateinit var store: HttpServer
    private lateinit var panel: GestureGiftComponent
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free loopback port, read back below through store.address.
        store = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                uploads += Triple(exchange.requestURI.path, exchange.requestHeaders.getFirst("Authorization"),
                        exchange.requestBody.reader().readText())
                // The length 2 matches the two bytes of "ok" written next.
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.write("ok".toByteArray())
                exchange.close()
            }
            start()
        }
        // Both BS2 hosts are subdomain suffixes pointing at the local store, so an address such as
        // meipaibs2.localhost:port reaches it.
        UriProvider.BS2_SUB_HOST = ".localhost:${store.address.port}"
        UriProvider.BS2_DL_SUB_HOST = ".localhost:${store.address.port}"
        playEnt { max, min, bytes ->
            when {
                max == giftMax.toInt() -> null.also {
                    sent += min to bytes
                    // The token request is answered from inside the handler: the token becomes the
                    // upload's Authorization header and the filename its path, /gesture_37.svga.
                    if (min == MPGiftProtocol.MsgMinType.MEIPAI_GESTUREGIFT_TOKEN_REQ.toInt()) {
                        GiftServer.answer(MPGiftProtocol.MsgMinType.MEIPAI_GESTUREGIFT_TOKEN_RSP, Pack().apply {
                            push("bs2-token-37")
                            MarshalContainer.marshalMapStringString(this, mapOf("isRealNameUser" to "true", "filename" to "gesture_37.svga"))
                        })
                    }
                }
                // Anything that is neither a gift request nor under the info card's max type gets
                // no reply; the follow status and screen info checks below rely on sharing that
                // max type.
                max != MeiPaiUserInfo.InfoCardReq.max -> null
                min == MeiPaiUserInfo.FollowStatusReq.min -> MeiPaiUserInfo.FollowStatusResp()
                min == MeiPaiUserInfo.InfoCardReq.min -> MeiPaiUserInfo.InfoCardResp().apply { mpuid = LoginUtil.getUid(); userLevel = level }
                min == MeiPaiUserInfo.UserScreenInfoReq.min -> MeiPaiUserInfo.UserScreenInfoResp().apply { mpUid = LoginUtil.getUid(); nickname = "painter" }
                else -> null
            }
        }
    }

    @After
    fun tearDown() {
        controller.destroy()
        // Stops the store at once, with no delay for exchanges still running.
        store.stop(0)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        // Clears the video info kept for the channel left above, so the next test starts from
        // none.
        MPVideoInfoMgr.onLeaveChannel()
        LoginUtil.signOut()
    }

    /** Opens the panel for a gift (id 11, price 30, 3 to 99 drawn) as the gift panel does. */
    private fun open(uid: Long) {
        LoginUtil.signIn(uid, "token$uid", "open$uid")
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(370, 371)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(37002)
        val activity = controller.setup().get()
        // Gift 11, price 30, at least 3 and at most 99 drawn.
        panel = GestureGiftComponent.newInstance(GestureConfig(11, "", 30, 3, 99))
        panel.show(activity.supportFragmentManager, "GestureGiftComponent")
        ShadowLooper.idleMainLooper()
    }

    private fun view(id: Int) = panel.view!!.findViewById<View>(id)

    /** One stroke along y = 40 through the given x's. */
    private fun draw(vararg xs: Float) {
        val canvas = view(R.id.graffiti_draw_view)
        val now = SystemClock.uptimeMillis()
        // All events share one timestamp: the first point is a DOWN, the rest MOVEs, and an UP at
        // the last x ends the stroke, so four x's give four drawn points.
        xs.forEachIndexed { i, x ->
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, 40f, 0))
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xs.last(), 40f, 0))
    }

    /** Taps send once the last accepted tap is more than 500 ms (of the wall clock) old. */
    private fun send() {
        // The send guard uses the wall clock, so a real sleep past 500 ms is needed; a
        // shadow-looper advance would not count.
        Thread.sleep(510)
        view(R.id.graffiti_bottom_send_btn).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun sentGifts() = sent.filter { it.first == MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI.toInt() }

    @Test
    fun theDrawingIsUploadedAsTheGiftsShapeAndTheGiftIsSentWithItsAddress() {
        val combos = RxBus.getDefault().register(GestureGiftComboShow::class.java).test()
        open(37001)
        assertTrue(sent.any { it.first == MPGiftProtocol.MsgMinType.MEIPAI_GESTUREGIFT_TOKEN_REQ.toInt() })
        draw(20f, 80f, 140f, 200f)
        send()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds until the combo event and the send request have both
        // appeared, idling the looper each round.
        while ((combos.valueCount() == 0 || sentGifts().isEmpty()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }

        val (path, token, body) = uploads.single()
        // The upload goes to the file name from the token answer, authorized with its token.
        assertEquals("/gesture_37.svga" to "bs2-token-37", path to token)
        val sprites = JSONObject(body).getJSONArray("sprites")
        // Each drawn point becomes one sprite whose first frame keeps the touch x: 20, 80, 140 and
        // 200.
        assertEquals(listOf(20.0, 80.0, 140.0, 200.0), List(sprites.length()) {
            sprites.getJSONObject(it).getJSONArray("frames").getJSONObject(0).getDouble("x")
        })
        val req = Unpack(sentGifts().single().second)
        // Gift 11, count 4 for the four drawn points, sender 37001 and receiver 37002, the top
        // mic.
        assertEquals(listOf(11L, 4L, 37001L, 37002L), List(4) { req.popUint32().toLong() })
        // The remaining uint32 and the two strings are skipped to reach the detail map.
        req.popUint32(); req.popString(); req.popString()
        val detail = HashMap<String, String>().also { UnmarshalContainer.unmarshalMapStringString(req, it) }
        // The address is built from the BS2 download host and the token answer's file name.
        assertEquals("http://meipaibs2.localhost:${store.address.port}/gesture_37.svga", detail["GestureGiftUrl"])
        assertEquals(listOf(GestureGiftComboShow(true)), combos.values())
        // The panel dismisses itself after a successful send.
        assertFalse(panel.isAdded)
    }

    @Test
    fun anEmptyCanvasTooFewGiftsAndALowLevelAreRefused() {
        // Level 4 is below the Lv5 that drawn gifts require.
        level = 4
        open(37003)
        // Nothing drawn yet, so the empty-canvas toast is expected.
        send()
        assertEquals("你还未开始创作噢~", ShadowToast.getTextOfLatestToast())
        // Two points are fewer than the minimum of 3, so the too-few toast is expected.
        draw(20f, 80f)
        send()
        assertEquals("至少使用3个礼物，才能赠送噢", ShadowToast.getTextOfLatestToast())
        // Two more points make 4, which meets the minimum, so the refusal now comes from level 4.
        draw(140f, 200f)
        send()
        assertEquals("手绘礼物需要到达Lv5才可使用噢", ShadowToast.getTextOfLatestToast())
        // None of the refusals uploads or sends anything, and the panel stays open.
        assertTrue(sentGifts().isEmpty() && uploads.isEmpty())
        assertTrue(panel.isAdded)
    }
}
