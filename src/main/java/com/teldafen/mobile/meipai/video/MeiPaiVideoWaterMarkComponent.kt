/*
 * Shows a watermark image in the live room and places it vertically by role. isAudience stays true
 * unless the injector reads a false "isAudience" argument. In onViewCreated it picks the top
 * margin, which setMarginTop then applies in pixels to the watermark ImageView.
 */
package com.teldafen.mobile.meipai.video

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

class MeiPaiVideoWaterMarkComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    // false表示开播端，true表示观众端
    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience = true

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the layout is inflated without a parent, the layout attributes of its root view
        // are not applied here.
        return inflater.inflate(R.layout.meipai_component_live_water_mark, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // todo 这里不应该写死
        if (isAudience) {
            // Margins are in dp and are converted with the system density. At density 3.0 the
            // audience margin is 63 × 3 = 189 px, and the other margin is 88 × 3 = 264 px.
            val marginTop = 63 * Resources.getSystem().displayMetrics.density
            setMarginTop(marginTop, this.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark))
        } else {
            val marginTop = 88 * Resources.getSystem().displayMetrics.density
            setMarginTop(marginTop, this.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark))
        }
    }

    /**
     * Only views whose params support margins are changed; any other view is left as it is. The
     * float is truncated, so 157.5 becomes 157.
     */
    private fun setMarginTop(marginTopPix: Float, view: View) {
        val lp = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = marginTopPix.toInt()
            // Reassigning the params makes the view request a new layout with the changed margin.
            view.layoutParams = lp
        }
    }
}
