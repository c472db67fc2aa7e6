/*
 * Routed factory that gives the second-video panel a Meipai user-info controller bound to the
 * caller's fragment manager. init only forwards to the default implementation.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.content.Context
import android.support.v4.app.FragmentManager

import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController

/**
 * The router resolves this factory by this path string.
 */
@Route(path = "/MeipaiSecondVideo/UserInfo/Meipai")
class MeipaiSecondVideoInfoFactory: ISecondVideoInfoFactory {
    override fun createSecondVideoController(fragmentManager: FragmentManager): ISecondVideoUserInfoController {
        return MeipaiSecondVideoUserInfoController(fragmentManager)
    }

    override fun init(context: Context?) {
        super.init(context)
    }

}
