// Stand-in for the host app's ApiBridge: the registry through which the host and its plug-ins hand
// each other actions by interface. An action is made once, on its first getApi, by the maker that
// was registered last for its interface.
package com.yy.mobile.replugin

object ApiBridge {
    private val makers = HashMap<Class<*>, () -> Any?>()
    private val made = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T> register(api: Class<T>, maker: () -> T) {
        makers[api] = maker
        made.remove(api)
    }

    @Synchronized
    fun unregister(api: Class<*>) {
        makers.remove(api)
        made.remove(api)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getApi(api: Class<T>): T? {
        made[api]?.let { return it as T }
        val action = makers[api]?.invoke() ?: return null
        made[api] = action
        return action as T
    }
}
