// The views of layout meipai_gesture_pannel for a support fragment, as the Android Kotlin
// extensions would have given them: each looks its id up in the fragment's view.
package kotlinx.android.synthetic.main.meipai_gesture_pannel

import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.yylove.graffitikit.draw.GraffitiDrawView
import com.teldafen.mobile.meipai.R

private fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

val Fragment.close_btn: ImageView get() = find(R.id.close_btn)
val Fragment.gesture_verified_btn: TextView get() = find(R.id.gesture_verified_btn)
val Fragment.graffiti_bottom_send_btn: TextView get() = find(R.id.graffiti_bottom_send_btn)
val Fragment.graffiti_bottom_tips_tv: TextView get() = find(R.id.graffiti_bottom_tips_tv)
val Fragment.graffiti_center_tips_view: LinearLayout get() = find(R.id.graffiti_center_tips_view)
val Fragment.graffiti_draw_view: GraffitiDrawView get() = find(R.id.graffiti_draw_view)
val Fragment.pannel_clear_btn: ImageView get() = find(R.id.pannel_clear_btn)
val Fragment.svga_guide_ly: FrameLayout get() = find(R.id.svga_guide_ly)
val Fragment.user_is_verified_ly: LinearLayout get() = find(R.id.user_is_verified_ly)
val Fragment.user_not_verified_ly: LinearLayout get() = find(R.id.user_not_verified_ly)
