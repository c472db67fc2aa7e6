/*
 * Fills MeiPaiDefaultVacancyFragment.config from the fragment's arguments. The "config" string
 * argument is parsed into an MPExtensibleComponentConfig through ARouter's SerializationService.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.util.Log
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.yy.mobile.android.arouter.facade.annotation.model.TypeWrapper
import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.facade.template.ISyringe
import com.yy.mobile.android.arouter.launcher.ARouter

class `MeiPaiDefaultVacancyFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService:SerializationService? = null

  /**
   * The target must be a MeiPaiDefaultVacancyFragment with arguments set; otherwise the cast or
   * the !! throws.
   */
  override fun inject(target: Any) {
    val substitute = target as MeiPaiDefaultVacancyFragment
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val service = serializationService
    if (null != service) {
      val tempValue0 = service.parseObject<MPExtensibleComponentConfig>(substitute.arguments!!.getString("config"), object : TypeWrapper<MPExtensibleComponentConfig>(){}.getType())
      // A null parse result leaves config as it was, null by default, and then the fragment loads
      // no image and sets no click handler.
      if (null != tempValue0) {
        substitute.config = tempValue0
      }
    } else {
      // Without a serialization service nothing is injected and only an error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'config' in class 'MeiPaiDefaultVacancyFragment' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
