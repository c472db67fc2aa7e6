// Stand-in for the host app's ARouter: a service found through navigation, made and inited once.
package com.yy.mobile.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
