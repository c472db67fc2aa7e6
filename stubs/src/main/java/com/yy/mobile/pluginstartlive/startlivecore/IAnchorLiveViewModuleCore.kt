// Stand-in for the host's start-live plug-in: the plug-in's anchor view module, for the host.
package com.yy.mobile.pluginstartlive.startlivecore

import android.app.Activity
import android.content.Context
import com.yy.mobile.pluginstartlive.BaseAnchorLiveViewModule

interface IAnchorLiveViewModuleCore {
    var currentAnchorLiveActivity: Activity?

    fun getAnchorLiveViewModule(context: Context?): BaseAnchorLiveViewModule?
}
