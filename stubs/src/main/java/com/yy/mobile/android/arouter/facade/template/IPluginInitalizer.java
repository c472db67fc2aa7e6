// Stand-in for the host app's ARouter: a plug-in's route tables, handed to addPluginRouteMap.
package com.yy.mobile.android.arouter.facade.template;

public interface IPluginInitalizer {
    IProviderGroup initProviderIndex();

    IInterceptorGroup initInterceptorsIndex();

    IRouteRoot initRootIndex();
}
