// Stand-in for the host's start-live plug-in: the core that Darts holds for an interface, or null.
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.ICoreManagerBase

fun <T> getCore(clz: Class<T>): T? = ICoreManagerBase.getCore(clz)
