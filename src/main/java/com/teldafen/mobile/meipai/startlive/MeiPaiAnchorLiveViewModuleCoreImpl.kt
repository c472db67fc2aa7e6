/*
 * Returns the anchor live view module bound to the given context. When the context is null, it
 * falls back to the stored current anchor live activity. It returns null only when neither a
 * context nor that activity is available.
 */
package com.teldafen.mobile.meipai.startlive

import android.app.Activity
import android.content.Context

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.BaseAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore

@DartsRegister(dependent = IAnchorLiveViewModuleCore::class)
class MeiPaiAnchorLiveViewModuleCoreImpl : IAnchorLiveViewModuleCore {
    /**
     * This is read only when getAnchorLiveViewModule receives a null context, so it decides which
     * activity that fallback resolves against.
     */
    override var currentAnchorLiveActivity: Activity? = null
    override fun getAnchorLiveViewModule(context: Context?): BaseAnchorLiveViewModule? {
        return if (context != null) {
            MeiPaiAnchorLiveViewModule[context] as BaseAnchorLiveViewModule
        } else {
            if (currentAnchorLiveActivity != null) {
                MeiPaiAnchorLiveViewModule[currentAnchorLiveActivity as Activity] as BaseAnchorLiveViewModule
            } else {
                null
            }
        }
    }
}
