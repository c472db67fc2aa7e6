/*
 * The base of the PK components. onCreateView lets the subclass fill ViewUpdateDelegateMgr with
 * delegates, initialises them, binds events and then creates the presenter. The view methods
 * updatePkBar and closePk forward to the manager, which fans the call out to every registered
 * delegate. onDestroyView undoes these steps and empties the manager.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * A PK component: its presenter follows the pk core, and its view delegates (added by the subclass)
 * show the state.
 */
abstract class MeiPaiPkBaseComponent : Component<MvpPresenter<MvpView>, MvpView>(), IPkComponentView, EventCompat {

    @JvmField
    protected var presenter: MeiPaiPkBasePresenter? = null

    abstract fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter

    open fun addViewUpdateDelegate(rootView: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.meipai_fragment_pk_component, container, false)
        // Delegates must be in the manager before callOnInit, or they miss their onInit. The
        // manager is reached through its name rather than through an instance held by the
        // component.
        addViewUpdateDelegate(rootView)
        ViewUpdateDelegateMgr.callOnInit()
        onEventBind()
        // The presenter is created last, after the delegates are registered and initialised. This
        // way any updatePkBar call it makes through this view already finds them.
        presenter = createPresenter(this).also { it.onCreateView() }
        return rootView
    }

    override fun onDestroyView() {
        // Teardown runs in reverse order: events are unbound, then the presenter, then the
        // delegates. clear then empties the shared manager for the next component.
        onEventUnBind()
        presenter?.onDestroyView()
        ViewUpdateDelegateMgr.callOnDestroy()
        ViewUpdateDelegateMgr.clear()
        super.onDestroyView()
    }

    override fun updatePkBar() = ViewUpdateDelegateMgr.update()

    override fun closePk() = ViewUpdateDelegateMgr.closePk()

    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
