/*
 * Registers one route group with a single provider route, /MeipaiSecondVideo/UserInfo/Meipai.
 * loadInto writes that route into the caller's map, and getKeys reports the same path.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.meipai.secondvideo.MeipaiSecondVideoInfoFactory;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$MeipaiSecondVideo$$meipai implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // put replaces any entry already stored under this exact path. The meta's path and group are
    // lower-cased, unlike the key.
    atlas.put("/MeipaiSecondVideo/UserInfo/Meipai", RouteMeta.build(RouteType.PROVIDER, MeipaiSecondVideoInfoFactory.class, "/meipaisecondvideo/userinfo/meipai", "meipaisecondvideo", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  @Override
  public List getKeys() {
    // Returns a new single-element list on every call, matching the one key added above.
    List keys = new ArrayList<>();
    keys.add("/MeipaiSecondVideo/UserInfo/Meipai");
    return keys;
  }
}
