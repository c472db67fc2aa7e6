/*
 * Four kinds of RxBus events are turned into LiveData for the audience fans club dialog. All of
 * them are subscribed in init and delivered on the main thread. Page responses with result 0 are
 * parsed into a FansClubBean from the JSON under the "data" key of extendInfo. Open-up and medal
 * responses are passed through unchanged. Leaving the channel sets mAnchorLiveIsEnd. openFansClub
 * sends the join request directly and returns its Single to the caller, so that reply does not
 * come back through this class's LiveData.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.google.gson.Gson
import com.teldafen.mobile.meipai.fansclub.bean.FansClubBean
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.POptMedalRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserFanclubPageRsp
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserOpenUpRsp
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 观众的粉丝团弹窗的数据：主播粉丝团页面、开通/退出与勋章操作的应答，离开频道时弹窗关闭
 */
class AudienceFanclubInfoViewModel : ViewModel() {
    companion object {
        const val TAG = "AudienceFanclubInfoViewModel"
    }

    val mAudienceFanclubInfoLiveData = MutableLiveData<FansClubBean>()
    /**
     * Only ever set to true, when the leave-channel event arrives.
     */
    val mAnchorLiveIsEnd = MutableLiveData<Boolean>()
    val mFanClubUserOpenUpLiveData = MutableLiveData<PUserOpenUpRsp>()
    val mFansClubOptMedalLiveData = MutableLiveData<POptMedalRsp>()

    private val disposables = CompositeDisposable()

    init {
        disposables.add(RxBus.getDefault().register(PUserFanclubPageRsp::class.java)
            .filter { it.result == 0 }
            .flatMapMaybe {
                // A missing "data" entry parses as an empty object. A null result or malformed
                // JSON gives Maybe.empty, so that page is skipped and the bus subscription stays
                // alive instead of ending with an error.
                try {
                    val bean: FansClubBean? = Gson().fromJson(it.extendInfo["data"] ?: "{}", FansClubBean::class.java)
                    if (bean != null) Maybe.just(bean) else Maybe.empty<FansClubBean>()
                } catch (e: Exception) {
                    Maybe.empty<FansClubBean>()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAudienceFanclubInfoLiveData.value = it }, RxUtils.errorConsumer(TAG)))
        disposables.add(RxBus.getDefault().register(PUserOpenUpRsp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mFanClubUserOpenUpLiveData.value = it }, RxUtils.errorConsumer(TAG)))
        disposables.add(RxBus.getDefault().register(POptMedalRsp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mFansClubOptMedalLiveData.value = it }, RxUtils.errorConsumer(TAG)))
        // The event's contents are not read; any leave of the current channel counts.
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAnchorLiveIsEnd.value = true }, RxUtils.errorConsumer(TAG)))
    }

    /** 开通主播的粉丝团 */
    fun openFansClub(anchorUid: Long): Single<PUserOpenUpRsp> =
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onFanClubUserOpenUpReq(anchorUid, 1)
            .observeOn(AndroidSchedulers.mainThread())

    override fun onCleared() {
        // Disposes every bus subscription made in init, so no response reaches a cleared view
        // model.
        disposables.clear()
    }
}
