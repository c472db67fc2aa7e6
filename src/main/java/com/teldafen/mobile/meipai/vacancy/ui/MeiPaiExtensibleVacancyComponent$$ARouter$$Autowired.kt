/*
 * Reads the "isAudience" boolean from the component's arguments Bundle into its isAudience field
 * through ARouter's ISyringe inject call, keeping the field's current value when the key is
 * absent.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `MeiPaiExtensibleVacancyComponent$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        val substitute = target as MeiPaiExtensibleVacancyComponent
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // arguments!! throws if the component was created without a Bundle.
        substitute.isAudience =
            substitute.arguments!!.getBoolean("isAudience", substitute.isAudience)
    }
}
