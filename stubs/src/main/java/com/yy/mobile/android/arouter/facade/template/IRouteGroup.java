// Stand-in for the host app's ARouter: the generated table of one route group.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;

import java.util.List;
import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);

    List getKeys();
}
