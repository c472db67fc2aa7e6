/*
 * Opens the audience room and drives MPWebActivityModule through the web-view client events on
 * RxBus, checking the act pages it keeps as child fragments tagged by act id. The first test
 * follows two acts through start, load, sizing, showing, a JavaScript call and closing. Along the
 * way it records what the module answers to the page callback and the width and close events it
 * posts. The second plays the ent server's act list per channel: joining one channel loads its
 * acts and joining another removes them.
 */
package com.teldafen.mobile.meipai.webact

import android.view.View
import android.widget.RelativeLayout
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.receive
import com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewwidth_EventArgs
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yy.mobile.unionhost.HostWebViewFragment
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MPWebActivityModuleTest {
    /**
     * Each string the module passes to the page callback, in order.
     */
    private val answers = ArrayList<String>()
    private val page = IApiModule.IJSCallback { answers.add(it) }
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() = room.onDestroy() // the whole room would otherwise go on listening in the tests after

    /**
     * Idles the main looper after posting, so the module's handling is done before the next
     * assertion.
     */
    private fun post(event: Any) {
        RxBus.getDefault().post(event)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun actPagesAreAddedSizedShownRunAndClosedAsTheEventsAsk() {
        val app = RuntimeEnvironment.getApplication()
        Servers.let { } // the plug-in's Darts table
        room = openRoom(MeiPaiBaseConfig::class.java)
        val module = room.root.findComponent(MPWebActivityModule::class.java)!!
        // Test observers that record every width and close event the module posts from here on.
        val widths = RxBus.getDefault().register(IWebViewClient_webviewwidth_EventArgs::class.java).test()
        val closes = RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java).test()

        val url = "http://127.0.0.1/act?w=120&h=90"
        // Starts act1 with its w and h in the URL query; the page goes into the
        // webviewcontrol_behind container.
        post(IWebViewClient_startWebByActId_EventArgs(url, """{"n":1}""", "act1", false, false, 5, "test", false))
        val act = module.childFragmentManager.findFragmentByTag("act1") as HostWebViewFragment
        assertEquals(R.id.webviewcontrol_behind, (act.view!!.parent as View).id)
        val web = act.webView!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // Size and visibility are asserted only after the page finishes loading, so the load end
        // is fired by hand.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        ShadowLooper.idleMainLooper()
        val lp = act.view!!.layoutParams as RelativeLayout.LayoutParams
        // The 120 and 90 from the URL are dp values converted with dip2px, and the page is also
        // pinned to the parent's bottom.
        assertEquals(DimenConverter.dip2px(app, 120f), lp.width)
        assertEquals(DimenConverter.dip2px(app, 90f), lp.height)
        assertEquals(RelativeLayout.TRUE, lp.rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(View.VISIBLE, act.view!!.visibility)
        assertEquals(DimenConverter.dip2px(app, 120f), widths.values().last().width)

        // Width changes by act id; w is in dp too, 100 dp here.
        post(IWebViewClient_setWebViewWidth_EventArgs("""{"actId":"act1","w":100}""", page))
        assertEquals(DimenConverter.dip2px(app, 100f), act.view!!.layoutParams.width)
        // an act the room lays out is shown by the room's rotation, not by its page
        post(IWebViewClient_showOrHideWebByActId_EventArgs("""{"actId":"act1","isShow":false}""", page))
        assertEquals(View.VISIBLE, act.view!!.visibility)

        // an act its page places: started, loaded, sited in pixels, then hidden by its page
        post(IWebViewClient_startAct_EventArgs("http://127.0.0.1/side", "act2"))
        val side = module.childFragmentManager.findFragmentByTag("act2") as HostWebViewFragment
        shadowOf(side.webView!!).webViewClient.onPageFinished(side.webView!!, "http://127.0.0.1/side")
        // Unlike the URL's size, these portrait values are used as pixels as they are: margins 10
        // and 20, size 200 by 150.
        post(IWebViewClient_setActWebSite_EventArgs("act2", mapOf("portraitX" to 10, "portraitY" to 20,
            "portraitWidth" to 200, "portraitHeight" to 150)))
        (side.view!!.layoutParams as RelativeLayout.LayoutParams).let {
            assertEquals(listOf(10, 20, 200, 150), listOf(it.leftMargin, it.topMargin, it.width, it.height))
        }
        assertEquals(View.VISIBLE, side.view!!.visibility)
        post(IWebViewClient_showOrHideWebByActId_EventArgs("""{"actId":"act2","isShow":false}""", page))
        // Hidden as INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, side.view!!.visibility)
        post(IWebViewClient_showOrHideWebByActId_EventArgs("""{"actId":"nobody","isShow":true}""", page))
        // One answer per callback: "1" for act1's width, "0" for act1's refused hide, "1" for
        // act2's hide and "0" for the unknown act.
        assertEquals(listOf("1", "0", "1", "0"), answers)

        post(IWebViewClient_exeJs_EventArgs("notifyActData", """ {"x":1} """, "act1"))
        // The data is trimmed and passed as an escaped string argument, so ' {"x":1} ' becomes
        // "{\"x\":1}".
        assertEquals("""javascript:notifyActData("{\"x\":1}")""", shadowOf(web).lastLoadedUrl)

        post(IWebViewClient_closeWebByactId_EventArgs("act1"))
        assertNull(module.childFragmentManager.findFragmentByTag("act1"))
        post(IWebViewClient_closeWebByactId_EventArgs("act2"))
        assertEquals(0, module.view!!.findViewById<RelativeLayout>(R.id.webviewcontrol_behind).childCount)
        // After the last act closes, the module posts a width of 0.
        assertEquals(0, widths.values().last().width)
        // Each of the two closes posts a close event with the same params.
        assertEquals(listOf("""{"from":"1"}""", """{"from":"1"}"""), closes.values().map { it.params })
        // Disposing ends the observers' subscriptions so they don't outlive the test.
        widths.dispose()
        closes.dispose()
    }

    @Test
    fun joiningAChannelShowsTheActsItsServerAnswersAndLeavingItClearsThem() {
        // Two acts named week and pk; only week has a priority and only pk a compet value.
        val acts = listOf(mapOf("actName" to "week", "url" to "http://127.0.0.1/week?w=100&h=80", "data" to "{}", "priority" to "2"),
            mapOf("actName" to "pk", "url" to "http://127.0.0.1/pk?w=100&h=80", "data" to "{}", "compet" to "1"))
        val max = MPChannelRevenueCoreImpl.MSG_MAX.toInt()
        // Answers a request of type MSG_MAX whose body starts with channel id 100 by pushing a
        // result of 0 and the two acts. Returning null gives no direct reply for any request.
        playEnt { type, _, body ->
            // channel 100 runs the two acts, every other channel none
            if (type == max && Unpack(body).popUint32().toLong() == 100L) {
                receive(max, 2, Pack().push(0).also { MarshalContainer.marshalColMapStringString(it, acts) }.toBytes())
            }
            null
        }
        room = openRoom(MeiPaiBaseConfig::class.java)
        val pages = room.root.findComponent(MPWebActivityModule::class.java)!!.childFragmentManager
        val channel = ICoreManagerBase.getChannelLinkCore()
        channel.joinChannel(100, 100, "", null)
        ShadowLooper.idleMainLooper()
        // The fragments are looked up by act name and must have loaded the acts' URLs, week then
        // pk.
        assertEquals(acts.map { it["url"] }, listOf("week", "pk").map {
            shadowOf((pages.findFragmentByTag(it) as HostWebViewFragment).webView!!).lastLoadedUrl
        })

        channel.joinChannel(200, 200, "", null)
        ShadowLooper.idleMainLooper()
        // The elvis form is null only when neither act's fragment remains.
        assertNull(pages.findFragmentByTag("week") ?: pages.findFragmentByTag("pk"))
        channel.leaveChannel()
    }
}
