package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The program info bar's data: the anchor on the top mic, the popularity broadcasts and the
 * viewer's follow of the anchor.
 */
class MeiPaiProgramInfoViewModel : ViewModel() {
    companion object {
        const val TAG = "MeiPaiProgramInfoViewModel"
    }

    private val disposables = CompositeDisposable()

    /** True on the anchor's own side. */
    var mIsFromStartLive = false

    /** Once a broadcast came, the anchor info's popularity is old news. */
    var mHasReceivePopularityBroadcast = false

    val mAnchorInfo = MutableLiveData<MPBasicUserInfo>()
    val mAnchorLevel = MutableLiveData<Int>()
    val mCleanAnchorInfo = MutableLiveData<Boolean>()
    val mPopularityAndTimes = MutableLiveData<PopularityEntity>()
    val mAnchorFollowStatus = MutableLiveData<Boolean>()
    /** Set by the viewer's own subscribe. */
    val mIsSubscribe = MutableLiveData<Boolean>()
    /** Set when a follow made elsewhere in the room changes. */
    val mEventIsSubscribe = MutableLiveData<Boolean>()

    init {
        disposables.add(PopularityAndTimesReceiver.popularityAndTimes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mHasReceivePopularityBroadcast = true
                mPopularityAndTimes.value = it
            })
    }

    fun getAnchorId(): Long = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    /** With nobody on the top mic, the bar's anchor is cleared. */
    fun requestAnchorInfo() {
        val uid = getAnchorId()
        if (uid <= 0) {
            mCleanAnchorInfo.value = true
            return
        }
        disposables.add(MeiPaiUserInfoCore.requestMPBasicUserInfo(uid, MeiPaiUserInfoCore.CacheStrategy.NetworkOnly)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAnchorInfo.value = it }, { MLog.error(TAG, "requestAnchorInfo", it) }))
    }

    fun requestFollowStatus() {
        disposables.add(MeipaiSubscribeCore.requestFollowStatus(getAnchorId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAnchorFollowStatus.value = it }, { MLog.error(TAG, "requestFollowStatus", it) }))
    }

    fun subscribeAnchor() {
        disposables.add(MeipaiSubscribeCore.subscribe(getAnchorId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mIsSubscribe.value = it }, { MLog.error(TAG, "subscribeAnchor", it) }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
