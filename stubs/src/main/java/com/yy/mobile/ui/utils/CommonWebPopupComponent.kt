// Stand-in for the host app's web popup: a dialog of the given size showing a web page; here the
// page is not loaded, its address is shown.
package com.yy.mobile.ui.utils

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

open class CommonWebPopupComponent : DialogFragment() {

    /** Told of the page's events. */
    interface WebViewEventListener

    var url: String = ""
        private set
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var gravity = Gravity.BOTTOM
    private var canceledOnTouchOutside = true

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setUrl(url: String): CommonWebPopupComponent = apply { this.url = url }
    fun setWidth(width: Int): CommonWebPopupComponent = apply { this.width = width }
    fun setHeight(height: Int): CommonWebPopupComponent = apply { this.height = height }
    fun setBackground(dim: Boolean): CommonWebPopupComponent = this
    fun setCloseButtonIsShow(show: Boolean): CommonWebPopupComponent = this
    fun setBackgroundTransparent(transparent: Boolean): CommonWebPopupComponent = this
    fun setCanceledOnTouchOutside(cancel: Boolean): CommonWebPopupComponent = apply { canceledOnTouchOutside = cancel }
    fun setGravity(gravity: Int): CommonWebPopupComponent = apply { this.gravity = gravity }
    fun setWebViewEventListener(listener: WebViewEventListener?): CommonWebPopupComponent = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        TextView(inflater.context).apply { text = url }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(gravity)
    }

    /** Closes the popup if it is showing. */
    fun hide() {
        if (isAdded) dismissAllowingStateLoss()
    }

    fun setAutoCloseDialog(autoClose: Boolean): CommonWebPopupComponent = this
    fun setDialogTime(seconds: Int): CommonWebPopupComponent = this
}
