// Stand-in for the host's start-live plug-in: the meipai anchor's live state, one per Activity: the
// live scene, the view behind the video, and the exit interceptors.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yymobile.core.media.LiveConfigType

class MeiPaiAnchorLiveViewModule : BaseAnchorLiveViewModule() {
    val curBehave = MutableLiveData<LiveConfigType>()
    val backgroundView = MutableLiveData<View>()
    val mExitInterceptors: MutableList<ExitInterceptor> = mutableListOf()

    companion object {
        /** The module of the context's Activity; null for a context that is no FragmentActivity. */
        @JvmStatic
        operator fun get(context: Context): MeiPaiAnchorLiveViewModule? =
            (context as? FragmentActivity)?.let { ViewModelProviders.of(it).get(MeiPaiAnchorLiveViewModule::class.java) }
    }
}
