// Stand-in for the host app's "vehicle converted" toast: a plain label saying who got which car,
// shown for SHOW_TIME ms; endCallBack hears when it has gone.
package com.yy.mobile.ui.unionvehicle

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

class UnionVehicleConvertTipView(context: Context) {

    val mToastView: TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0xE6, 0x7E, 0x22))
        visibility = View.GONE
    }

    private var endCallBack: ((Boolean) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val hide = Runnable {
        mToastView.visibility = View.GONE
        endCallBack?.invoke(true)
    }

    fun setEndCallBack(callBack: (Boolean) -> Unit) {
        endCallBack = callBack
    }

    fun setInfo(nick: String?, mountName: String?) {
        mToastView.text = "${nick ?: ""} 兑换了座驾 ${mountName ?: ""}"
    }

    fun startAnimation() {
        handler.removeCallbacks(hide)
        mToastView.visibility = View.VISIBLE
        handler.postDelayed(hide, SHOW_TIME)
    }

    fun clear() {
        handler.removeCallbacks(hide)
        mToastView.visibility = View.GONE
    }

    companion object {
        const val SHOW_TIME = 3000L
    }
}
