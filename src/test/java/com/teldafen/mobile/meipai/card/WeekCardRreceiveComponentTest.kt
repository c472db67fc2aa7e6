/*
 * Checks the WeekCardRreceiveComponent dialog under Robolectric. show builds it from a gift list,
 * points BasicConfig at the test application, shows it at once and drains the main looper so its
 * setup runs. One test lays out the gift grid to read each cell's name*count text and the
 * description lines; the other shows that an empty list leaves the dialog not added.
 */
package com.teldafen.mobile.meipai.card

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo
import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WeekCardRreceiveComponentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(gifts: List<WeekCardGiftInfo>) = WeekCardRreceiveComponent.instance(gifts).also {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        it.showNow(activity.supportFragmentManager, "receive")
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theReceivedGiftsAreListedWithTheirCountsAndAMountRewritesTheText() {
        // The expected texts show the third argument is the count printed after the asterisk: 座驾
        // with 1, 玫瑰 with 3.
        val dialog = show(listOf(WeekCardGiftInfo("座驾", "", 1, 2), WeekCardGiftInfo("玫瑰", "", 3, 1)))
        val grid = dialog.view!!.findViewById<RecyclerView>(R.id.gridReceive)
        // A RecyclerView has no child views until it is measured and laid out; unspecified specs
        // and a 1000-pixel box let both cells exist, so childCount is 2.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        assertEquals(listOf("座驾*1", "玫瑰*3"), (0 until grid.childCount).map {
            grid.getChildAt(it).findViewById<TextView>(R.id.WeekCardItemDes).text.toString()
        })
        assertEquals("您已获得座驾座驾，记得每天来领取神秘礼物哦!", dialog.view!!.findViewById<TextView>(R.id.text_description_1).text)
        assertEquals(View.GONE, dialog.view!!.findViewById<View>(R.id.text_description_2).visibility)
    }

    @Test
    fun nothingReceivedClosesAtOnce() {
        val dialog = show(emptyList())
        // With nothing to show, the dialog is dismissed during showNow, so after idling it is no
        // longer added.
        assertFalse(dialog.isAdded)
    }
}
