// Stand-in for the host's start-live plug-in: the anchor's live state of one Activity. The host
// sets the scene as the live goes on and posts each punish notice (code to text) that its punish
// broadcast brings into punishNotify.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.yy.mobile.pluginstartlive.template.Scene

open class BaseAnchorLiveViewModule : ViewModel() {
    val scene = MutableLiveData<Scene>()
    val punishNotify = MutableLiveData<Pair<String, String>>()

    fun onLiveEnd() {
        scene.value = Scene.LiveEnd
    }
}
