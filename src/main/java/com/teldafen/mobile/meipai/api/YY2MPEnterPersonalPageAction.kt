/*
 * The Context starts the page, and all the details travel in the Bundle.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context
import android.os.Bundle

/** 打开美拍的个人页，bundle 带 "mpUserId"。 */
interface YY2MPEnterPersonalPageAction {
    fun enterPersonalPageAction(context: Context, bundle: Bundle)
}
