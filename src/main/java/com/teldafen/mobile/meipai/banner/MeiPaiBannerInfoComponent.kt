/*
 * Inflates the banner layout, moves its root down by a top margin chosen for the audience or the
 * anchor side, then starts the presenter's broadcast subscription. Showing, the showing check,
 * reset and event binding are all handed to a MeiPaiBannerController built around this component.
 * The presenter talks back to it only through the IMeiPaiBannerInfoView methods.
 */
package com.teldafen.mobile.meipai.banner

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

@DelegateBind(presenter = MeiPaiBannerInfoPresenter::class)
class MeiPaiBannerInfoComponent : Component<MeiPaiBannerInfoPresenter, IMeiPaiBannerInfoView>(), IMeiPaiBannerInfoView, EventCompat {

    companion object {
        const val TAG = "MeiPaiBannerInfoComponent"
    }

    private val mBannerController: MeiPaiBannerController = MeiPaiBannerController(this)

    /**
     * Filled by the generated router injector from the "isAudience" argument, and it stays true
     * when that key is missing. It must be set before onViewCreated, which reads it to pick the
     * margin.
     */
    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience = true

    override fun onEventBind() {
        mBannerController.onEventBind()
    }

    override fun onEventUnBind() {
        mBannerController.onEventUnBind()
    }

    private var mBannerLayoutRoot: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is not passed as the parent, so the inflated view is not attached here.
        return inflater.inflate(R.layout.meipai_live_component_banner_view, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBannerLayoutRoot = view.findViewById(R.id.meipai_live_banner_layout_root)
        // If the root id is not found, no margin is applied. For example, at density 2.0 the
        // audience side gets 180 px and the anchor side gets 232 px.
        mBannerLayoutRoot?.let { rootView ->
            // top margin in dp converted to pixels: 90 for the audience side, 116 for the anchor side
            if (isAudience) {
                (90 * Resources.getSystem().displayMetrics.density).setMarginTop(rootView)
            } else {
                (116 * Resources.getSystem().displayMetrics.density).setMarginTop(rootView)
            }
        }
        // The subscription starts only after the root view has been looked up and offset.
        presenter.subscribeBroadcast()
    }

    /**
     * Turns a pixel value into a top margin, and toInt truncates: 90 × 2.625 = 236.25 becomes 236.
     * Assigning layoutParams back makes the view lay out again, and any params type without
     * margins is only logged.
     */
    private fun Float.setMarginTop(view: View) {
        view.apply {
            val lp = layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = toInt()
                layoutParams = lp
            } else {
                MLog.error(TAG, "[bug] setMarginTop: please re adapter lp")
            }
        }
    }

    override fun showBannerInfo(bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast) {
        mBannerController.showBannerInfo(bannerInfo)
    }

    override fun getBannerLayoutRoot(): FrameLayout? {
        return mBannerLayoutRoot
    }

    /**
     * Logged under the presenter's tag because the presenter checks this before each show.
     */
    override fun isBannerShowing(): Boolean {
        MLog.debug(MeiPaiBannerInfoPresenter.TAG, "isBannerShowing: ${mBannerController.isShowing()}")
        return mBannerController.isShowing()
    }

    /**
     * Called from the presenter's onCreate.
     */
    override fun reset() {
        mBannerController.reset()
    }

}
