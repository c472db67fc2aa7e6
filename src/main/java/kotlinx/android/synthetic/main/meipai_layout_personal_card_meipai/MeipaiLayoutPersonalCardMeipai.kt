// The views of layout meipai_layout_personal_card_meipai for a support fragment, as the Android
// Kotlin extensions would have given them: each looks its id up in the fragment's view.
package kotlinx.android.synthetic.main.meipai_layout_personal_card_meipai

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R

/**
 * Looks the id up afresh on every read, with no cache. view!! throws NullPointerException while
 * the fragment has no view, that is before onCreateView or after onDestroyView. T comes from the
 * property's declared type, so a layout view of another class fails with ClassCastException when
 * the property is read.
 */
private fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

/**
 * Read the view into a local when you use it several times, since each read repeats the search of
 * the view tree.
 */
val Fragment.personal_card_activity_medal_list: RecyclerView get() = find(R.id.personal_card_activity_medal_list)
val Fragment.personal_card_circle_image: ImageView get() = find(R.id.personal_card_circle_image)
val Fragment.personal_card_circle_image_frame: ImageView get() = find(R.id.personal_card_circle_image_frame)
val Fragment.personal_card_desc: TextView get() = find(R.id.personal_card_desc)
val Fragment.personal_card_fans_and_location: TextView get() = find(R.id.personal_card_fans_and_location)
/**
 * Declared as plain View, so reading it works whatever widget class the layout uses for this id.
 */
val Fragment.personal_card_left_top_corner: View get() = find(R.id.personal_card_left_top_corner)
val Fragment.personal_card_line_btn: TextView get() = find(R.id.personal_card_line_btn)
val Fragment.personal_card_line_btn_layout: View get() = find(R.id.personal_card_line_btn_layout)
val Fragment.personal_card_medal_level: ImageView get() = find(R.id.personal_card_medal_level)
val Fragment.personal_card_recycler_view: RecyclerView get() = find(R.id.personal_card_recycler_view)
val Fragment.personal_card_sex: ImageView get() = find(R.id.personal_card_sex)
val Fragment.personal_card_subscribe_btn: TextView get() = find(R.id.personal_card_subscribe_btn)
val Fragment.personal_card_subscribe_btn_layout: View get() = find(R.id.personal_card_subscribe_btn_layout)
val Fragment.personal_card_username: TextView get() = find(R.id.personal_card_username)
val Fragment.tv_feedback: View get() = find(R.id.tv_feedback)
