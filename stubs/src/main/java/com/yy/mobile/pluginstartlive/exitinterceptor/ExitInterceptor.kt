// Stand-in for the host's start-live exit interceptors: asked in turn when the anchor leaves the
// live; one that returns true takes over and calls onExit itself if the exit goes on.
package com.yy.mobile.pluginstartlive.exitinterceptor

import android.content.Context
import android.support.v4.app.FragmentManager

abstract class ExitInterceptor {
    open var level = 0

    abstract fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean
}
