package com.teldafen.mobile.meipai.liveover.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.graphics.Bitmap
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.liveover.entity.LiveOverEntity
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiLiveOver
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The end page's data, one per Activity: the live's results, the anchor, the background and the
 * activity id of the ended live (for the fan list).
 */
class LiveOverViewModel : ViewModel() {
    companion object {
        const val TAG = "LiveOverViewModel"
    }

    private val disposables = CompositeDisposable()

    val mLiveOverData = MutableLiveData<LiveOverEntity>()
    val mAnchorInfo = MutableLiveData<MPPersonalCardUserInfo>()
    val mBgResource = MutableLiveData<Bitmap>()
    var mAudienceActId: String? = null

    /** The results the server told the room or the anchor. */
    fun onLiveOverInfo(info: MeiPaiLiveOver.LiveOverInfo) {
        mLiveOverData.value = LiveOverEntity(info.anchorUid, info.duration, info.popularity, info.diamondNum, info.newAttention)
    }

    /** The anchor asks the results of its own live. */
    fun requestLiveOverData() {
        val req = MeiPaiLiveOver.LiveOverInfoReq().apply {
            anchorUid = LoginUtil.getUid()
            actid = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid ?: ""
        }
        disposables.add(ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiLiveOver.LiveOverInfo::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLiveOverInfo(it) }, RxUtils.errorConsumer(TAG)))
    }

    fun requestAnchorInfo(uid: Long) {
        disposables.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAnchorInfo.value = it }, RxUtils.errorConsumer(TAG)))
    }

    /** The ended live's activity id, asked by its anchor since the room's channel is left. */
    fun requestAudienceActIdNoChannel() {
        val anchorUid = mLiveOverData.value?.anchorUid ?: ICoreManagerBase.getChannelLinkCore().currentTopMicId
        disposables.add(MPVideoInfoMgr.queryVideoInfo(anchorUid)
            .subscribe({ mAudienceActId = it.actid }, RxUtils.errorConsumer(TAG)))
    }

    fun setLiveOverBackGroundResource(bitmap: Bitmap) {
        mBgResource.value = bitmap
    }

    override fun onCleared() {
        disposables.clear()
    }
}

class LiveOverViewModelFactory : ViewModelProvider.NewInstanceFactory()
