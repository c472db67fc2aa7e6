// Stand-in for the graffiti kit (not served): the kit's settings: where it writes its files and the
// host's callback.
package com.duowan.yylove.graffitikit

object GraffitiFactory {
    var rootDir = ""
        private set
    var callback: ResourceProviderCallback? = null
        private set

    fun init(debug: Boolean = false, rootDir: String, callback: ResourceProviderCallback) {
        this.rootDir = rootDir
        this.callback = callback
    }
}
