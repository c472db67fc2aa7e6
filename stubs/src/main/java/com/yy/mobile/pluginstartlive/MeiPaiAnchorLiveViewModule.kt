// Stand-in for the host's start-live plug-in: the meipai anchor's live state, one per Activity.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity

class MeiPaiAnchorLiveViewModule : BaseAnchorLiveViewModule() {
    companion object {
        /** The module of the context's Activity; null for a context that is no FragmentActivity. */
        @JvmStatic
        operator fun get(context: Context): MeiPaiAnchorLiveViewModule? =
            (context as? FragmentActivity)?.let { ViewModelProviders.of(it).get(MeiPaiAnchorLiveViewModule::class.java) }
    }
}
