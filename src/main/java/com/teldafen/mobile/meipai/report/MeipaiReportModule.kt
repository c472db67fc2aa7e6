package com.teldafen.mobile.meipai.report

import android.app.Activity

/**
 * 直播间的举报入口，随其所在的 Activity
 */
class MeipaiReportModule(val activity: Activity)
