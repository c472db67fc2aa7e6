// Stand-in for the host app's ARouter: the generated index of interceptors by priority.
package com.yy.mobile.android.arouter.facade.template;

import java.util.Map;

public interface IInterceptorGroup {
    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
