package com.teldafen.mobile.meipai.route

import android.content.Context

import com.yy.mobile.android.arouter.facade.Postcard
import com.yy.mobile.android.arouter.facade.annotation.Interceptor
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback
import com.yy.mobile.android.arouter.facade.template.IInterceptor
import com.yy.mobile.util.log.MLog

/**
 * The plug-in's route interceptor: logs each route the plug-in's pages navigate to and lets it go on.
 */
@Interceptor(priority = 1, name = "MPRouteInterceptor")
class MPRouteInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        MLog.info("MPRouteInterceptor", "route: %s", postcard.path)
        callback.onContinue(postcard)
    }

    override fun init(context: Context?) {
    }
}
