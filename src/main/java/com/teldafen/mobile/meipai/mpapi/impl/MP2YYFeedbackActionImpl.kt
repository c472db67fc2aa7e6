/*
 * Opens feedback screens: either a full feedback page reached in two navigation steps, or a
 * feedback dialog on the given FragmentManager.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentManager
import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction
import com.yy.android.small.Small
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.feedback.ui.BaseFeedBackDialog
import com.yy.mobile.util.log.MLog

class MP2YYFeedbackActionImpl:MP2YYFeedbackAction {
    override fun gotoFeedbackPage(context: Activity) {
        var intent = Intent("START_MAIN")
        // The START_MAIN action is launched through Small before the feedback route is navigated.
        Small.startAction(intent,context)
        var feedbackRoute = "/PersonalCenter/Feed_Back";
        ARouter.getInstance().build(Uri.parse(feedbackRoute)).navigation(context)
    }
    override fun openFeedBackDialog(fm:FragmentManager) {
        MLog.info("MP2YYFeedbackAction","openFeedBackDialog")
        // Each call creates a new dialog, tagged MeipaiFeedBackDialog.
        BaseFeedBackDialog().show(fm,"MeipaiFeedBackDialog")
    }
}
