/*
 * Fills the root index, mapping each group name to a list of group classes. The router can then
 * load a group's routes by name.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Root$$meipai implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    List<Class<? extends IRouteGroup>> routeList;

    routeList = routes.get("MPBanner");
    // A missing name gets a new list. An existing one is extended in place, so earlier classes
    // under that name stay, and a second call adds this class again.
    if (routeList == null) {
      routeList = new ArrayList<>();
    }
    routeList.add(ARouter$$Group$$MPBanner$$meipai.class);
    routes.put("MPBanner", routeList);

    routeList = routes.get("MeipaiSecondVideo");
    if (routeList == null) {
      routeList = new ArrayList<>();
    }
    routeList.add(ARouter$$Group$$MeipaiSecondVideo$$meipai.class);
    routes.put("MeipaiSecondVideo", routeList);
  }
}
