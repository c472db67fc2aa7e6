/*
 * Checks the face-sticker panel: config served under meipai-emotion lists stickers 3 and 8, and
 * after the panel is shown and the looper drained, its adapter holds a no-sticker cell plus both
 * stickers. Binding and clicking cell 1 must store id 8 as a string in the activity's
 * MeipaiFaceStickerViewModel and cache the list in CommonPref under stickerList.
 */
package com.teldafen.mobile.meipai.facesticker

import android.arch.lifecycle.ViewModelProviders
import android.widget.FrameLayout
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.testing.newActivity
import com.yy.mobile.util.pref.CommonPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeipaiFaceStickerComponentTest {
    @Test
    fun theAnchorsStickersLoadNewestFirstAndOneIsPicked() {
        Publess.serve("meipai-emotion", mapOf("stickers" to """[{"id":3,"image":"","url":"u3"},{"id":8,"image":"","url":"u8"}]"""))
        val activity = newActivity()
        val panel = MeipaiFaceStickerComponent.instance()
        panel.show(activity.supportFragmentManager, MeipaiFaceStickerComponent::class.java.name)
        // Running the pending transaction shows the panel at once, so its adapter exists before
        // being read.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val adapter = panel.adapter!!
        // Three cells: the leading no-sticker cell and the two served stickers.
        assertEquals(3, adapter.itemCount)
        // Cell 1 is the newest sticker (id 8), after the "no sticker" cell.
        val cell = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(cell, 1)
        cell.mRoot.performClick()
        val viewModel = ViewModelProviders.of(activity).get(MeipaiFaceStickerViewModel::class.java)
        assertEquals("8", viewModel.mCurrentSticker)
        // The cached list keeps the served sticker JSON, so id 8 appears in its text.
        assertTrue(CommonPref.instance().get("stickerList")!!.contains("\"id\":8"))
    }
}
