// Stand-in for the host app's activity tracker: once init is given the Application, the Activity
// last resumed (until it is destroyed) is the current one.
package com.yy.mobile.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object GlobalActivityManager : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null
    private var registered: Application? = null

    @JvmStatic
    fun init(app: Application) {
        if (registered === app) return
        registered?.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
        registered = app
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = current?.get()

    val currentActivity: Activity?
        @JvmName("currentActivity") get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
