/*
 * Shows a full-width, bottom-anchored popup that hosts a web page, using the url and height passed
 * through newInstance's arguments. onCreateDialog sizes the window to the screen height minus a
 * status-bar allowance. onViewCreated checks the arguments, sizes the web container from the
 * height value, and adds a fragment obtained from WebViewFragmentApi. Bus events either close the
 * popup or set canOutSizeCancel, which blocks outside-tap and back-key dismissal while the
 * turntable runs. Events are received only between onEventBind and onEventUnBind.
 */
package com.teldafen.mobile.meipai.turntable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import kotlin.math.ceil

class MPTurntableComponent : BasePopupComponent() {
    private var rootView: View? = null
    /**
     * True by default and false while a TurntableComponentState event reports a running turntable;
     * both the key listener and the outside-area click handler read it.
     */
    private var canOutSizeCancel: Boolean = true
    /**
     * Assigned only after a web view fragment was created, holding that same instance through its
     * interface type.
     */
    private var mWVFragment: IWebViewFragmentInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fullscreen theme without a title bar, so the window size set in onCreateDialog is not
        // constrained by the theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps are handled by the outsize_container click listener in onViewCreated, so
        // the dialog's own outside-touch cancel stays off.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog.getWindow()!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.DialogAnimation)
        var density : Float? = null
        context?.let {
            var displayMetrics: DisplayMetrics = it.resources.displayMetrics
            density = displayMetrics.density
        }
        // Requires an attached context, since density is only set inside the let block; example:
        // 25 dp at density 3.0 gives ceil(75.0) = 75 px.
        val statusBarHeight = ceil(STATUS_BAR_HEIGHT * density!!.toDouble())
        // Example: a 2340 px tall screen minus 75 px gives a window height of 2265 px.
        dialog!!.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.getScreenHeight(
                BasicConfig.getInstance().getAppContext()
            ) - statusBarHeight.toInt()
        )
        // Without the dim flag, whatever is behind the popup stays at full brightness around the
        // web content.
        dialog!!.getWindow()!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Returning true consumes the key: while dismissal is blocked, back-key events with a
        // repeat count of zero are swallowed so the dialog stays open; every other key falls
        // through.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (canOutSizeCancel) {
                false
            } else {
                keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so onViewCreated can refuse to add the web fragment when no root view exists.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.meipai_dialog_turntable_layout, container)
        return this.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap outside the web container dismisses the popup only when allowed; otherwise a short
        // toast is shown and the popup stays.
        view.findViewById<LinearLayout>(R.id.outsize_container)
            .setOnClickListener(View.OnClickListener {
                if (canOutSizeCancel) {
                    dismissAllowingStateLoss()
                } else {
                    ToastCompat.makeText(context!!, "正在抽奖中", Toast.LENGTH_SHORT).show()
                }
            })
        val url = arguments?.getString(ARGUMENTS_URL)
        // A missing arguments bundle yields 0 here, which the check below treats as invalid.
        val height = arguments?.getInt(ARGUMENTS_HEIGHT) ?: 0
        MLog.info(TAG, "url=${url},height=${height}")
        // An empty url or a non-positive height dismisses at once, and the return skips all
        // container setup.
        if (TextUtils.isEmpty(url) || height <= 0) {
            dismissAllowingStateLoss()
            return
        }

        // Scale the web container so it keeps the 375-wide design ratio at the screen width
        var aspectRatio = 375f / height
        // Example: height 500 gives aspectRatio = 0.75, and a 1080 px wide screen gives 1080 / 0.75 = 1440,
        // plus 1 = 1441 px. The + 1 offsets the truncation done by toInt.
        val webContainerHeight: Int = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / aspectRatio).toInt() + 1
        // Aligning to the parent's bottom keeps the scaled web container flush with the
        // bottom-gravity window.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webContainerHeight)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        view.findViewById<RelativeLayout>(R.id.turntable_container).setLayoutParams(layoutParams)
        view.findViewById<RelativeLayout>(R.id.turntable_container).requestLayout()
        // The url is non-empty at this point because the earlier check returned otherwise.
        val baseLinkFragment = createWebViewFragment(url!!) as BaseLinkFragment<MvpPresenter<*>, *>?
        if (null != baseLinkFragment) {
            mWVFragment = baseLinkFragment as IWebViewFragmentInterface
            // The fragment transaction is committed only while this component is attached and its
            // root view exists.
            if (isDetached || rootView == null) {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment")
            } else {
                val ft = childFragmentManager.beginTransaction()
                // A detached fragment is reattached, and an unadded one is added under TAG, so an
                // already added fragment is never added twice.
                if (baseLinkFragment!!.isDetached) {
                    ft.attach(baseLinkFragment)
                } else if (!baseLinkFragment!!.isAdded) {
                    ft.add(R.id.turntable_container, baseLinkFragment, TAG)
                }
                // Allowing state loss keeps the commit from throwing if the host state has already
                // been saved.
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Returns null when no WebViewFragmentApi is registered, and onViewCreated then adds nothing;
     * the listener relies only on the interface's default members.
     */
    private fun createWebViewFragment(url: String): BaseLinkFragment<*, *>? {
        var wvFragment: BaseLinkFragment<*, *>? = null
        val listener = object : IWebViewEventListener {}
        if (null != CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)) {
            wvFragment =
                (CoreApiManager.getInstance().getApi(
                    WebViewFragmentApi::class.java
                ) as WebViewFragmentApi).createWebViewFragment(url, true, listener, false)
        }
        return wvFragment
    }

    /**
     * Dismisses only when the event's isClose flag is true; other close events are ignored.
     */
    @BusEvent
    fun onCloseComponent(event: TurntbaleComponentClose) {
        if (event.isClose) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * While a turntable is running, both outside taps and the back key are blocked from dismissing
     * the popup.
     */
    @BusEvent
    fun onTurntableComponentState(event: TurntableComponentState) {
        canOutSizeCancel = !event.isRunningTurntable
    }

    private var mMPTurntableComponentSniperEventBinder: EventBinder<MPTurntableComponent>? = null

    /**
     * The binder is created once and reused, so rebinding after an unbind does not allocate a new
     * one.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mMPTurntableComponentSniperEventBinder == null) {
            mMPTurntableComponentSniperEventBinder = `MPTurntableComponent$$EventBinder`()
        }
        mMPTurntableComponentSniperEventBinder!!.bindEvent(this)
    }

    /**
     * The null check makes unbinding harmless when onEventBind never ran.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMPTurntableComponentSniperEventBinder != null) {
            mMPTurntableComponentSniperEventBinder!!.unBindEvent()
        }
    }

    companion object {
        const val TAG: String = "MPTurntableComponent"
        private const val ARGUMENTS_URL: String = "url"
        private const val ARGUMENTS_HEIGHT: String = "height"
        /**
         * In dp; onCreateDialog multiplies it by the screen density to get pixels.
         */
        private const val STATUS_BAR_HEIGHT: Int = 25

        /**
         * Stores the url and height that onViewCreated reads back; a blank url or a height of 0 or
         * less makes the popup dismiss itself.
         */
        @JvmStatic
        fun newInstance(url: String, height: Int): MPTurntableComponent {
            val component = MPTurntableComponent()
            val arguments = Bundle()
            arguments.putString(ARGUMENTS_URL, url)
            arguments.putInt(ARGUMENTS_HEIGHT, height)
            component.arguments = arguments
            return component
        }
    }

}
