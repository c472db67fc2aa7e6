package com.teldafen.mobile.meipai.liveagreement

import android.support.v4.app.FragmentActivity
import android.widget.Button
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeipaiLiveAgreementTest {
    @Test
    fun theAnchorsAnswerIsReportedAndKeptForTheAccount() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        val core = Servers.let { ICoreManagerBase.getCore(IAgreementCore::class.java)!! }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        val result = object : IAgreementResult {
            override fun onAgree() { answers += "agree" }
            override fun onDisagree() { answers += "disagree" }
        }
        LoginUtil.signIn(500, "token", "9001")
        assertFalse(core.liveAgreement)

        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_agree).performClick()
        assertTrue(core.liveAgreement)
        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_disagree).performClick()
        assertFalse(core.liveAgreement)
        assertEquals(listOf("agree", "disagree"), answers)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        LoginUtil.signOut()
    }
}
