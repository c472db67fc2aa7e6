package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfomation
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestParam
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yymobile.core.domain.DomainManager
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import com.yymobile.core.utils.EnvUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The program info bar's data: the anchor on the top mic, the popularity broadcasts and the
 * viewer's follow of the anchor; all asked again when another anchor takes the top mic.
 */
class MeiPaiProgramInfoViewModel : ViewModel() {
    companion object {
        const val TAG = "MeiPaiProgramInfoViewModel"

        internal val AUDIENCE_LIST_URL = "http://" +
            EnvUtil.getValue(DomainManager.getWUnionChannelTestYyCom(), DomainManager.getWUnionChannelYyCom()) + "/channel/audienceList"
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
    /** Set when the viewer's follow of the anchor changes, wherever it was made. */
    val mEventIsSubscribe = MutableLiveData<Boolean>()
    /** The channel's viewers, those who gave most first. */
    val mAudienceList = MutableLiveData<List<AudienceEntity>>()
    /** The anchor's guard group as the bar shows it. */
    val mGuardInfo = MutableLiveData<MPTopGuardChangeEvent>()
    /** True when the viewer's guard of the anchor is about to run out. */
    val mIsExpireTip = MutableLiveData<Boolean>()
    /** The viewer's guard of the anchor, as last asked; cleared once the expiry was told. */
    var guardInfomation: MPUserGuardInfomation? = null

    init {
        disposables.add(PopularityAndTimesReceiver.popularityAndTimes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mHasReceivePopularityBroadcast = true
                mPopularityAndTimes.value = it
            })
        disposables.add(RxBus.getDefault().register(MPTopGuardChangeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mGuardInfo.value = it })
        disposables.add(RxBus.getDefault().register(MPMyGuardTypeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                guardInfomation = ICoreManagerBase.getCore(IMPGuardCore::class.java).getUserGuardInfomation()
                mIsExpireTip.value = guardInfomation?.expireTip == true
            })
        // The viewer's follow of the top-mic anchor, wherever it was made: in the room (the bar, the
        // personal card) or outside it (the follow broadcast).
        disposables.add(MeipaiSubscribeCore.followChanges
            .filter { it.first == getAnchorId() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mEventIsSubscribe.value = it.second })
        // Another anchor on the top mic (a swipe to another room): the bar is cleared and asked again.
        disposables.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java)
            .filter { it.changeTop }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mHasReceivePopularityBroadcast = false
                mCleanAnchorInfo.value = true
                requestAnchorInfo()
                requestFollowStatus()
                queryUserGuardInfo()
                requestPreAudienceList()
            })
    }

    fun queryUserGuardInfo() {
        ICoreManagerBase.getCore(IMPGuardCore::class.java).queryUserGuardInfo(getAnchorId())
    }

    /** The viewers already in the channel when the bar comes up. */
    fun requestPreAudienceList() {
        val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        val param = RequestParam().apply {
            put("anchorUid", getAnchorId().toString())
            put("topSid", channel.topSid.toString())
            put("subSid", channel.subSid.toString())
        }
        disposables.add(MeipaiBasicCore.queryData<List<AudienceEntity>>("requestPreAudienceList", AUDIENCE_LIST_URL, param,
            object : TypeToken<List<AudienceEntity>>() {}.type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAudienceList.value = it }, { MLog.error(TAG, "requestPreAudienceList", it) }))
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
            .subscribe({ mIsSubscribe.value = it }, {
                MLog.error(TAG, "subscribeAnchor", it)
                SingleToastUtil.showToast(it.message ?: "关注失败")
            }))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
