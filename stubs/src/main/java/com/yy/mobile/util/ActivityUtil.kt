// Stand-in for the host app's activity helpers: whether an activity is in landscape.
package com.yy.mobile.util

import android.app.Activity
import android.content.res.Configuration

fun isLandScape(activity: Activity?): Boolean =
    activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Whether the activity is in portrait (stand-in for the host's helper of the same name). */
val Activity.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
