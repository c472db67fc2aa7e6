// Stand-in for the graffiti kit (not served): the kit's settings: where it writes its files and the
// host's callback.
package com.duowan.yylove.graffitikit

object GraffitiFactory {
    var debug = false
        private set
    var rootDir = ""
        private set
    var callback: ResourceProviderCallback? = null
        private set

    fun init(debug: Boolean = false, rootDir: String, callback: ResourceProviderCallback) {
        this.debug = debug
        this.rootDir = rootDir
        this.callback = callback
    }
}
