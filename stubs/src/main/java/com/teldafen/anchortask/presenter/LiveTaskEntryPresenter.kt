// Stand-in for the anchor-task library: the task entry's presenter, which a product fills in.
package com.teldafen.anchortask.presenter

import com.teldafen.anchortask.ui.ILiveTaskEntryComponent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter

abstract class LiveTaskEntryPresenter<V : ILiveTaskEntryComponent> : RxMvpPresenter<V>() {
    abstract fun registerBroadcasts()

    abstract fun queryAnchorTaskInfo(initial: Boolean, animate: Boolean)
}
