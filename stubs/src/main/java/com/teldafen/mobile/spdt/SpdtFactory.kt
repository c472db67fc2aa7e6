// Stand-in for the host app's SPDT: a module's table of actuals, each SPDT interface with the class
// the SPDT processor found for it (@SpdtActual); the host takes it when it loads the module.
package com.teldafen.mobile.spdt

abstract class SpdtFactory {
    internal val actuals = ArrayList<Pair<Class<*>, Class<*>>>()

    protected fun register(api: Class<*>, actual: Class<*>) {
        actuals += api to actual
    }
}
