/*
 * Hosts an MPWebViewController and forwards the fragment's lifecycle to it. The controller exists
 * only between onViewCreated and onDestroyView, so the ?. calls do nothing outside that span.
 */
package com.teldafen.mobile.meipai.webact

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 直播间的活动web层：给 MPWebViewController 一个铺满的根布局，活动页面作为子 fragment 加在里面；
 * 控制器随组件的视图创建、恢复、转屏和销毁
 */
class MPWebActivityModule : Component<MvpPresenter<MvpView>, MvpView>() {
    private var controller: MPWebViewController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RelativeLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = MPWebViewController().also {
            // The cast holds because onCreateView always returns a RelativeLayout.
            it.init(activity, view as RelativeLayout, childFragmentManager)
            it.onEventBind()
        }
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    override fun onPause() {
        controller?.onPause()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined both give false.
        controller?.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroyView() {
        // Events are unbound before destory runs. The field is then cleared, so a later onResume,
        // onPause or configuration change finds nothing to call.
        controller?.let {
            it.onEventUnBind()
            it.destory()
        }
        controller = null
        super.onDestroyView()
    }
}
