// Stand-in for the host app's activity manager: the current activity, as the activity tracker
// knows it.
package com.yy.mobile.util.activity

import android.app.Activity
import com.yy.mobile.ui.activity.GlobalActivityManager

object YYActivityManager {
    fun getCurrentActivity(): Activity? = GlobalActivityManager.getCurrentActivity()
}
