/*
 * Checks MPTurntableComponent from the remote config through to its close. A served
 * turntable_config makes joining a channel post an enter state with the icon and gives the page
 * URL. The dialog opened with height 500 sizes its container from the screen width, stays up on
 * outside taps while the page reports the dial running, and closes when the page asks. The host's
 * web view API is swapped for a stub that makes Page fragments recording their URL. tearDown puts
 * the host API back, destroys the activity and leaves the channel.
 */
package com.teldafen.mobile.meipai.turntable

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.js.TurntableJsBridge
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MPTurntableComponentTest {
    /** The host's web page: remembers its URL. */
    class Page : BaseLinkFragment<MvpPresenter<MvpView>, MvpView>(), IWebViewFragmentInterface {
        /**
         * The stub sets this when it makes the page, and the test reads it back through the
         * fragment tag lookup.
         */
        var url = ""
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(context)
    }

    /**
     * The controller is built here, set up only inside the test and destroyed in tearDown.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    /**
     * The API is captured when the test instance is built, before the test replaces it, so
     * tearDown can register it again.
     */
    private val hostWebViews: WebViewFragmentApi = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)

    @After
    fun tearDown() {
        CoreApiManager.getInstance().register(WebViewFragmentApi::class.java, hostWebViews)
        controller.destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }

    @Test
    fun theTurntableOpensWithItsConfigUrlAtItsHeightStaysWhileDrawingAndClosesWhenThePageSays() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        CoreApiManager.getInstance().register(WebViewFragmentApi::class.java, object : WebViewFragmentApi {
            // Only the overload taking a listener makes a Page, so the lookup by tag below
            // succeeds only if the component calls that one.
            override fun createWebViewFragment(url: String, supportJs: Boolean, transparent: Boolean) = null
            override fun createWebViewFragment(url: String, supportJs: Boolean, listener: IWebViewEventListener?, transparent: Boolean) =
                Page().also { it.url = url }
        })
        // The config has isOpen "1", an icon URL and a page URL that carries height=500.
        Publess.serve("meipai-union", mapOf("turntable_config" to
                """{"isOpen":"1","iconUrl":"http://127.0.0.1/dial.png","popUrl":"http://127.0.0.1/dial?height=500"}"""))
        val core = Servers.let { ICoreManagerBase.getCore(IMPTurntableCore::class.java) } // made at start, as the plug-in's entry does
        // The subscription starts before joining, so the enter state posted on joining is caught.
        val states = RxBus.getDefault().register(TurntableEnterStateEvent::class.java).test()
        ICoreManagerBase.getChannelLinkCore().joinChannel(30101, 30101, "", null)
        // With isOpen "1", joining posts an open state together with the icon URL.
        assertEquals(TurntableEnterStateEvent(true, "http://127.0.0.1/dial.png"), states.values().last())
        val url = core.getTurntableConfig()!!.popUrl

        val activity = controller.setup().get()
        val turntable = MPTurntableComponent.newInstance(url, 500)
        turntable.showNow(activity.supportFragmentManager, MPTurntableComponent.TAG)
        // Idling runs the fragment transaction, so the view and the child page exist.
        ShadowLooper.idleMainLooper()
        val container = turntable.view!!.findViewById<RelativeLayout>(R.id.turntable_container)
        val screenWidth = ResolutionUtils.getScreenWidth(activity)
        // Height is screenWidth / (375/500) + 1, truncated before adding. For example, a width of
        // 750 gives 750 / 0.75 = 1000, so 1001.
        assertEquals((screenWidth / (375f / 500)).toInt() + 1, container.layoutParams.height)
        // The web page is added as a child fragment under the component's TAG, carrying the config
        // URL.
        assertEquals(url, (turntable.childFragmentManager.findFragmentByTag(MPTurntableComponent.TAG) as Page).url)

        // flag true tells the component the dial is running, so the following tap outside the
        // container leaves the dialog added.
        TurntableJsBridge().IsDialRunnig("""{"flag":true}""", null)
        turntable.view!!.findViewById<View>(R.id.outsize_container).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(turntable.isAdded)

        // The page's close call removes the dialog once the looper has run.
        TurntableJsBridge().CloseMPTurntableCompone(null)
        ShadowLooper.idleMainLooper()
        assertFalse(turntable.isAdded)
    }
}
