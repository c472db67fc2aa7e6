/*
 * Fills the provider index, mapping two fully qualified type names to the provider classes that
 * serve them, each with the path of its route group.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.meipai.route.MeiPaiBannerOptimization;
import com.teldafen.mobile.meipai.secondvideo.MeipaiSecondVideoInfoFactory;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$meipai implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The keys are type names, not route paths. Here the meta keeps the path and group in their
    // original case, while the group entry for the same class stores lower-cased copies.
    providers.put("com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory", RouteMeta.build(RouteType.PROVIDER, MeipaiSecondVideoInfoFactory.class, "/MeipaiSecondVideo/UserInfo/Meipai", "MeipaiSecondVideo", null, -1, Integer.MIN_VALUE, "undefined"));
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, MeiPaiBannerOptimization.class, "/MPBanner/Optimization", "MPBanner", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
