/*
 * Checks under Robolectric that the live agreement dialog reports the anchor's choice through
 * IAgreementResult and keeps it as the signed-in account's liveAgreement flag. The test signs in,
 * opens the dialog twice and clicks agree, then disagree. The flag goes true, then false, and the
 * callback list records both answers in order.
 */
package com.teldafen.mobile.meipai.liveagreement

import android.widget.Button
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.newActivity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeipaiLiveAgreementTest {
    @Test
    fun theAnchorsAnswerIsReportedAndKeptForTheAccount() {
        // Referring to the Servers object runs its initialisation before the core is fetched; the
        // let ignores its receiver and only yields the core.
        val core = Servers.let { ICoreManagerBase.getCore(IAgreementCore::class.java)!! }
        val activity = newActivity()
        val answers = mutableListOf<String>()
        val result = object : IAgreementResult {
            override fun onAgree() { answers += "agree" }
            override fun onDisagree() { answers += "disagree" }
        }
        // Signing in first gives the flag an account to belong to, and the assertion that follows
        // shows a fresh account starts without agreement.
        LoginUtil.signIn(500, "token", "9001")
        assertFalse(core.liveAgreement)

        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_agree).performClick()
        assertTrue(core.liveAgreement)
        core.showLiveAgreementDialog(activity, result)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_disagree).performClick()
        assertFalse(core.liveAgreement)
        assertEquals(listOf("agree", "disagree"), answers)
        // Only the latest dialog is checked, showing that clicking a button also dismisses the
        // dialog it belongs to.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        LoginUtil.signOut()
    }
}
