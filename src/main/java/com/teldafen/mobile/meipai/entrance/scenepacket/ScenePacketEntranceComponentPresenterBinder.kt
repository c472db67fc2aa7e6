/*
 * Connects a ScenePacketEntranceComponent to a new ScenePacketEntrancePresenter. Its bind and
 * unbind data hooks do nothing.
 */
package com.teldafen.mobile.meipai.entrance.scenepacket

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `ScenePacketEntranceComponent$$PresenterBinder`<P : ScenePacketEntrancePresenter, V : ScenePacketEntranceComponent> : PresenterBinder<P, V> {
    private var view: ScenePacketEntranceComponent? = null

    private var presenter: ScenePacketEntrancePresenter? = null

    private fun bindData() {
    }

    private fun unBindData() {
    }

    /**
     * Every call creates a new presenter and replaces the stored references.
     */
    override fun bindPresenter(t: V): P {
        view = t
        presenter = ScenePacketEntrancePresenter()
        bindData()
        return presenter as P
    }

    /**
     * Drops both references, so later calls have nothing bound until bindPresenter runs again.
     */
    fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }
}
