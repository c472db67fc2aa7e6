package com.teldafen.mobile.meipai.liveover

import android.arch.lifecycle.ViewModelProviders
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiLiveOver
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The audience room's ear for the end of the live: when the server tells that the room's anchor
 * ended the live, the results and the anchor go into the end page's view model and the room turns
 * to its over template, whose end page shows them.
 */
class LiveOverReceiver {
    companion object {
        const val TAG = "LiveOverReceiver"
    }

    private var disposable: Disposable? = null

    fun init(room: IViewingRoom<*>) {
        disposable?.dispose()
        disposable = ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiLiveOver.LiveOverInfo::class.java)
            .filter { it.anchorUid == ICoreManagerBase.getChannelLinkCore().currentTopMicId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "live over: anchor = ${it.anchorUid}")
                val model = ViewModelProviders.of(room.activity, InjectorUtils.provideLiveOverViewModelFactory())
                    .get(LiveOverViewModel::class.java)
                model.onLiveOverInfo(it)
                model.requestAnchorInfo(it.anchorUid)
                room.root.switchConfig(MeiPaiOverBaseConfig::class.java)
            }, RxUtils.errorConsumer(TAG))
    }

    fun unInit() {
        disposable?.dispose()
        disposable = null
    }
}
