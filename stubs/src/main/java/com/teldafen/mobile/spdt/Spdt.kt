// Stand-in for the host app's SPDT (one code base, per-app actuals): the current flavour, and the
// actual of an SPDT interface, made once from the class registered for it whose @SpdtActual names
// that flavour; a module's actuals come in its table (SpdtFactory) when the host loads it.
package com.teldafen.mobile.spdt

import com.teldafen.mobile.spdt.annotation.Flavor
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import kotlin.reflect.KProperty

object Spdt {
    private val flavor: Flavor = MEIPAI()
    private val actuals = HashMap<Class<*>, MutableList<Class<*>>>()
    private val made = HashMap<Class<*>, Any>()

    @JvmStatic
    fun currentFlavor(): Flavor = flavor

    @Synchronized
    @JvmStatic
    fun register(api: Class<*>, actual: Class<*>) {
        // An actual registered again stays the one already made.
        val list = actuals.getOrPut(api) { ArrayList() }
        if (actual !in list) {
            list.add(actual)
            made.remove(api)
        }
    }

    /** Takes the modules' tables of actuals. */
    @JvmStatic
    fun init(factories: Array<SpdtFactory>) {
        for (factory in factories) factory.actuals.forEach { (api, actual) -> register(api, actual) }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    @JvmStatic
    fun <T> of(api: Class<T>): T {
        made[api]?.let { return it as T }
        val actual = actuals[api].orEmpty().firstOrNull { cls ->
            cls.getAnnotation(SpdtActual::class.java)?.values?.any { it.java == flavor.javaClass } == true
        } ?: throw IllegalStateException("no ${flavor.javaClass.simpleName} actual for ${api.name}")
        return (actual.newInstance() as T).also { made[api] = it as Any }
    }

    /** The host's own actuals, known before any plug-in registers one. */
    init {
        register(com.yy.mobile.baseapi.common.RevenueInfo::class.java, com.yy.mobile.baseapi.common.MeipaiRevenueInfo::class.java)
    }
}

/** Delegate that gives the SPDT actual of an interface. */
class SpdtProxy<T>(private val api: Class<T>) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = Spdt.of(api)
}
