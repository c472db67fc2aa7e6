package com.teldafen.mobile.meipai.mpapi

import android.app.Activity
import android.content.Intent
import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.teldafen.mobile.meipai.mpapi.impl.*
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.baseapi.AuthCallback
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.unionhost.HostNavigation
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MP2YYActionsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    // As ActionRegister registers them (it comes in with the channel, entrance and web-view actions).
    @Before
    fun register() {
        ApiBridge.register(MP2YYAuthAction::class.java) { MP2YYAuthActionImpl() }
        ApiBridge.register(MP2YYCustomServicePageAction::class.java) { MP2YYCustomServicePageActionImpl() }
        ApiBridge.register(MP2YYStartLiveAction::class.java) { MP2YYStartLiveActionImpl() }
        ApiBridge.register(MP2YYSettingAction::class.java) { MP2YYSettingActionImpl() }
        ApiBridge.register(MP2YYOpenWebPageAction::class.java) { MP2YYOpenWebPageActionImpl() }
        ApiBridge.register(MP2YYAudioAction::class.java) { MP2YYAudioActionImpl() }
    }

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun pageActionsOpenTheHostPages() {
        ApiBridge.getApi(MP2YYOpenWebPageAction::class.java)!!.openWebPage(activity, "https://act.example/a")
        assertEquals("https://act.example/a", started().dataString)
        ApiBridge.getApi(MP2YYCustomServicePageAction::class.java)!!.toCustomServicePage(activity)
        started().let {
            assertEquals(MP2YYCustomServicePageActionImpl.URL, it.dataString)
            assertEquals("客服", it.getStringExtra(HostNavigation.EXTRA_TITLE))
        }
        ApiBridge.getApi(MP2YYSettingAction::class.java)!!.toSettingPage(activity)
        assertEquals(HostNavigation.ACTION_SETTING, started().action)
        ApiBridge.getApi(MP2YYStartLiveAction::class.java)!!.startLive(activity)
        assertEquals(HostNavigation.ACTION_START_LIVE, started().action)
    }

    @Test
    fun audioActionMutesTheLiveRoom() {
        val audio = ApiBridge.getApi(MP2YYAudioAction::class.java)!!
        audio.muteLiveAudio(true)
        assertEquals(true, audio.isLiveAudioMuted())
        audio.muteLiveAudio(false)
        assertEquals(false, audio.isLiveAudioMuted())
    }

    @Test
    fun authActionLogsInThroughMeipai() {
        Magnet.logout()
        val results = ArrayList<String>()
        val callback = object : AuthCallback {
            override fun onSuccess() { results.add("ok") }
            override fun onFail(code: Int, message: String?) { results.add("fail $code") }
        }
        val auth = ApiBridge.getApi(MP2YYAuthAction::class.java)!!
        auth.authorizedLogin(callback)
        auth.bindLogin("token-1", callback)
        auth.authorizedLogin(callback)
        assertEquals(listOf("fail ${Magnet.NOT_LOGGED_IN}", "ok", "ok"), results)
        assertEquals("token-1", auth.getTicket())
    }
}
