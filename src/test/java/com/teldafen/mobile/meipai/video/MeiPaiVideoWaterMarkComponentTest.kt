/*
 * Opens a room per container config and checks that the watermark component's view sits in the
 * activity's watermark container with its image visible. The two tests differ only in the config
 * and the expected top margin.
 */
package com.teldafen.mobile.meipai.video

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.entlive.domain.ContainerConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.openRoom
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yy.mobile.ui.ylink.LiveViewingRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiVideoWaterMarkComponentTest {
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() = room.onDestroy() // the whole room would otherwise go on listening in the tests after

    /**
     * Stores the room for tearDown, asserts placement and visibility, and returns the image for
     * the margin check.
     */
    private fun shownWaterMark(config: Class<out ContainerConfig>): ImageView {
        room = openRoom(config)
        val component = room.root.findComponent(MeiPaiVideoWaterMarkComponent::class.java)!!
        assertSame(room.activity.findViewById<ViewGroup>(R.id.meipai_live_water_mark_component), component.view!!.parent)
        return component.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark).also {
            assertEquals(View.VISIBLE, it.visibility)
        }
    }

    /**
     * Throws a ClassCastException if the image's layout params carry no margins.
     */
    private fun topMargin(view: View) = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    @Test
    fun audienceRoomShowsTheWaterMarkBelowTheStatusArea() {
        val density = Resources.getSystem().displayMetrics.density
        // Expects 63 dp turned into pixels and truncated, for example 126 at density 2 or 94 at
        // density 1.5.
        assertEquals((63 * density).toInt(), topMargin(shownWaterMark(MeiPaiBaseConfig::class.java)))
    }

    @Test
    fun anchorRoomShowsItLowerForTheAnchorBar() {
        val density = Resources.getSystem().displayMetrics.density
        // The anchor config expects 88 dp, 25 more than the audience room's 63.
        assertEquals((88 * density).toInt(), topMargin(shownWaterMark(MPLiveFormalBaseConfig::class.java)))
    }
}
