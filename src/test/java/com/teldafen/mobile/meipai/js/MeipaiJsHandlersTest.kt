/*
 * Calls the data and ui JS modules through JsBinders the way a page would, collecting every
 * callback answer in answers and also checking some direct return values. Each test starts with
 * freshly initialized binders. tearDown releases the binders, signs out, leaves the channel and
 * installs an ent transport that drops requests, resetting the shared login, channel and transport
 * state between tests.
 */
package com.teldafen.mobile.meipai.js

import com.teldafen.mobile.meipai.BuildConfig
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.js.JsBinders
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.unionhost.HostYoungsterMode
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.YoungsterModeApi
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The JS handlers as a page calls them: the "data" and "ui" modules through JsBinders. */
@RunWith(RobolectricTestRunner::class)
class MeipaiJsHandlersTest {
    /**
     * Records every callback in order, nulls included. Tests compare the whole list, so an extra
     * or missing callback fails them.
     */
    private val answers = ArrayList<String?>()
    private val page = IApiModule.IJSCallback { answers.add(it) }

    /**
     * Returns the binder's direct result, which some methods fill in and others leave to the
     * callback.
     */
    private fun data(method: String, param: String = "{}") = JsBinders.invoke("data", method, param, page, null)

    private fun ui(method: String, param: String = "{}") = JsBinders.invoke("ui", method, param, page, null)

    @Before
    fun loadBinders() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        JsBinders.initPlugin(BuildConfig())
    }

    @After
    fun tearDown() {
        JsBinders.release()
        LoginUtil.signOut()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    @Test
    fun theSignedInAccountGoesToThePage() {
        // Signed out, getThirdUid returns "" and getThirdToken calls back with "". Signed in, they
        // give the open id and the plain token, while getAccessToken wraps the token in single
        // quotes.
        assertEquals("", data("getThirdUid"))
        data("getThirdToken")
        LoginUtil.signIn(31001, "tok-31001", "mp-31001")
        assertEquals("mp-31001", data("getThirdUid"))
        data("getThirdToken")
        MeipaiBasicInfo().getAccessToken(page)
        assertEquals(listOf("", "", "mp-31001", "tok-31001", "'tok-31001'"), answers)
    }

    @Test
    fun userInfoIsTheTokenThenTheChatInfoOfTheUser() {
        // Answers the user screen info request, so getUserInfo can build its second callback from
        // this nickname and avatar.
        Servers.ent(MeiPaiUserInfo.UserScreenInfoReq() to { _ ->
            MeiPaiUserInfo.UserScreenInfoResp().apply { mpUid = 31100; nickname = "js fan"; avatar = "http://127.0.0.1/a.png" }
        })
        LoginUtil.signIn(31002, "tok-31002", "mp-31002")
        data("getUserInfo")
        waitFor { answers.size >= 2 }
        // The first answer is the quoted token. The second is JSON carrying the login uid 31002,
        // not the mpUid 31100 from the response.
        assertEquals(listOf("'tok-31002'", """'{"uid":31002,"nick":"js fan","hdlogo":"http://127.0.0.1/a.png"}'"""), answers)
    }

    @Test
    fun roomAndAppValuesGoToThePage() {
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(31003)
        ICoreManagerBase.getChannelLinkCore().joinChannel(31003, 31003, "", null)
        // getAnchorId answers with the top mic uid, unquoted.
        data("getAnchorId")
        // The package version is set before appVersion runs, and the answer "5.0.1" shows the
        // -SNAPSHOT suffix stripped.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName).versionName = "5.0.1-SNAPSHOT"
        data("appVersion")
        MeipaiHostActions.register()
        settings().putString(MeipaiHostActions.KEY_CLIENT_ID, "mp-client-7").commit()
        // vendorClientid returns the stored client id through the registered YY2MPInfoAction and
        // an empty value once that action is unregistered; each result also goes to the callback.
        assertEquals("'\"mp-client-7\"'", ui("vendorClientid"))
        ApiBridge.unregister(YY2MPInfoAction::class.java)
        assertEquals("'\"\"'", ui("vendorClientid"))
        assertEquals(listOf("31003", "\"5.0.1\"", "'\"mp-client-7\"'", "'\"\"'"), answers)
    }

    /**
     * Editor for the host settings file, keyed by MeipaiHostActions constants. commit writes each
     * value before the next JS call reads it.
     */
    private fun settings() = RuntimeEnvironment.getApplication().getSharedPreferences(MeipaiHostActions.SETTINGS, 0).edit()

    @Test
    fun theUiModuleAsksTheHostForYoungsterModeVerificationAndRoutes() {
        // The youngster mode API is the host's HostYoungsterMode, whose on flag the test sets and
        // whose dialog counter it reads.
        val youngster = CoreApiManager.getInstance().getApi(YoungsterModeApi::class.java) as HostYoungsterMode
        youngster.on = true
        val dialogs = youngster.dialogsShown
        assertEquals("true", ui("isYoungsterMode"))
        ui("showYoungsterDialog")
        assertEquals(dialogs + 1, youngster.dialogsShown)
        youngster.on = false
        MeipaiHostActions.register()
        settings().putBoolean(MeipaiHostActions.KEY_VERIFIED, true).commit()
        // With KEY_VERIFIED stored as true, isVerifiedAccount calls back with "1", the only answer
        // this test expects.
        ui("isVerifiedAccount")
        ui("openMeiPaiRouteUrl", """{"route":"mtec://mtlive/lives?id=7"}""")
        // Only the mtec route starts an activity. The http route starts none, so the second
        // nextStartedActivity is null.
        ui("openMeiPaiRouteUrl", """{"route":"http://127.0.0.1/lives"}""")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(listOf("mtec://mtlive/lives?id=7", null), listOf(app.nextStartedActivity?.dataString, app.nextStartedActivity))
        assertEquals(listOf("1"), answers)
    }

    @Test
    fun anUnknownMethodGetsTheBindersError() {
        // An unknown method returns the binders' error string and never calls the page back.
        assertEquals("error:not match the method", data("getNothing"))
        assertEquals(listOf<String?>(), answers)
    }
}
