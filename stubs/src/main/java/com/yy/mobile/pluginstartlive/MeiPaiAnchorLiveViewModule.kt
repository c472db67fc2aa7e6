// Stand-in for the host's start-live view model of the meipai anchor room: the live scene, the view
// behind the video, and the exit interceptors.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yymobile.core.media.LiveConfigType

class MeiPaiAnchorLiveViewModule : ViewModel() {
    val curBehave = MutableLiveData<LiveConfigType>()
    val backgroundView = MutableLiveData<View>()
    val mExitInterceptors: MutableList<ExitInterceptor> = mutableListOf()

    companion object {
        @JvmStatic
        operator fun get(context: Context): MeiPaiAnchorLiveViewModule? =
            (context as? FragmentActivity)?.let { ViewModelProviders.of(it)[MeiPaiAnchorLiveViewModule::class.java] }
    }
}
