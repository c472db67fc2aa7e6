/*
 * Tests two components of the anchor room. The tips component opens a dialog for each punish
 * notice posted on the live view module. The duration component shows how long the room has been
 * live. Each notice and click is followed by idling the main looper, so posted dialog work runs
 * before anything is asserted.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.support.v4.app.DialogFragment
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnchorTipsAndDurationTest {
    @After
    fun tearDown() = closeAnchorRoom()

    @Test
    fun punishNoticesOpenTheirDialogsWhoseOkLeadsToTheRuleOrTheAppeal() {
        val room = openAnchorRoom()
        val activity = room.activity
        val tips = room.root.findComponent(MeiPaiAnchorTipsComponent::class.java)!!
        val live = MeiPaiAnchorLiveViewModule[activity]!!
        // single() throws unless exactly one DialogFragment sits in the tips component's fragment
        // manager.
        fun shown() = tips.fragmentManager!!.fragments.filterIsInstance<DialogFragment>().single()
        // Clicks a view in the current dialog, then idles the looper so the click's effects are
        // applied.
        fun press(id: Int) = shown().view!!.findViewById<TextView>(id).performClick().also { ShadowLooper.idleMainLooper() }

        // The notice is a pair of kind and message text; the kind selects which dialog opens.
        live.punishNotify.value = MeiPaiAnchorTipsComponent.COVER_VIOLATION to "封面不符合规范"
        ShadowLooper.idleMainLooper()
        assertTrue(shown() is MeipaiOkCancelDialog)
        assertEquals("封面不符合规范", shown().view!!.findViewById<TextView>(R.id.message).text.toString())
        press(R.id.btn_ok)
        val rule = shadowOf(activity).nextStartedActivity
        // OK on a cover notice opens the cover rule page whose address is a string resource.
        assertEquals(activity.getString(R.string.meipai_cover_rule_h5), rule.dataString)

        live.punishNotify.value = MeiPaiAnchorTipsComponent.LIVE_VIOLATION to "直播内容违规"
        ShadowLooper.idleMainLooper()
        // A live violation uses its own dialog type, found by its tag rather than by shown().
        val violation = tips.fragmentManager!!.findFragmentByTag(MeiPaiViolationDialog.TAG) as MeiPaiViolationDialog
        assertEquals("直播内容违规", violation.view!!.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("去申诉", violation.view!!.findViewById<TextView>(R.id.btn_ok).text.toString())
        violation.view!!.findViewById<TextView>(R.id.btn_ok).performClick()
        // The appeal button starts an activity with the feedback action.
        assertEquals(MobileLiveFeedback.ACTION_FEEDBACK, shadowOf(activity).nextStartedActivity.action)
        violation.view!!.findViewById<TextView>(R.id.btn_cancel).performClick()
        ShadowLooper.idleMainLooper()
        // Cancel removes the violation dialog from the fragment manager.
        assertEquals(null, tips.fragmentManager!!.findFragmentByTag(MeiPaiViolationDialog.TAG))
    }

    @Test
    fun liveDurationCountsUpEachSecond() {
        val room = openAnchorRoom()
        val duration = room.root.findComponent(MeiPaiAnchorDurationComponent::class.java)!!.view!!.findViewById<TextView>(R.id.tv_live_duration)
        assertEquals("00:00:00", duration.text.toString())
        // 3661.5 s is 1 h, 1 min and 1 s plus half a second. The display therefore reads 01:01:01
        // however the half second is counted.
        ShadowLooper.idleMainLooper(3661_500, TimeUnit.MILLISECONDS)
        assertEquals("01:01:01", duration.text.toString())
    }
}
