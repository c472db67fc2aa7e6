// The views of layout meipai_live_task_detail_view for a support fragment, as the Android Kotlin
// extensions would have given them: each looks its id up in the fragment's view.
package kotlinx.android.synthetic.main.meipai_live_task_detail_view

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.teldafen.mobile.meipai.R

/**
 * Private to this file, so a same-named helper elsewhere does not clash. It searches the
 * fragment's current view on every read and throws NullPointerException when the fragment has no
 * view.
 */
private fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

/**
 * Each property's declared type must match the class the layout gives its id, or reading the
 * property fails with ClassCastException.
 */
val Fragment.fl_portrait: FrameLayout get() = find(R.id.fl_portrait)
val Fragment.iv_anchor_title: ImageView get() = find(R.id.iv_anchor_title)
/**
 * Declared as View only, so callers get listeners and visibility but need a cast for anything more
 * specific.
 */
val Fragment.iv_close: View get() = find(R.id.iv_close)
val Fragment.iv_portrait: ImageView get() = find(R.id.iv_portrait)
val Fragment.iv_portrait_frame: ImageView get() = find(R.id.iv_portrait_frame)
val Fragment.iv_sex: ImageView get() = find(R.id.iv_sex)
val Fragment.ll_content: LinearLayout get() = find(R.id.ll_content)
val Fragment.pb_exp: ProgressBar get() = find(R.id.pb_exp)
/**
 * The three task lists are separate RecyclerViews, each found by its own id on every read.
 */
val Fragment.rv_task_activity: RecyclerView get() = find(R.id.rv_task_activity)
val Fragment.rv_task_fanclub: RecyclerView get() = find(R.id.rv_task_fanclub)
val Fragment.rv_task_gift: RecyclerView get() = find(R.id.rv_task_gift)
val Fragment.tv_anchor_level: TextView get() = find(R.id.tv_anchor_level)
val Fragment.tv_detail: TextView get() = find(R.id.tv_detail)
val Fragment.tv_error_tips: TextView get() = find(R.id.tv_error_tips)
val Fragment.tv_help_ta: TextView get() = find(R.id.tv_help_ta)
val Fragment.tv_nick: TextView get() = find(R.id.tv_nick)
val Fragment.tv_task_title: TextView get() = find(R.id.tv_task_title)
val Fragment.tv_upgrade_hints: TextView get() = find(R.id.tv_upgrade_hints)
