/*
 * Registers one route group whose single entry maps the path /MPBanner/Optimization to a provider
 * class, and lists that path as the group's key.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.meipai.route.MeiPaiBannerOptimization;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$MPBanner$$meipai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The meta's own path and group are lower-case copies of the map key, so code reading the meta
    // sees a different case than the key used here.
    atlas.put("/MPBanner/Optimization", RouteMeta.build(RouteType.PROVIDER, MeiPaiBannerOptimization.class, "/mpbanner/optimization", "mpbanner", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  @Override
  public List getKeys() {
    // A fresh list is built on each call, holding the same single key that loadInto puts.
    List keys = new ArrayList<>();
    keys.add("/MPBanner/Optimization");
    return keys;
  }
}
