/*
 * Fills MeiPaiProgramInfoComponent's Autowired field. inject casts the target, fetches the
 * SerializationService from ARouter, then sets isAudience from the "isAudience" argument, keeping
 * the current value when the key is absent. The arguments must be non-null.
 */
package com.teldafen.mobile.meipai.program

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `MeiPaiProgramInfoComponent$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        val substitute = target as MeiPaiProgramInfoComponent
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java) as SerializationService?
        substitute.isAudience = substitute.arguments!!.getBoolean(
            "isAudience", substitute.isAudience)
    }
}
