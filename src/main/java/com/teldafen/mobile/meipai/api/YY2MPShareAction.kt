/*
 * showShareDialog takes the content, an optional success callback and the anchor flag,
 * onActivityResult passes results on, and dismiss takes a nullable Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.content.Intent

/** 用美拍的分享弹窗分享直播间。 */
interface YY2MPShareAction {
    fun showShareDialog(activity: Activity, shareInfo: YYShareInfo, callback: YYShareCallback?, isAnchor: Boolean)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun dismiss(activity: Activity?)
}
