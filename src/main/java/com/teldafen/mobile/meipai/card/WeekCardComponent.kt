/*
 * The dialog fragment is styled in onCreate, then in onCreateDialog becomes a transparent,
 * untitled window that fills the width, sits at the bottom and closes on an outside touch.
 * onViewCreated asks the host for a web view fragment loading url() and puts it into the
 * week_card_page container. The companion object hands out the one shared instance.
 */
package com.teldafen.mobile.meipai.card

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.teldafen.mobile.meipai.R
import com.trello.rxlifecycle2.components.support.RxDialogFragment
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.domain.DomainManager

/**
 * 周卡月卡：礼物面板里“周卡月卡”一格打开的面板，装着宿主网页 fragment 里的周卡月卡购买页。
 * 全局一个实例（礼物面板先看 isAdded 再 show）。
 */
class WeekCardComponent : RxDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.meipai_dialog_full)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                // The height is 360 dp converted with the system display density, so a density of
                // 3 gives 1080 px.
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (360f * Resources.getSystem().displayMetrics.density).toInt())
                setGravity(Gravity.BOTTOM)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.meipai_week_card_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host has no WebViewFragmentApi, or that API returns no fragment, the panel stays
        // empty.
        val page = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
            ?.createWebViewFragment(url(), true, true) ?: return
        childFragmentManager.beginTransaction().replace(R.id.week_card_page, page).commitAllowingStateLoss()
    }

    companion object {
        /**
         * The instance is created on first use and then reused. Kotlin's default lazy is
         * synchronized, so only one instance is made even across threads.
         */
        private val INSTANCE by lazy { WeekCardComponent() }

        @JvmStatic
        fun instance(): WeekCardComponent = INSTANCE

        /** 周卡月卡购买页 */
        fun url(): String = "https://${DomainManager.getWebYYCom()}/mp_week_card/index.html?mp=1"
    }
}
