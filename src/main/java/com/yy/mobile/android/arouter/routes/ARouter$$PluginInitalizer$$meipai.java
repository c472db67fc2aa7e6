/*
 * Hands out this module's three index objects: providers, interceptors and route root. Each init
 * method builds a new instance per call, so the caller gets separate objects whose loadInto
 * methods fill its own maps.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IInterceptorGroup;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

public class ARouter$$PluginInitalizer$$meipai implements IPluginInitalizer {
  @Override
  public IProviderGroup initProviderIndex() {
    IProviderGroup clz = new ARouter$$Providers$$meipai();
    return clz;
  }

  @Override
  public IInterceptorGroup initInterceptorsIndex() {
    IInterceptorGroup clz = new ARouter$$Interceptors$$meipai();
    return clz;
  }

  @Override
  public IRouteRoot initRootIndex() {
    IRouteRoot clz = new ARouter$$Root$$meipai();
    return clz;
  }
}
