/*
 * Sets MeiPaiVideoWaterMarkComponent.isAudience from its "isAudience" argument.
 */
package com.teldafen.mobile.meipai.video

import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `MeiPaiVideoWaterMarkComponent$$ARouter$$Autowired` : ISyringe {
  private var serializationService:SerializationService? = null

  override fun inject(target: Any) {
    val substitute = target as MeiPaiVideoWaterMarkComponent
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The field's current value serves as the default, so a missing key keeps true. The arguments
    // must not be null, or !! throws.
    substitute.isAudience = substitute.arguments!!.getBoolean("isAudience", substitute.isAudience)
  }
}
