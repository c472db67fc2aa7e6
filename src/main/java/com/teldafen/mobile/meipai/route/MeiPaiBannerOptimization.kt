package com.teldafen.mobile.meipai.route

import android.content.Context

import com.yy.mobile.android.arouter.facade.annotation.Route
import com.yy.mobile.android.arouter.facade.service.BusinessService
import com.yy.mobile.util.log.MLog

/**
 * The business service the plug-in offers for the banner: the meipai banner is played by the
 * plug-in's own curtain components (MpBannerCurtainPlay), so the host asks nothing more of it.
 */
@Route(path = "/MPBanner/Optimization")
class MeiPaiBannerOptimization : BusinessService {
    override fun init(context: Context?) {
        MLog.info("MeiPaiBannerOptimization", "init")
    }
}
