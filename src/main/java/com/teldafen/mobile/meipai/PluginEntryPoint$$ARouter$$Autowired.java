/*
 * Fills a PluginEntryPoint by assigning its initializer field a new route initializer object, and
 * stores the router's serialization service in this injector's own field.
 */
package com.teldafen.mobile.meipai;

import com.yy.mobile.android.arouter.facade.service.SerializationService;
import com.yy.mobile.android.arouter.facade.template.ISyringe;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.android.arouter.routes.ARouter$$PluginInitalizer$$meipai;

public class PluginEntryPoint$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // A target that is not a PluginEntryPoint throws ClassCastException here.
    PluginEntryPoint substitute = (PluginEntryPoint) target;
    substitute.mPluginInitalizer = new ARouter$$PluginInitalizer$$meipai();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
  }
}
