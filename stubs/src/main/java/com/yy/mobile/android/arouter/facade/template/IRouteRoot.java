// Stand-in for the host app's ARouter: the generated index of route groups by group name.
package com.yy.mobile.android.arouter.facade.template;

import java.util.List;
import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes);
}
