/*
 * Feedback opens either as a page from an Activity or as a dialog through a FragmentManager.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.support.v4.app.FragmentManager

/** 美拍调用YY的反馈页和反馈弹窗。 */
interface MP2YYFeedbackAction {
    fun gotoFeedbackPage(context: Activity)
    fun openFeedBackDialog(fm: FragmentManager)
}
