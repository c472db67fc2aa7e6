/*
 * Loads the anchor's task info once when the presenter is created and pushes either the data or a
 * load-error signal to the detail view on the main thread.
 */
package com.teldafen.mobile.meipai.task.presenter

import android.os.Bundle
import com.teldafen.anchortask.core.ILiveTaskCore
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskDetailComponent
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yymobile.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers

class MeiPaiLiveTaskDetailPresenter : RxMvpPresenter<MeiPaiLiveTaskDetailComponent>() {

    companion object {
        private const val TAG = "MeiPaiLiveTaskDetailPresenter"
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initData()
    }

    private fun initData() {
        queryAnchorTaskInfo()
    }

    fun queryAnchorTaskInfo() {
        (CoreFactory.getCore(ILiveTaskCore::class.java) as ILiveTaskCore).queryAnchorTaskInfo()
            .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ anchorTaskInfo ->
                getView()?.onViewUpdate(anchorTaskInfo)
            }, {
                getView()?.onLoadError()
            })
    }
}
