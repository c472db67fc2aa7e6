/*
 * Holds the state for a guard list dialog. It works out the anchor uid, asks IMPGuardCore for
 * pages of guard info and receives the results as bus events. It binds to the event bus in init
 * and unbinds in onCleared. Successful pages build up in guardInfoList, whose size is the offset
 * for the next page. Every result event, whether it succeeded or failed, is posted to
 * queryGuardInfoListResult for observers.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yymobile.core.ICoreManagerBase

class GuardListDialogViewModel : ViewModel() , EventCompat{

    /**
     * Page size sent with every guard list query.
     */
    val LIMIT = 20
    var mOffset = 0
    private var mGuardListDialogViewModelSniperEventBinder: EventBinder<GuardListDialogViewModel>? = null

    /**
     * The binder property is declared above this block, so it is already null here when
     * onEventBind checks it.
     */
    init {
        onEventBind()
    }

    val mGuardCoreImpl = ICoreManagerBase.getCore(IMPGuardCore::class.java)

    var queryGuardInfoListResult = MutableLiveData<MPGuardInfoListEvent>()

    val guardInfoList = ArrayList<MPUserGuardInfo>()

    /**
     * Worked out once at construction and refreshed by joinChannel.
     */
    var mAnchorId = getAnchorId()

    /**
     * Uses the current top-mic uid, or the logged-in uid when that is 0.
     */
    fun getAnchorId(): Long {
        var topUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        if (topUid == 0L) {
            topUid = LoginUtil.getUid()
        }
        return topUid
    }

    fun queryGuardInfoList() {

        // Requests the first page from offset 0; the result arrives through onQueryGuardInfoList.
        mGuardCoreImpl.queryGuardInfoList(mAnchorId, 0, LIMIT)
    }

    fun loadMoreGuardInfoList() {

        // The offset is the number of entries received so far; after two full pages it is 40.
        mGuardCoreImpl.queryGuardInfoList(mAnchorId, guardInfoList.size,LIMIT)
    }

    fun queryUserGuardInfo() {
        mGuardCoreImpl.queryUserGuardInfo(mAnchorId)
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    @BusEvent
    fun joinChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Re-resolves the anchor after a channel join, so later queries target the new top mic.
        mAnchorId = getAnchorId()
    }

    @BusEvent
    fun onQueryGuardInfoList(event: MPGuardInfoListEvent) {
        // Result 0 counts as success and only then are the entries added; observers still get the
        // event either way.
        if (event.result == 0) {
            guardInfoList.addAll(event.guardInfoList)
        }
        queryGuardInfoListResult.setValue(event)
    }

    fun getGuardIcon(type: String): Int {
        return mGuardCoreImpl.getGuardIcon(type)
    }

    override fun onEventBind() {
        // The binder is created once, reused on later binds and released in onCleared.
        if (mGuardListDialogViewModelSniperEventBinder == null) {
            mGuardListDialogViewModelSniperEventBinder = `GuardListDialogViewModel$$EventBinder`()
        }
        mGuardListDialogViewModelSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mGuardListDialogViewModelSniperEventBinder?.unBindEvent()
    }
}
