/*
 * Fills MeiPaiBannerInfoComponent's isAudience from its arguments bundle when the router injects
 * into it.
 */
package com.teldafen.mobile.meipai.banner

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `MeiPaiBannerInfoComponent$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        val substitute = target as MeiPaiBannerInfoComponent
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The field's current value, true unless already changed, is the fallback when the key is
        // absent. The arguments bundle must be set, or the !! throws.
        substitute.isAudience = substitute.arguments!!.getBoolean("isAudience", substitute.isAudience)
    }
}
