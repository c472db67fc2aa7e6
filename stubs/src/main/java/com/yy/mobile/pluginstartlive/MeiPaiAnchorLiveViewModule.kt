// Stand-in for the host's start-live plug-in: the meipai anchor's live state, one per Activity: the
// live scene, the view behind the video, the exit interceptors, and how the live ended.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.View
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yymobile.core.media.LiveConfigType

class MeiPaiAnchorLiveViewModule : BaseAnchorLiveViewModule() {
    val curBehave = MutableLiveData<LiveConfigType>()
    val backgroundView = MutableLiveData<View>()
    val mExitInterceptors: MutableList<ExitInterceptor> = mutableListOf()

    companion object {
        /** The module of the context's Activity; null for a context that is no FragmentActivity. */
        @JvmStatic
        operator fun get(context: Context): MeiPaiAnchorLiveViewModule? =
            getViewModule(context, MeiPaiAnchorLiveViewModule::class.java)
    }

    /** The anchor leaves: interceptors are asked highest level first, among equal levels the one added last first; the first interceptor that takes the exit goes on with it, else the live ends. */
    fun onAnchorExit(fragmentManager: FragmentManager, context: Context) {
        val onExit = { onLiveEnd() }
        if (mExitInterceptors.asReversed().sortedByDescending { it.level }.none { it.intercept(onExit, fragmentManager, context) }) {
            onExit()
        }
    }

    /** The last picture of the live, taken as it ended; the end page's background. */
    var screenShot: Bitmap? = null

    /** Why the host ended the live (a code and its text), null when the anchor ended it. */
    var endLiveReason: Pair<String, String>? = null
}
