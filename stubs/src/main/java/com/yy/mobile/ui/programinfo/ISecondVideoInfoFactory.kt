// Stand-in for the host app's program info: the provider, found through ARouter, that makes the
// controller of the second video's user info.
package com.yy.mobile.ui.programinfo

import android.content.Context
import android.support.v4.app.FragmentManager
import com.yy.mobile.android.arouter.facade.template.IProvider

interface ISecondVideoInfoFactory : IProvider {
    fun createSecondVideoController(fragmentManager: FragmentManager): ISecondVideoUserInfoController

    override fun init(context: Context?) {
    }
}
