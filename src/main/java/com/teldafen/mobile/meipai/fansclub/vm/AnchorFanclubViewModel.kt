/*
 * Each fans club info response posted on the RxBus is passed to the main thread and stored in the
 * LiveData that the dialog observes. The subscription starts when the view model is constructed
 * and ends in onCleared.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PAnchorFanClubInfoRsp
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 主播粉丝团弹窗的数据：每一页粉丝团信息的应答
 */
class AnchorFanclubViewModel : ViewModel() {
    /**
     * Holds the latest response. A new observer receives it at once, because LiveData replays its
     * last value.
     */
    val mMPAnchorFanClubInfoEventLiveData = MutableLiveData<PAnchorFanClubInfoRsp>()

    private val disposable: Disposable = RxBus.getDefault().register(PAnchorFanClubInfoRsp::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ mMPAnchorFanClubInfoEventLiveData.value = it }, RxUtils.errorConsumer("AnchorFanclubViewModel"))

    override fun onCleared() {
        disposable.dispose()
    }
}
