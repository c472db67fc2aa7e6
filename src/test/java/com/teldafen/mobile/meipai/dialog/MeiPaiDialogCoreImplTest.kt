/*
 * Tests the dialogs MeiPaiDialogCoreImpl shows: each show call adds one dialog fragment to the
 * activity, and press drains the main looper, clicks a button by id, drains again and requires the
 * fragment manager to be empty, returning the button's label. Listener calls are appended to
 * heard, so the order of presses across dialogs is checked in one list.
 */
package com.teldafen.mobile.meipai.dialog

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeiPaiDialogCoreImplTest {
    private lateinit var activity: FragmentActivity
    private lateinit var core: MeiPaiDialogCoreImpl
    private val heard = mutableListOf<String>()
    /**
     * One listener serves every ok-cancel dialog, so heard records across all three.
     */
    private val okCancel = object : OkCancelDialogListener {
        override fun onOk() { heard += "ok" }
        override fun onCancel() { heard += "cancel" }
    }

    @Before
    fun setUp() {
        // Servers.let touches Servers before the lookup; the core registered for IUnionDialogCore
        // is expected to be this implementation.
        core = Servers.let { ICoreManagerBase.getCore(IUnionDialogCore::class.java) } as MeiPaiDialogCoreImpl
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Presses a button of the dialog on screen; returns the button's text. */
    private fun press(buttonId: Int): String {
        // Showing and dismissing are both committed through the main looper, hence one drain
        // before the lookup and one after the click.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as MeipaiBaseDialog
        val button = dialog.view!!.findViewById<TextView>(buttonId)
        val label = button.text.toString()
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        return label
    }

    @Test
    fun okCancelDialogCallsBackOnEachButtonAndCloses() {
        val fm = activity.supportFragmentManager
        core.showOkCancelDialog(fm, "结束直播", "确定要结束吗？", "结束", "继续", true, true, okCancel)
        assertEquals("结束", press(R.id.btn_ok))
        core.showOkCancelDialog(fm, "结束直播", "确定要结束吗？", "结束", "继续", true, true, okCancel)
        assertEquals("继续", press(R.id.btn_cancel))
        // without labels the buttons read the defaults
        core.showOkCancelDialog(fm, "", "确定要结束吗？", okCancel)
        assertEquals("确定", press(R.id.btn_ok))
        assertEquals(listOf("ok", "cancel", "ok"), heard)
    }

    @Test
    fun okDialogHidesAnEmptyTitleAndCallsBack() {
        core.showOkDialog(activity.supportFragmentManager, "", "你已被踢下线", "知道了", object : OkDialogListener {
            override fun onOk() { heard += "ok" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.single() as MeipaiOkDialog
        // An empty title hides the title view instead of showing a blank line.
        assertEquals(View.GONE, dialog.view!!.findViewById<View>(R.id.ok_dialog_title).visibility)
        assertEquals("你已被踢下线", dialog.view!!.findViewById<TextView>(R.id.ok_dialog_message).text.toString())
        assertEquals("知道了", press(R.id.ok_dialog_btn_ok))
        assertEquals(listOf("ok"), heard)
    }
}
