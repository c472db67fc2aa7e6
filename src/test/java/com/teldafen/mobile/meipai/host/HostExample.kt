package com.teldafen.mobile.meipai.host

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig
import com.duowan.mobile.kinds.KindMapSyringeKINDSmpKINDSmeipai
import com.duowan.mobile.main.kinds.Kinds
import com.teldafen.mobile.meipai.PluginEntryPoint
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.newActivity
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.apt.`meipai$$$SpdtFactory$$$proxy`
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.slipchannel.SpdtSlipChannel
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part, run by hand (not a test): `-Daction=<mainEntry action>` (default
 * START_ACTION_MEIPAI_MAIN). It loads the plug-in as the host does, opens the room the processor
 * then holds in an Activity and prints the components the room built, in order, with their texts.
 * The servers are played on this machine: HTTP on 127.0.0.1 (the plug-in's domains point at it, and
 * nothing is answered), the ent transport takes the requests and leaves them unanswered.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val action = System.getProperty("action")?.takeIf { it.isNotBlank() } ?: "START_ACTION_MEIPAI_MAIN"
        println(describe(action, open(action)))
    }

    companion object {
        /** Each DESTROY action with the START action it undoes. */
        val STARTS = mapOf(
            "START_ACTION_MEIPAI_DESTROY" to "START_ACTION_MEIPAI_MAIN",
            "DESTROY_MEIPAI_ANCHOR_ACTION" to "START_MEIPAI_ANCHOR_ACTION",
            "DESTROY_ACTION_MEIPAI_END_MAIN" to "START_ACTION_MEIPAI_END_MAIN"
        )

        /**
         * Loads the plug-in as the host does: its activity tracker, RxJava error handler (undeliverable
         * errors are logged) and actions, the experiments and SPDT table, then initialize with a plug-in manager.
         */
        fun load() {
            BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
            GlobalActivityManager.init(RuntimeEnvironment.getApplication())
            RxJavaPlugins.setErrorHandler { MLog.error("RxJava", "undeliverable", it) }
            MeipaiHostActions.register()
            Servers.received
            Kinds.inject(KindMapSyringeKINDSmpKINDSmeipai())
            Spdt.init(arrayOf(`meipai$$$SpdtFactory$$$proxy`()))
            PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        }

        /** Starts the plug-in, runs mainEntry (a DESTROY after its START) and opens the host's room. */
        fun open(action: String): LiveViewingRoom {
            load()
            val activity = newActivity()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            STARTS[action]?.let { PluginEntryPoint.INSTANCE.mainEntry(Intent(it), activity, content) }
            PluginEntryPoint.INSTANCE.mainEntry(Intent(action), activity, content)
            ChannelLinkCoreImp.setChannelOwner(30901, 30902)
            ICoreManagerBase.getChannelLinkCore().joinChannel(30901, 30901, "", null)
            (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(30902)
            val room = hostRoom(action, activity)
            room.onCreate(null)
            room.onResume()
            ShadowLooper.idleMainLooper()
            return room
        }

        private fun hostRoom(action: String, activity: FragmentActivity): LiveViewingRoom {
            val param = object : IChannelBaseParam {
                override fun getFunction() = "MeiPai"
            }
            val layout = R.layout.meipai_live_room_container
            val start = STARTS[action] ?: action
            if (start == "START_MEIPAI_ANCHOR_ACTION") {
                return LiveViewingRoom(activity, param, AnchorRoomProcessor.getInstance(), MPLiveFormalBaseConfig::class.java, layout)
            }
            val config = if (start == "START_ACTION_MEIPAI_END_MAIN") MeiPaiOverBaseConfig::class.java else MeiPaiBaseConfig::class.java
            val slip = Spdt.of(SpdtSlipChannel::class.java).getInstance(SlipChannelInfo(30902, 30901, 30901, 0, "", null), null)
            return AudienceLiveViewingRoom(activity, param, config, layout, slip)
        }

        fun describe(action: String, room: LiveViewingRoom): String = buildString {
            append("action ").append(action).append(": room ")
            append(room.pluginRoom?.javaClass?.simpleName ?: "none (the host's own)").append('\n')
            room.currentTemplate.childFragmentManager.fragments.forEachIndexed { i, component ->
                append("  ").append(i + 1).append(". ").append(component.javaClass.simpleName)
                val texts = texts(component)
                if (texts.isNotEmpty()) append(": ").append(texts.joinToString(" | "))
                append('\n')
            }
        }

        /** The texts a component shows (visible TextViews with text), in layout order. */
        fun texts(component: Fragment): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View?) {
                if (v == null || v.visibility != View.VISIBLE) return
                if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString().replace('\n', ' ')
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(component.view)
            return out
        }
    }
}
