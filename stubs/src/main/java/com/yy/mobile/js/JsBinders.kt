// Stand-in for the host app's JsBinders: the host's JS bridge. initPlugin loads the plug-in's
// generated binders (<module>$$Binder in the package of the class marked @PluginInit) for the
// host's JS modules; a page's call goes to the module's binder that lists the method, or, when none
// lists it, to the module's first binder, which answers with its own error.
package com.yy.mobile.js

import com.yy.mobile.util.javascript.apiModule.IApiModule

object JsBinders {
    /** The JS modules that the host's bridge offers pages. */
    val MODULES = listOf("ui", "data")

    private val binders = ArrayList<JsBinder>()

    @Synchronized
    fun initPlugin(plugin: Any) {
        val pkg = plugin.javaClass.name.substringBeforeLast('.')
        for (module in MODULES) {
            val binder = try {
                Class.forName("$pkg.$module\$\$Binder").newInstance() as JsBinder
            } catch (e: ClassNotFoundException) {
                continue
            }
            binder.inject()
            binders.add(binder)
        }
    }

    @Synchronized
    fun invoke(module: String, method: String?, param: String?, callback: IApiModule.IJSCallback?,
               jsApiParam: JsApiParam?): String? {
        val ofModule = binders.filter { it.moduleName == module }
        val binder = ofModule.firstOrNull { it.contains(method) } ?: ofModule.firstOrNull() ?: return null
        return binder.invoke(method, param, callback, jsApiParam)
    }

    @Synchronized
    fun release() {
        binders.forEach { it.release() }
        binders.clear()
    }
}
