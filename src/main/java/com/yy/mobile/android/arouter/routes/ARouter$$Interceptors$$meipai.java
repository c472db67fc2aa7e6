/*
 * Supplies the interceptor index, one interceptor class stored under key 1.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.meipai.route.MPRouteInterceptor;
import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$meipai implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Map.put replaces whatever the caller's map already held under key 1.
    interceptors.put(1, MPRouteInterceptor.class);
  }
}
