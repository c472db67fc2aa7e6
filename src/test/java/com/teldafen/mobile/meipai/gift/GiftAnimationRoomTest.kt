/*
 * Opens the audience room and watches its bottom and top gift animation modules. Gift, combo,
 * enter, colour-egg and vehicle messages are fed through receive. Before each message arrives, the
 * test writes that gift's rule.json and placeholder PNGs into a folder named by its id. setUp
 * pauses Choreographer frames, so animation advances only as idle moves the looper clock. openRoom
 * must run first in every room test, because it sets bottom and top and answers the gift config
 * once the modules exist. The last test drives a large-gift decoder through a dispatcher directly
 * to check its ordering.
 */
package com.teldafen.mobile.meipai.gift

import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentActivity
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastRspData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader
import com.teldafen.mobile.meipai.gift.animation.decoder.sub.LiveLargeTopAnimateDecoder
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView
import com.teldafen.mobile.meipai.gift.dispatcher.GiftMessageDispatcher
import com.teldafen.mobile.meipai.gift.animation.view.LedTextView
import com.teldafen.mobile.meipai.gift.animation.view.guard.GuardLoveAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.guard.GuardUserInfo
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.event.VehicleDebrisEvent
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.vehicle.VehicleManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.unionvehicle.VehicleConvertDialog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.ent.protos.IEntProtocol
import com.yymobile.core.unionvehicle.UnionVehicleProtocol
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The audience room, watched through its two gift animation modules; the gift, enter and vehicle
 * servers played through the ent transport. Gift resources are unpacked folders of a rule and
 * placeholder images.
 */
@RunWith(RobolectricTestRunner::class)
class GiftAnimationRoomTest {
    /**
     * The signed-in viewer. Debris messages carry this uid.
     */
    private val me = 31001L
    init {
        // Kotlin runs init blocks and property initialisers in declaration order, so Servers is
        // touched before the controller below is built.
        Servers.received // the plug-in's Darts table and HTTP server
    }
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var bottom: View
    private lateinit var top: View

    @Before
    fun setUp() {
        // Animation frames come as the looper's clock is moved on, so a test can watch them go by.
        ShadowChoreographer.setPaused(true)
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        GiftServer.play(mutableListOf())
        LoginUtil.signIn(me, "token", "open")
        // Top sid 100 matches the topSid of the converted-car notify in the debris test.
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 200)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(31002)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Stops the publishing that the LED and AR test starts.
        Publisher.getInstance().stopPublish()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    private fun openRoom() {
        val room = openRoom(MeiPaiBaseConfig::class.java, controller.setup().get())
        // The lateinit fields are set here, so any test reading bottom or top must call openRoom
        // first.
        bottom = room.root.findComponent(GiftAnimationModule::class.java)!!.view!!
        top = room.root.findComponent(GiftAnimationTopModule::class.java)!!.view!!
        // The config is answered after both modules exist, then the looper runs 100 ms so it is
        // applied.
        answerGiftConfig()
        idle(100)
    }

    /**
     * Gifts: 31 a combo flower (level 1), 32 a racing car and 33 an LED board (level 2), 34 an AR crown (business 7),
     * 35 a paid barrage (business 9).
     */
    private fun answerGiftConfig() {
        val config = """{"weekCard":0,"res":{"5":""},"gifts":[
            {"giftid":31,"name":"小花","price":1,"iconMob":5,"business":1,"attribute":{"DOUBLE_HIT":1,"attr4":1}},
            {"giftid":32,"name":"跑车","price":100,"iconMob":5,"business":1,"attribute":{"attr4":2}},
            {"giftid":33,"name":"灯牌","price":50,"iconMob":5,"business":1,"attribute":{"attr4":2}},
            {"giftid":34,"name":"皇冠","price":80,"iconMob":5,"business":7,"attribute":{"attr4":2}},
            {"giftid":35,"name":"弹幕","price":1,"iconMob":5,"business":9}]}"""
        GiftServer.answerConfig(config)
    }

