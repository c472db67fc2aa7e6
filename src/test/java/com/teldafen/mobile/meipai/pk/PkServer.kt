/*
 * Fakes the PK server for Robolectric tests. The ent transport hook decodes each PK request from
 * its min type, records it in requests and hands it to a reply registered once with answer. notify
 * builds state pushes whose now field keeps rising. room opens an activity holding a room config's
 * components. Construct the server before opening a room, so the hook and the reset core are in
 * place, and call close afterwards, so the activity is torn down and later tests reach a silent
 * transport.
 */
package com.teldafen.mobile.meipai.pk

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.entlive.domain.ContainerConfig
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.playEnt
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.CoreFactory
import com.yymobile.core.ent.EntCoreImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The PK server, played through the ent transport, and rooms holding the PK components. */
class PkServer {
    val requests = mutableListOf<MeiPaiPkProtocols.PkMessage>()
    /**
     * Source of notify's now values. Each call increments it first, so the first notify carries
     * 1001 and every later one is newer.
     */
    private var clock = 1_000
    private var controller: ActivityController<FragmentActivity>? = null
    /**
     * One-shot replies keyed by min type. The hook removes an entry before running it, so a reply
     * serves only the next matching request.
     */
    private val answers = mutableMapOf<Int, (MeiPaiPkProtocols.PkMessage) -> Unit>()

    init {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        playEnt { max, min, bytes ->
            // the room's other components ask their own servers, which do not answer here
            if (max != MeiPaiPkProtocols.MSG_MAX_MEIPAI_PK.toInt()) return@playEnt null
            // The request class is the nested class of MeiPaiPkProtocols named in REQUESTS, built
            // by reflection; for min 5 it is MeiPaiPkProtocols$PMeipaiPKInvite. A min type missing
            // from REQUESTS makes getValue throw.
            val request = Class.forName(MeiPaiPkProtocols::class.java.name + "$" + REQUESTS.getValue(min))
                .newInstance() as MeiPaiPkProtocols.PkMessage
            request.unString(ByteString(bytes))
            requests.add(request)
            answers.remove(min)?.invoke(request)
            // The hook gives no direct answer; any reply comes only from the registered callback.
            null
        }
        core().resetData()
    }

    /** Answers the next request of this min type. */
    fun answer(minType: Int, reply: (MeiPaiPkProtocols.PkMessage) -> Unit) {
        answers[minType] = reply
    }

    fun core(): IMeiPaiPkCore = CoreFactory.getCore(IMeiPaiPkCore::class.java)

    /** A PK state, newer than the last one. */
    fun notify(type: Int, state: Int = 1, ltime: Int = 0, lnum: Int = 0, rnum: Int = 0,
               extend: Map<String, String> = emptyMap()) = MeiPaiPkProtocols.PMeipaiPKNotify().apply {
        this.state = u(state)
        this.type = u(type)
        this.now = u(++clock)
        this.ltime = u(ltime)
        luid = u(1001); lnick = "我"; this.lnum = u(lnum)
        ruid = u(2002); rnick = "对手"; this.rnum = u(rnum)
        extendInfo.putAll(extend)
    }

    fun room(config: Class<out ContainerConfig>): FragmentActivity {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Only the latest activity is kept in controller, so close tears down the one from the
        // last call.
        return openRoom(config, controller!!.get()).activity
    }

    fun close() {
        controller?.pause()?.stop()?.destroy()
        // Swaps in a transport that ignores every message, so later tests no longer reach this
        // hook.
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    companion object {
        private val REQUESTS = mapOf(1 to "PMeipaiPKLoad", 5 to "PMeipaiPKInvite", 6 to "PMeipaiPKAnswerInvite",
            7 to "PMeiPaiPKInviteAgain", 8 to "PMeipaiPKAnswerInviteAgain", 9 to "PMeipaiPKstopPkReq", 11 to "PMeipaiPKFriendReq")

        fun u(value: Int) = com.yy.mobile.yyprotocol.core.Uint32(value)
    }
}
