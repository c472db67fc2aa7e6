// Stand-in for the host app's ARouter: the generated index of providers by interface name.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
