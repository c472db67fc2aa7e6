/*
 * A popup of anchor live controls: flash, mirror, camera switch, admin list and shopping cart. The
 * constructor inflates the content and wires the views and clicks. It then measures the content so
 * showUpon can place the popup above an anchor view. Camera state (flashOpen, mirrorOpen,
 * cameraFront) and the live scene are observed through the host's lifecycle. Each observer leaves
 * a removal lambda in observerRemovals, and dismiss runs and clears these lambdas. The flash,
 * mirror and switch-camera clicks go to the CameraViewModule that registerChange looks up.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable

class MeipaiAnchorMorePopupWindow constructor(val context: Context, val fm: FragmentManager, val inShopWhiteList: Boolean) : PopupWindow(context) {

    private var parentView: View
    private val disposable: CompositeDisposable
    private var cameraViewModule: CameraViewModule? = null

    private var flashSwitchView: ImageView? = null
    private var mirrorSwitchView: ImageView? = null
    private var flashSeperator: View? = null
    private var mirrorSeperator: View? = null
    private var shoppingCartView: ImageView? = null
    private var shoppingCartSeperator: View? = null
    private var switchCameraView: ImageView? = null
    /**
     * Stays -1 until the init block measures the content. showUpon subtracts this value so the
     * popup's bottom edge meets the anchor's top.
     */
    private var popHeight = -1
    private var popWidth = -1
    /**
     * Each entry removes one LiveData observer. The observers are tied to the host's lifecycle,
     * not the popup's, so dismiss must remove them.
     */
    private val observerRemovals = mutableListOf<() -> Unit>()

    init {
        parentView = LayoutInflater.from(context).inflate(R.layout.meipai_layout_anchor_more_popup_window, null)

        disposable = CompositeDisposable()
        setContentView(parentView)


        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT)
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
        setTouchable(true)
        setOutsideTouchable(true)
        // The background is set together with outside touchable so that a tap outside the popup
        // dismisses it.
        setBackgroundDrawable(ColorDrawable(0))

        // initView runs before the measure below because initShoppingCart may show the cart row
        // and change the measured size.
        initView()
        initClickListener()
        parentView.apply {
            // Measured with no size limit, so popHeight and popWidth hold the content's natural
            // size.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popHeight = measuredHeight
            popWidth = measuredWidth
        }

        //直播结束时,关闭弹窗
        if (context is LifecycleOwner) {
            // Observes with the host's lifecycle, not the popup's, so dismiss removes it.
            MeiPaiAnchorLiveViewModule.get(context)?.scene?.let { scene ->
                scene.observe(context, Observer<Scene?> {
                    // Other scene values are ignored, so only LiveEnd closes the popup.
                    when (it) {
                        Scene.LiveEnd -> dismiss()
                    }
                }.also { o -> observerRemovals.add { scene.removeObserver(o) } })
            }
        }
    }

    private fun initClickListener() {
        (parentView.findViewById<View>(R.id.meipai_more_switch_camera) as ImageView).setOnClickListener { cameraViewModule?.onSwitchCamera() }
        (parentView.findViewById<View>(R.id.meipai_more_manager) as ImageView).setOnClickListener {
            val adminPopup = MeipaiAnchorAdminListComponent()
            // Showing a dialog fragment after the host has saved its state would throw. In that
            // case the click is ignored and the popup stays open.
            if (fm.isStateSaved)
                return@setOnClickListener
            adminPopup.show(fm, "MeipaiAnchorAdminListComponent")
            // The popup closes only after the admin list has been shown.
            dismiss()
        }
    }

    /**
     * With Gravity.NO_GRAVITY, x and y are screen coordinates. For an anchor at (100, 1500) with
     * popHeight 300, the top-left is at (100 plus 8dp in pixels, 1200).
     */
    fun showUpon(view: View) {
        val location = IntArray(2)
        view.getLocationOnScreen(location);

        showAtLocation(view,
                Gravity.NO_GRAVITY,
                location[0] + ResolutionUtils.convertDpToPixel(8f, context).toInt(),
                location[1] - popHeight)
    }

    private fun initView() {
        flashSwitchView = parentView.findViewById<View>(R.id.meipai_more_flash_off) as ImageView
        flashSeperator = parentView.findViewById<View>(R.id.meipai_flash_seperator)
        mirrorSwitchView = parentView.findViewById<View>(R.id.meipai_more_switch_mirror) as ImageView
        mirrorSeperator = parentView.findViewById<View>(R.id.meipai_mirror_seperator)
        shoppingCartView = parentView.findViewById<View>(R.id.meipai_more_shopping_cart) as ImageView
        shoppingCartSeperator = parentView.findViewById<View>(R.id.meipai_shopping_cart_seperator)
        switchCameraView = parentView.findViewById<View>(R.id.meipai_more_switch_camera) as ImageView
        flashSwitchView?.setOnClickListener { cameraViewModule?.onSwitchFlash() }
        mirrorSwitchView?.setOnClickListener { cameraViewModule?.onSwitchMirror() }
        shoppingCartView?.setOnClickListener {
            // Falls back to an empty string when the core, the anchor info or the actid is
            // missing.
            val actid: String = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid?.let { it }
            ?: ""
            // Nothing happens if ApiBridge returns no cart API.
            ApiBridge.getApi(YY2MPShoppingCartAction::class.java)?.run {
                showCartDialog(context, actid, true, StringUtils.safeParseLong(LoginUtil.getUnionOpenId()))
            }
        }
        // registerChange fills cameraViewModule. The click handlers above read it through safe
        // calls, so they do nothing if no module is found.
        registerChange()

        initShoppingCart()
    }

    private fun initShoppingCart() {
        // The cart button and its separator are shown only for whitelisted anchors; otherwise the
        // layout's own visibility stays. The switch-camera button then gets a 10dp top margin.
        if (inShopWhiteList) {
            shoppingCartView?.visibility = View.VISIBLE
            shoppingCartSeperator?.visibility = View.VISIBLE
            (switchCameraView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                setMargins(0, DensityUtil.dip2px(context, 10f), 0, 0)
            }.also { switchCameraView?.layoutParams = it }

        }
    }

    override fun dismiss() {
        super.dismiss()
        disposable.dispose()
        // Clearing the list after running it means a second dismiss, such as LiveEnd after a
        // manual close, runs no removal twice.
        observerRemovals.forEach { it() }
        observerRemovals.clear()

    }

    private fun registerChange() {
        cameraViewModule = getViewModule(context, CameraViewModule::class.java)
        // Observers are registered only when the context is a LifecycleOwner. Otherwise the icons
        // keep the layout's initial state.
        if (context is LifecycleOwner) {
            // A true value shows the flash-on icon; false and null both show flash-off.
            cameraViewModule?.flashOpen?.observe(context, Observer<Boolean?> { res ->
                flashSwitchView?.setImageResource(if (res == true) R.drawable.meipai_more_icon_live_flash_on else R.drawable.meipai_more_icon_live_flash_off)
            }.also { o -> observerRemovals.add { cameraViewModule?.flashOpen?.removeObserver(o) } })
            // A true value shows the mirror icon, and false or null shows the disabled one.
            cameraViewModule?.mirrorOpen?.observe(context, Observer<Boolean?> {
                mirrorSwitchView?.setImageResource(if (it == true) R.drawable.meipai_more_icon_live_pop_mirror else R.drawable.meipai_more_icon_live_pop_mirror_disabled)
            }.also { o -> observerRemovals.add { cameraViewModule?.mirrorOpen?.removeObserver(o) } })

            cameraViewModule?.cameraFront?.observe(context, Observer<Boolean?> {
                // A false cameraFront shows the flash button and its separator and hides the
                // mirror ones. True or null does the reverse, so the two are never visible
                // together.
                val flashVisibility = if (it == false) View.VISIBLE else View.GONE
                flashSwitchView?.visibility = flashVisibility
                flashSeperator?.visibility = flashVisibility

                val mirrorVisibility = if (it == false) View.GONE else View.VISIBLE
                mirrorSwitchView?.visibility = mirrorVisibility
                mirrorSeperator?.visibility = mirrorVisibility

            }.also { o -> observerRemovals.add { cameraViewModule?.cameraFront?.removeObserver(o) } })

        }
    }
}