    /** An unpacked resource folder: the rule and small solid placeholder images. */
    private fun resource(dir: File, rule: String, vararg images: String): File {
        // Clears the folder first, so images or rules from an earlier test never mix with the new
        // ones.
        dir.deleteRecursively()
        dir.mkdirs()
        File(dir, "rule.json").writeText(rule)
        images.forEachIndexed { i, name ->
            val art = BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB)
            // Fills all 800 pixels (40 × 20) with one opaque colour that depends on the image
            // index. Index 0 gets 0x203040 and index 1 gets 0x406080, so frames decode to
            // different bitmaps.
            art.setRGB(0, 0, 40, 20, IntArray(800) { 0xFF000000.toInt() or (0x203040 * (i + 1)) }, 0, 40)
            ImageIO.write(art, "png", File(dir, name))
        }
        return dir
    }

    /**
     * Each gift's resources live in a folder named by its id, inside the parser's giftConfigFile
     * directory.
     */
    private fun giftDir(name: String) = File(MPGiftConfigParser.INSTANCES.giftConfigFile, name)

    /**
     * A paid broadcast with a single entry: one of the given gift, sent from `from` to anchor
     * 31002.
     */
    private fun paidBroadcast(gift: Int, from: Long) = MPGiftProtocol.PPaidGiftBroadcastMerge().apply {
        broadcastArray.add(MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
            type = Uint32(gift.toLong()); num = Uint32(1); fromId = Uint32(from); toId = Uint32(31002)
            fromName = "fan$from"; toName = "主播"
        })
    }

    /**
     * A combo broadcast whose nowCombo is shown as an "x" count beside the sender.
     */
    private fun combo(gift: Int, from: Long, nowCombo: Int) = MPGiftProtocol.ComboFloatEffectsMobBC().apply {
        type = Uint32(gift.toLong()); fromid = Uint32(from); toid = Uint32(31002); num = Uint32(1)
        this.nowCombo = Uint32(nowCombo.toLong()); fromNick = "fan$from"; toNick = "主播"
    }

    /** Lets the main looper's clock run in small steps (and worker threads work) until it holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        // 500 rounds, each a sleep of at least 5 ms plus 20 ms of looper time, give each wait up
        // to 10 s of looper clock before failing.
        repeat(500) {
            if (check()) return
            Thread.sleep(5)
            idle(20)
        }
        fail("never: $what")
    }

    /**
     * Lists only the direct children of the group with that id.
     */
    private fun gifts(layer: View, id: Int) = layer.findViewById<ViewGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    /**
     * Collects every TextView's text beneath the view, depth first and in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aComboFlowerCountsUpBesideItsSenderAndALargeCarDrivesItsPathFrameByFrame() {
        openRoom()
        resource(giftDir("31"), """{"type":0,"image":"flower.png","display_time":1000}""", "flower.png")
        val frames = arrayOf("car_1.png", "car_2.png", "car_3.png", "car_4.png")
        // Type 3 rule: four frames at 10 frames a second, so 100 ms each, moving from x 0 to x 300
        // over 2000 ms.
        resource(giftDir("32"), """{"type":3,"image":"car_%d.png","image_size":[40,20],"frames_number":4,"frame_rate":10,
            "path":[{"time":0,"x":0,"y":0},{"time":2000,"x":300,"y":0}]}""", *frames)

        receive(combo(31, 31005, 3))
        waitFor("the flower and its sender") { texts(bottom).containsAll(listOf("fan31005", "送出小花", "x3")) }
        assertTrue(gifts(bottom, R.id.gift_View_group).any { it is GiftImageView })
        // A second combo from the same sender updates the count shown rather than adding a new
        // entry.
        receive(combo(31, 31005, 6))
        waitFor("the count going on") { "x6" in texts(bottom) }
        waitFor("the flower leaving after its display time") { gifts(bottom, R.id.gift_View_group).none { it is GiftImageView } }

        receive(paidBroadcast(32, 31006))
        waitFor("the car") { gifts(top, R.id.large_gift_animation_layout).any { it is GiftImageView && it.visibility == View.VISIBLE } }
        val car = gifts(top, R.id.large_gift_animation_layout).filterIsInstance<GiftImageView>().single()
        val shown = { (car.drawable as? BitmapDrawable)?.bitmap }
        val loader = AnimateResourceLoader.getInstance()
        // The identity check relies on the loader returning the same bitmap object for a path.
        waitFor("frame 2") { shown() === loader.synLoadSdCardImage(File(giftDir("32"), frames[1]).path) }
        val startX = car.translationX
        // At 10 frames a second, 1000 ms is 10 frames. From frame index 1, ten frames on gives 11
        // mod 4 = 3, hence frames[3] below.
        idle(1000)
        assertTrue("moves right along its path", car.translationX > startX)
        assertTrue(shown() === loader.synLoadSdCardImage(File(giftDir("32"), frames[3]).path))
        // The car is removed once its 2000 ms path has run out.
        waitFor("the car gone at the end of its path") { gifts(top, R.id.large_gift_animation_layout).none { it is GiftImageView } }
    }

    @Test
    fun aFlowerSentAfterLeavingAndRejoiningWhileOneWasQueuedStillShows() {
        openRoom()
        resource(giftDir("31"), """{"type":0,"image":"flower.png","display_time":1000}""", "flower.png")
        receive(combo(31, 31005, 3))
        idle(0)
        // The channel is left while the flower waits for the queue's next tick, then joined again.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        ICoreManagerBase.getChannelLinkCore().liveKitJoinChannel(100, 200)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(31002)
        // Rejoining needs the config answered again, as after opening the room.
        answerGiftConfig()
        idle(100)
        receive(combo(31, 31005, 5))
        waitFor("the flower sent after rejoining") { texts(bottom).containsAll(listOf("fan31005", "送出小花", "x5")) }
    }

    @Test
    fun aGiftAfterABarrageInOnePaidBroadcastStillShows() {
        openRoom()
        resource(giftDir("33"), """{"type":1,"image":"board.png","inside_image":"tail.png","padding_left":4,"padding_right":4,"speed":1000}""",
            "board.png", "tail.png")
        // The barrage entry is inserted at index 0, so it comes before the LED board in the same
        // broadcast.
        receive(paidBroadcast(33, 31007).apply {
            broadcastArray.add(0, MPGiftProtocol.PPaidGiftBroadcastSingle().apply {
                type = Uint32(35); num = Uint32(1); fromId = Uint32(31007); toId = Uint32(31002); fromName = "fan31007"; toName = "主播"
                // The barrage text travels Base64 encoded in detailInfo.
                detailInfo = mapOf("BULLETSCREEN_CONTEXT" to Base64.encodeToString("加油".toByteArray(), Base64.DEFAULT), "BULLETSCREEN_STYLE" to "1")
            })
        })
        waitFor("the LED board after the barrage") { gifts(top, R.id.large_gift_animation_layout).any { it is LedTextView && it.visibility == View.VISIBLE } }
    }

    @Test
    fun anLedBoardAnAnchorsArGiftAndAColourEggShowTheirOwnWay() {
        // Publishing is started before the room opens, and tearDown stops it.
        Publisher.getInstance().startPublish()
        openRoom()
        resource(giftDir("33"), """{"type":1,"image":"board.png","inside_image":"tail.png","padding_left":4,"padding_right":4,"speed":1000}""",
            "board.png", "tail.png")
        receive(paidBroadcast(33, 31007))
        waitFor("the LED board") { gifts(top, R.id.large_gift_animation_layout).any { it is LedTextView && it.visibility == View.VISIBLE } }
        val board = gifts(top, R.id.large_gift_animation_layout).filterIsInstance<LedTextView>().single()
        // Samples the board's scroll ten times, 100 ms of looper time apart.
        val scrolls = List(10) { idle(100); board.scroll }
        // At least 5 of the 9 steps between samples must decrease the scroll.
        assertTrue("the name scrolls from right to left: $scrolls", scrolls.zipWithNext().count { (a, b) -> b < a } >= 5)

        resource(giftDir("34"), """{"type":0,"image":"crown.png","display_time":500}""", "crown.png")
        receive(paidBroadcast(34, 31008))
        // The AR gift is applied when the AR manager's current gift id becomes 34.
        waitFor("the AR effect on the anchor's picture") { ARGiftManager.Holder.manager.currentGiftId == "34" }

        colourEgg()
        waitFor("the egg's banner") { texts(top).containsAll(listOf("蛋蛋", "成功激活了幸运礼物彩蛋")) }
        // The egg's effect, from folder cg_1, plays as an image in the bottom layer.
        assertTrue(gifts(bottom, R.id.gift_View_group).any { it is GiftImageView })
    }

    /** 蛋蛋 activates the lucky colour egg, whose effect is in place. */
    private fun colourEgg() {
        resource(giftDir("cg_1"), """{"type":0,"image":"egg.png","display_time":500}""", "egg.png")
        // Delegates to a real colour-egg broadcast but overrides toString(bs) to fill the body by
        // hand: five uint32 values, then a string map whose uname is Base64 encoded.
        receive(object : IEntProtocol by MPGiftProtocol.PMeiPaiGiftColorEggBroadCast() {
            override fun toString(bs: ByteString) {
                bs.bytes = Pack().push(Uint32(1)).push(Uint32(31009)).push(Uint32(100)).push(Uint32(200)).push(Uint32(0)).apply {
                    MarshalContainer.marshalMapStringString(this, mapOf("taskType" to "1", "taskName" to "幸运",
                        "uname" to Base64.encodeToString("蛋蛋".toByteArray(), Base64.DEFAULT)))
                }.toBytes()
            }
        })
    }

    private fun enter(uid: Long, biz: String) = receive(MPEnterBroadcastRspData().apply {
        this.uid = uid; nick = "fan$uid"; aid = 31002; extInfo = MPCMBroadcastData().apply { this.biz = biz }
    })

    /**
     * Writes the car's sticker folder under STICKER_PATH, plus a placeholder carN.zip beside it.
     */
    private fun carSticker(id: Int) = resource(File(VehicleManager.STICKER_PATH, "$id"),
        """{"type":0,"image":"car.png","display_time":1500}""", "car.png").also {
        File(VehicleManager.STICKER_PATH, "car$id.zip").writeText("zip")
    }

    /**
     * Null unless the banner exists, is visible and has not faded to alpha 0.
     */
    private fun banner(id: Int) = top.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE && it.alpha > 0f }

    @Test
    fun arrivalsQueueCarsFirstOneAtATimeAndGuardsLoveShows() {
        openRoom()
        carSticker(7)
        enter(31011, """{"userLevel":30,"enterType":1}""")
        // A level 30 viewer with enterType 1 gets the VIP banner.
        waitFor("the VIP's banner") { banner(R.id.rl_vip_user_arrived) != null && "fan31011" in texts(top) }
        // While the VIP's banner shows, a plain viewer is not queued, a guard waits and a car waits.
        enter(31012, """{"userLevel":3,"enterType":1}""")
        enter(31013, """{"userLevel":5,"enterType":2,"guardType":1}""")
        enter(31014, """{"userLevel":20,"enterType":1,"userCarId":7,"userCarName":"跑车","userCarUrl":"http://127.0.0.1/car7.zip","userCarAction":"开着"}""")
        idle(500)
        // Half a second later, the car owner has still not appeared while the VIP banner shows.
        assertTrue("fan31014" !in texts(top))
        // The car goes before the guard that came earlier; its banner names the car.
        waitFor("the car with its banner") {
            texts(top).containsAll(listOf("fan31014", "开着", "跑车")) && gifts(top, R.id.mount_car_large_gift_animation_layout).any { it is GiftImageView }
        }
        // The guard's banner does not show while the car plays.
        assertTrue(banner(R.id.live_guard_user_arrive) == null)
        waitFor("the guard after the car") { banner(R.id.live_guard_user_arrive) != null && "fan31013" in texts(top) }
        assertTrue(gifts(top, R.id.mount_car_large_gift_animation_layout).none { it is GiftImageView })
        // The level 3 viewer never appears at all.
        assertTrue("fan31012" !in texts(top))

        // Posting a GuardUserInfo starts the love animation with the guard and anchor names.
        RxBus.getDefault().post(GuardUserInfo("fan31013", "", "主播", ""))
        waitFor("the love guard animation") {
            top.findViewById<ViewGroup>(R.id.guardLayout).let { it.childCount == 1 && it.getChildAt(0).alpha == 1f }
        }
        val love = top.findViewById<ViewGroup>(R.id.guardLayout).getChildAt(0) as GuardLoveAnimationLayout
        assertEquals(listOf("fan31013", "主播"), listOf(R.id.text_male_name, R.id.text_female_name).map { love.findViewById<TextView>(it).text.toString() })
        // The love layout hides itself when its animation ends.
        waitFor("the love animation's end") { love.visibility == View.GONE }
    }

    @Test
    fun aGuardsCarEndsWithItsBannerAndAColourEggsBannerShowsAfter() {
        openRoom()
        carSticker(9)
        enter(31031, """{"userLevel":5,"enterType":2,"guardType":1,"userCarId":9,"userCarName":"跑车","userCarUrl":"http://127.0.0.1/car9.zip","userCarAction":"开着"}""")
        // A guard with a car shows the guard banner together with the car.
        waitFor("the guard in the car") { banner(R.id.live_guard_user_arrive) != null && gifts(top, R.id.mount_car_large_gift_animation_layout).any { it is GiftImageView } }
        waitFor("the car gone with the banner") { gifts(top, R.id.mount_car_large_gift_animation_layout).none { it is GiftImageView } }
        colourEgg()
        waitFor("the egg's banner") { top.findViewById<View>(R.id.gift_egg_bc_parent).isShown }
    }

    @Test
    fun debrisDropsOpenTheConvertDialogAndAConvertedCarArrives() {
        openRoom()
        // The test observer records every debris event posted from here on.
        val debrisTips = RxBus.getDefault().register(VehicleDebrisEvent::class.java).test()
        receive(UnionVehicleProtocol.VehicleDebrisInfo().apply {
            uid = Uint32(me); result = Uint32(1)
            frageinfos.add(mapOf("frageIcon" to "", "frageName" to "宝石", "frageNums" to "3"))
        })
        // The drop is shown in the parent of the top layer, so texts are searched there.
        waitFor("the drop") { "宝石 x3" in texts(top.parent as View) }
        // Exactly one debris event, with true, for the result 1 message.
        assertEquals(listOf(VehicleDebrisEvent(true)), debrisTips.values())
        waitFor("the drop gone") { "宝石 x3" !in texts(top.parent as View) }

        receive(UnionVehicleProtocol.VehicleDebrisInfo().apply {
            uid = Uint32(me); result = Uint32(0); frageinfos.add(mapOf("frageName" to "宝石", "frageNums" to "9"))
        })
        idle(100)
        // The convert dialog sits two levels of child fragment managers below the activity's
        // fragments.
        val dialog = top.let { (it.context as FragmentActivity).supportFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<VehicleConvertDialog>().single()
        assertEquals("宝石 x9", dialog.shownText().toString())

        carSticker(8)
        receive(UnionVehicleProtocol.VehicleNotify().apply {
            // Type 3 is the convert notify. Its topSid 100 matches the channel joined in setUp.
            type = Uint32(3); topSid = Uint32(100); uid = Uint32(31021)
            extendInfo.putAll(mapOf("uname" to "fan31021", "carid" to "8", "carName" to "飞船", "resUrl" to "http://127.0.0.1/car8.zip"))
        })
        waitFor("the converted car and its toast") {
            "fan31021 兑换了座驾 飞船" in texts(top) && gifts(top, R.id.mount_car_large_gift_animation_layout).any { it is GiftImageView }
        }
    }

    @Test
    fun largeGiftsWaitingForThePlayerGoByValueOneAtATime() {
        // No room is opened here: a bare animation layout becomes the activity's content.
        val activity = controller.setup().get()
        val layer = GiftAnimationLayout(activity).also { activity.setContentView(it) }
        resource(giftDir("32"), """{"type":3,"image":"car_%d.png","image_size":[40,20],"frames_number":2,"frame_rate":10,"display_time":1000}""",
            "car_1.png", "car_2.png")
        val shown = mutableListOf<String>()
        lateinit var decoder: LiveLargeTopAnimateDecoder
        // The dispatcher reads the decoder through a lambda. The decoder needs the dispatcher in
        // its constructor, and the lateinit breaks that cycle.
        val dispatcher = GiftMessageDispatcher { decoder }
        decoder = object : LiveLargeTopAnimateDecoder(activity, layer, dispatcher) {
            // Records each user name when its image target is loaded. The list is guarded by its
            // own lock, because the check runs on the test thread.
            override fun loadGiftImageTarget(message: GiftMessage, rule: GiftRule?) =
                super.loadGiftImageTarget(message, rule).also { synchronized(shown) { shown += message.userName } }
        }
        // Gives the decoder a 480 × 800 display to lay the car out in.
        decoder.onDisplaySizeChanged(480, 800)
        fun car(name: String, weight: Int) = GiftMessage("32", giftDir("32").path).apply {
            gift_type = 1; level = 2; userName = name; setWeight(weight)
        }
        // Another's car, then the viewer's own (weight 1): the own goes first, the other waits for the player.
        dispatcher.receivedGiftMessage(arrayListOf(car("other", 0), car("own", 1)))
        // The weight 1 car starts first, even though it arrived second.
        waitFor("the own car") { synchronized(shown) { shown == listOf("own") } }
        idle(1000)
        // A second later the other car still has not started.
        assertEquals(listOf("own"), synchronized(shown) { shown.toList() })
        waitFor("the other's car once the own has gone") { synchronized(shown) { shown == listOf("own", "other") } }
    }
}
