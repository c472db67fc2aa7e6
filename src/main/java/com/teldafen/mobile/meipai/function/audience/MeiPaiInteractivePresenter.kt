/*
 * Presenter for an audience interaction component that turns bus events into LiveData, opens the
 * share dialog and decides whether to show the shopping cart. onCreate binds the event binder,
 * whose handlers post gift and scene-packet events into two LiveData fields that views watch
 * through observe and observeScenePacketWebDialog. getShareInfo requests share info for the
 * channel owner, and also the owner's user info unless basicUserInfo holds a copy; only the share
 * dialog callback fills that copy and clearUserInfo empties it. All request subscriptions go into
 * one CompositeDisposable, which onDestroy clears before unbinding events.
 */
package com.teldafen.mobile.meipai.function.audience

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Bundle

import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.report.MeipaiReportModule
import com.teldafen.mobile.meipai.scenepacket.event.ScenePacketShowPopWebDialog
import com.teldafen.mobile.meipai.share.MeipaiShareInfoManager
import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MeiPaiInteractivePresenter : MvpPresenter<MeiPaiInteractiveComponent>(), EventCompat {

    /**
     * Holds the share and shopping request subscriptions so onDestroy can cancel them together.
     */
    private val disposable = CompositeDisposable()
    internal var mReportModule: MeipaiReportModule? = null

    /**
     * Runs during construction, so mReportModule is only set if the view and its activity already
     * exist at that point; otherwise it stays null.
     */
    init {
        view?.activity?.run {
            mReportModule = MeipaiReportModule(this)
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Binding after super.onCreate means bus events reach the handlers only once the presenter
        // is created.
        onEventBind()
    }

    /**
     * Cache that decides whether getShareInfo must request user info again.
     */
    private var basicUserInfo: MPBasicUserInfo? = null

    private val mOpenGiftComponentLiveData: MutableLiveData<OpentGiftComponent> by lazy {
        MutableLiveData<OpentGiftComponent>()
    }

    private val mShowScenePacketWebDialogLiveData: MutableLiveData<ScenePacketShowPopWebDialog> by lazy {
        MutableLiveData<ScenePacketShowPopWebDialog>()
    }


    fun observe(owner: LifecycleOwner) {
        // LiveData replays its last value to a new observer, so the value is reset to null after
        // use to avoid reopening the gift tab; the null check skips the notification caused by
        // that reset.
        mOpenGiftComponentLiveData.observe(owner, Observer {
            if (it != null) {
                view?.openGiftComponent(it.toGiftPackageTab)
                // 如果修改这个值，则页签标示会被更改。使用过的不在使用
                mOpenGiftComponentLiveData.value = null
            }
        })

    }

    /**
     * Requests user info first, then share info for the same owner uid, and zips them into a pair
     * with user info first; an error in either request fails the whole Single.
     */
    private fun requeseShareInfo(): Single<Pair<MPBasicUserInfo, YYShareInfo>> {
        return MeiPaiUserInfoCore.requestMPBasicUserInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                .flatMap {
                    MeipaiShareInfoManager.requestShareInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                            .zipWith(Single.just(it), BiFunction { t1, t2 -> Pair(t2, t1) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getShareInfo() {
        if (basicUserInfo == null) {
            // No cached user info, so both requests run and the pair is unpacked for the dialog.
            disposable.add(requeseShareInfo()
                    .subscribe({
                        val (userInfo, shareInfo) = it
                        MLog.info(TAG, "getShareInfo： userInfo = $userInfo, shareInfo = $shareInfo")
                        showShareDialog(userInfo, shareInfo)
                    }, {
                        RxUtils.errorConsumer(TAG).accept(it)
                    })
            )
        } else {
            // 这里肯定是拿到 basicUserInfo 了，只需要请求分享信息
            val cachedUserInfo = basicUserInfo!!
            // Cached user info is captured in a local first, so the dialog still gets it even if
            // clearUserInfo runs before the response arrives.
            disposable.add(MeipaiShareInfoManager.requestShareInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG, "getShareInfo： cacheUserInfo = $basicUserInfo, shareInfo = $it")
                        showShareDialog(cachedUserInfo, it)
                    }, {
                        RxUtils.errorConsumer(TAG).accept(it)
                    })
            )
        }
    }

    /**
     * The user info is cached only when the share callback fires, so a dismissed or failed dialog
     * leaves the cache empty.
     */
    private fun showShareDialog(userInfo: MPBasicUserInfo, shareInfo: YYShareInfo) {
        view?.showShareDialog(shareInfo, YYShareCallback {
            basicUserInfo = userInfo
        })
    }

    /**
     * Gets the anchor uid, checks the shopping white list, and queries the current video only for
     * a listed anchor. A false result becomes an error, which goes to the error consumer, so the
     * cart is never shown for an unlisted anchor.
     */
    fun anchorInShoppingWhiteList() {
        disposable.add(
                ICoreManagerBase.getChannelLinkCore().currentAnchorUid.subscribeOn(Schedulers.io())
                        .flatMap { MLog.info(TAG, "anchorInShoppingWhiteList -> currentAnchorUid = $it")
                            MeiPaiShoppingListCore.anchorInShoppingList(it, true) }
                        .flatMap { inWhiteList ->
                            if (inWhiteList) MPVideoInfoMgr.queryCurrentVideoInfo()
                            else Single.error<MeiPaiVideoList.VideoInfo>(IllegalStateException("anchorInShoppingWhiteList -> anchor not in white list"))
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "anchorInShoppingWhiteList -> result mpUid = ${it.mpUid}, actId = ${it.actid}")
                            view?.showShoppingCart(it.actid, it.mpUid)
                        }, RxUtils.errorConsumer(TAG))
        )
    }

    fun clearUserInfo() {
        basicUserInfo = null
    }

    override fun onDestroy() {
        // Dismisses any open share UI for this activity before teardown.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.dismiss(view?.activity)
        super.onDestroy()
        MLog.info(TAG, "onDestroy")
        // Clearing the disposables stops pending responses from reaching the view after destroy.
        disposable.clear()
        onEventUnBind()
    }

    fun observeScenePacketWebDialog(owner: LifecycleOwner, observer: Observer<ScenePacketShowPopWebDialog>) {
        mShowScenePacketWebDialogLiveData.observe(owner, observer)
    }

    @BusEvent(sync = true)
    fun onShowWebDialog(event: ScenePacketShowPopWebDialog) {
        MLog.info(TAG, "onShowWebDialog=$event")
        // postValue can be called from any thread. If several posts arrive before the main thread
        // runs, only the last value is delivered.
        mShowScenePacketWebDialogLiveData.postValue(event)
    }

    @BusEvent
    fun onOpenGiftComponent(event: OpentGiftComponent){
        mOpenGiftComponentLiveData.postValue(event)
    }

    private var mMeiPaiInteractivePresenterSniperEventBinder: EventBinder<MeiPaiInteractivePresenter>? = null

    /**
     * The binder is created once and reused; its own flag makes later bindEvent calls do nothing.
     */
    override fun onEventBind() {
        if (mMeiPaiInteractivePresenterSniperEventBinder == null){
            mMeiPaiInteractivePresenterSniperEventBinder = `MeiPaiInteractivePresenter$$EventBinder`()
        }
        mMeiPaiInteractivePresenterSniperEventBinder?.bindEvent(this)

    }

    /**
     * Does nothing if onEventBind never ran, because the binder is still null.
     */
    override fun onEventUnBind() {
        mMeiPaiInteractivePresenterSniperEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "MeiPaiInteractivePresenter"
    }
}
