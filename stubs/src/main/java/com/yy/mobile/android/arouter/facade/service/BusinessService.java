// Stand-in for the host app's ARouter: a business service a plug-in offers to the host.
package com.yy.mobile.android.arouter.facade.service;

import com.yy.mobile.android.arouter.facade.template.IProvider;

public interface BusinessService extends IProvider {
}
