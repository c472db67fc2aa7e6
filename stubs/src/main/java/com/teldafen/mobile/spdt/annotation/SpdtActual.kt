// Stand-in for the host app's SPDT annotation: the class is the actual of its SPDT interface for
// the flavours named.
package com.teldafen.mobile.spdt.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SpdtActual(vararg val values: KClass<out Flavor>)
