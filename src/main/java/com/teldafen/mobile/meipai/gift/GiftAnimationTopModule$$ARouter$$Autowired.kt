/*
 * Copies the "isAudience" boolean from a GiftAnimationTopModule's argument bundle into its
 * isAudience field, after looking up and storing the serialization service.
 */
package com.teldafen.mobile.meipai.gift

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `GiftAnimationTopModule$$ARouter$$Autowired` : ISyringe {


    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        val substitute = target as GiftAnimationTopModule?
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Throws if the target or its arguments are null. A missing key keeps the field's current
        // value, which defaults to true.
        substitute!!.isAudience = substitute.arguments!!.getBoolean("isAudience", substitute.isAudience)

    }
}
