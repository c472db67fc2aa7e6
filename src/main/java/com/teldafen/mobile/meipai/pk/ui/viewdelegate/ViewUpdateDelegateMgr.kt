package com.teldafen.mobile.meipai.pk.ui.viewdelegate

/**
 * The delegates of the PK component on screen. While an interceptor answers true (a line is on),
 * PK updates are not shown.
 */
object ViewUpdateDelegateMgr {
    private val delegates = mutableListOf<IViewUpdateDelegate>()

    @JvmStatic
    var interceptor: (() -> Boolean)? = null

    @JvmStatic
    fun add(delegate: IViewUpdateDelegate) {
        delegates.add(delegate)
    }

    @JvmStatic
    fun clear() {
        delegates.clear()
    }

    @JvmStatic
    fun callOnInit() = delegates.toList().forEach { it.onInit() }

    @JvmStatic
    fun callOnDestroy() = delegates.toList().forEach { it.onDestroy() }

    @JvmStatic
    fun update() {
        if (interceptor?.invoke() == true) return
        delegates.toList().forEach { it.onUpdate() }
    }

    @JvmStatic
    fun closePk() = delegates.toList().forEach { it.onClosePk() }
}

/** The PK entrance delegates of the anchor's tool bar. */
object PkInconViewUpdateDelegateMgr {
    private val delegates = mutableListOf<IViewUpdateDelegate>()

    fun add(delegate: IViewUpdateDelegate) {
        delegates.add(delegate)
    }

    fun clear() = delegates.clear()

    fun callOnInitView() = delegates.toList().forEach { it.onInit() }

    fun callOnDestroyView() = delegates.toList().forEach { it.onDestroy() }
}
