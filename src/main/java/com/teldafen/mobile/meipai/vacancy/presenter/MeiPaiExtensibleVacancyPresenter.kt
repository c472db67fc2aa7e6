/*
 * Decides which extensible entrance components fill three on-screen vacancy slots, and keeps the
 * slot layout in step with PK mode. On create, the presenter binds bus events and subscribes to
 * configModule.getConfig() combined with whether the user follows the current anchor. Once in a
 * channel, it queries each entrance's status and calls addConfig or removeConfig on configModule
 * for each result. Each emitted list is filtered by showTarget, grouped by position, sorted by
 * priority and handed to ui.fillVacancy, and cacheConfig skips positions whose list is unchanged.
 * Bus events for hourlist, first charge and party cards later edit the same config set, and
 * onDestroy releases the binder, module, subscriptions and cache.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

import android.util.SparseArray

import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore
import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.teldafen.mobile.meipai.entrance.scenepacket.ScenePacketEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.WeeklistEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore
import com.teldafen.mobile.meipai.partycard.core.IMPPartyCardCore
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyEntryChangeEvent
import com.teldafen.mobile.meipai.partycard.ui.PartyCountDownComponent
import com.teldafen.mobile.meipai.partycard.ui.StartPartyComponent
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.popularity.CallManager
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.vacancy.model.MPExtensibleVacancyConfigModule
import com.teldafen.mobile.meipai.vacancy.ui.MPExtensibleVacancyUi
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class MeiPaiExtensibleVacancyPresenter(
        private val ui: MPExtensibleVacancyUi,
        private val isAudience: Boolean
) : MPExtensibleVacancyPresenter, EventCompat {
    companion object {
        private const val TAG = "MeiPaiExtensibleVacancy"
    }

    /**
     * Holds the config pipeline and scene-packet subscriptions; it is cleared in onDestroy so that
     * none of them reaches the ui afterwards.
     */
    private val disposable = CompositeDisposable()
    private val configModule = MPExtensibleVacancyConfigModule()
    /**
     * Created on the first onEventBind and reused after that, so binding again after an unbind
     * does not allocate a new binder.
     */
    private var mMeiPaiExtensibleVacancyPresenterSniperEventBinder: EventBinder<MeiPaiExtensibleVacancyPresenter>? = null
    /**
     * Last sorted list sent to ui.fillVacancy for each position (1, 2, 3), used to skip redraws
     * when an emission leaves a position unchanged.
     */
    private val cacheConfig = SparseArray<List<MPExtensibleComponentConfig>>()

    override fun onEventBind() {
        if (mMeiPaiExtensibleVacancyPresenterSniperEventBinder == null) {
            mMeiPaiExtensibleVacancyPresenterSniperEventBinder = `MeiPaiExtensibleVacancyPresenter$$EventBinder`()
        }
        mMeiPaiExtensibleVacancyPresenterSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mMeiPaiExtensibleVacancyPresenterSniperEventBinder?.unBindEvent()
    }

    /**
     * Order matters here: the event binder and the config subscription are set up before the
     * in-channel check, so configs changed by onJoinChannelSuccess already have a subscriber. The
     * direct call covers a join that happened before this presenter existed, whose bus event it
     * could not have received.
     */
    override fun onCreate() {
        onEventBind()
        readConfigToShowExtensibleComponent()
        adjustVacancyLayoutIfNeeded()
        val core = ICoreManagerBase.getChannelLinkCore()
        if (core.getChannelState() == ChannelState.In_Channel) onJoinChannelSuccess()
    }

    override fun onDestroy() {
        onEventUnBind()
        configModule.onCleared()
        disposable.clear()
        cacheConfig.clear()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    private fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuccess")
        // Resets the config set to empty before requesting, so entrances from an earlier channel
        // do not carry over while the new results arrive.
        configModule.setConfig(emptyList())
        configModule.requestConfig()
        queryEntryStatus()
    }

    /**
     * Fires independent status queries whose callbacks each add or remove only their own entrance
     * config, so the order in which they complete does not matter. Hourlist and weeklist are
     * queried for the channel owner uid, and first charge for the logged-in uid.
     */
    private fun queryEntryStatus() {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        val ownerUid = channelCore.getChannelOwUid()
        val currUid = LoginUtil.getUid()

        CoreFactory.getCore(IMPFirstChargeCore::class.java).onFirstChargeStatusReq(currUid, mutableMapOf<String, String>()) {
            // Shown only when both the response code and the status are 0; any other pair removes
            // it.
            if (it.code == 0 && it.status == 0) {
                configModule.addConfig(FirstChargeEntranceComponent.extensibleConfig)
            } else {
                configModule.removeConfig(FirstChargeEntranceComponent.extensibleConfig)
            }
        }

        CoreFactory.getCore(IMPHourlistCore::class.java).queryHourListStatus(ownerUid, 0, VersionUtil.getLocalName(ui.getActivity())) {
            if (it.show == 1) {
                configModule.addConfig(HourlistEntranceComponent.extensibleConfig)
            } else {
                configModule.removeConfig(HourlistEntranceComponent.extensibleConfig)
            }

        }
        CoreFactory.getCore(IMPWeeklistCore::class.java).queryWeeklistStatusReq(ownerUid, VersionUtil.getLocalName(ui.getActivity())) {
            if (it.switchs == 1) {
                configModule.addConfig(WeeklistEntranceComponent.extensibleConfig)
            } else {
                configModule.removeConfig(WeeklistEntranceComponent.extensibleConfig)
            }
            // After updating the config, reposts the weeklist response on RxBus for other
            // listeners.
            RxBus.getDefault().post(it)
        }

        // Scene-packet visibility arrives as an Observable. Results are handled on the main
        // thread, and errors are only logged by QueryEntryStatusErrorConsumer, which leaves the
        // config as it was.
        disposable.add(CoreFactory.getCore(IMeiPaiUnionScenePacketCore::class.java)
                .showEntrance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.debug(TAG, "showEntrance =$it ")
                    if (it) {
                        configModule.addConfig(ScenePacketEntranceComponent.extensibleConfig)
                    } else {
                        configModule.removeConfig(ScenePacketEntranceComponent.extensibleConfig)
                    }
                }, QueryEntryStatusErrorConsumer))

        // The call entrance is added on every join without any status query.
        configModule.addConfig(CallManager.extensibleConfig)
        // The party query's result is not handled in this method; in this class, party configs
        // change only through the PartyEntryChangeEvent and PartyCountDownChangeEvent handlers.
        CoreFactory.getCore(IMPPartyCardCore::class.java).queryParty(isAudience)

    }


    @Suppress("CheckResult")
    private fun readConfigToShowExtensibleComponent() {
        // Combiner for combineLatest: drops each config whose showTarget the current role and
        // follow status do not allow.
        val filterShowTarget = BiFunction<List<MPExtensibleComponentConfig>, Boolean, List<MPExtensibleComponentConfig>> { extensibleComponentConfigList, isSubscribeAnchor ->
            extensibleComponentConfigList.filter { canShow(it.showTarget, isSubscribeAnchor) }
        }

        // combineLatest emits only after both sources have emitted once, then again whenever
        // either one emits; for example, a new config list is paired with the last known follow
        // status.
        disposable.add(Observable.combineLatest(
                configModule.getConfig(),
                isSubscribeAnchor(),
                filterShowTarget
        )
                .map { configs -> configs.groupBy { it.position } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mapPosToConfigList: Map<Int, List<MPExtensibleComponentConfig>> ->
                    // 1: left top, 2: right top, 3: right bottom
                    val emptyPosition = mutableSetOf(1, 2, 3)
                    // Each emission starts with all three positions marked empty. Positions
                    // present in the map are removed from that set, so whatever is left gets
                    // cleared below.
                    for ((pos, configList) in mapPosToConfigList) {
                        // A position outside 1..3 is logged and its configs are dropped; it never
                        // reaches the ui or the cache.
                        if (!emptyPosition.remove(pos)) {
                            MLog.error(TAG, "Not a valid position: $pos")
                            continue
                        }

                        val oldConfig = cacheConfig.get(pos)
                        // Highest priority first; sortedByDescending is stable, so configs with
                        // equal priority keep their order from the filtered list.
                        val newConfig = configList.sortedByDescending { it.priority }
                        // List != compares elements with their equals, so a redraw happens only
                        // when the contents or their order change.
                        if (oldConfig == null || oldConfig != newConfig) {

                            MLog.info(TAG, "extensibleConfig($pos): $newConfig")
                            // The display interval comes from getInterval for this position; for
                            // example, it is 10000 ms when the configured time is not positive.
                            ui.fillVacancy(pos, newConfig, getInterval(pos, configModule))
                            cacheConfig.put(pos, newConfig)
                        }
                    }

                    // Empty positions get an empty list and a 0 interval on every emission,
                    // without consulting cacheConfig.
                    for (pos in emptyPosition) {
                        MLog.info(TAG, "extensibleConfig($pos): []")
                        ui.fillVacancy(pos, emptyList(), 0L)
                        cacheConfig.put(pos, emptyList())
                    }
                }, RxUtils.errorConsumer(TAG)))
    }

    // showTarget 3: everyone, 2: anchor only, 4: audience only, 1: subscribers of the anchor
    private fun canShow(showTarget: Int, isSubscribe: Boolean): Boolean {
        // && binds tighter than ||, so each showTarget value is checked against its own condition.
        // For example, showTarget 2 with isAudience false gives true, and any value outside 1..4
        // gives false.
        return showTarget == 3 || showTarget == 2 && !isAudience || showTarget == 4 && isAudience
                || showTarget == 1 && isSubscribe
    }

    private fun isSubscribeAnchor(): Observable<Boolean> {
        val anchor = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        // With no anchor on the top mic (id 0 or less), the follow status is false and no request
        // is made.
        return if (anchor <= 0) Observable.just(false)
        else MeipaiSubscribeCore.requestFollowStatus(anchor).toObservable()
    }

    /**
     * Picks the position's configured show time, with positions other than 1 and 2 using the
     * right-bottom time, and multiplies it by 1000. Non-positive times fall back to 10:
     * leftTopShowTime 5 gives 5000, and 0 gives 10000.
     */
    private fun getInterval(pos: Int, vm: MPExtensibleVacancyConfigModule): Long {
        val config = vm.timeConfig
        return (when (pos) {
            1 -> config.leftTopShowTime
            2 -> config.rightTopShowTime
            else -> config.rightBottomShowTime
        }.takeIf { it > 0 } ?: 10) * 1000L
    }

    /**
     * Sets the layout from the PK core's current state; onPkEventChange applies the same choice
     * when later events arrive.
     */
    override fun adjustVacancyLayoutIfNeeded() {
        val isInPk = (CoreFactory.getCore(IMeiPaiPkCore::class.java) as IMeiPaiPkCore).isInMeiPaiPkTemplate()
        MLog.info(TAG, "adjustVacancyLayoutIfNeeded: isInPk:$isInPk")
        if (isInPk) {
            ui.changeVacancyLayoutToLianMai()
        } else {
            ui.changeVacancyLayoutToNormal()
        }
    }

    @BusEvent(mainThread = true)
    fun onPkEventChange(event: ChangeToMeiPaiPkTemplateArgs) {
        val isOpenPk = event.isOpenPk
        MLog.info(TAG, "onPkEventChange openPk:$isOpenPk")
        if (isOpenPk) {
            ui.changeVacancyLayoutToLianMai()
        } else {
            ui.changeVacancyLayoutToNormal()
        }
    }

    @BusEvent(mainThread = true)
    fun onHourEntraceEventChange(event: HourlistSwitchEvent) {
        MLog.info(TAG, "onHourEntraceEventChange $event")

        // Same add/remove rule as the initial hourlist query in queryEntryStatus.
        if (event.show == 1) {
            configModule.addConfig(HourlistEntranceComponent.extensibleConfig)
        } else {
            configModule.removeConfig(HourlistEntranceComponent.extensibleConfig)
        }

    }

    @BusEvent
    fun onFirstChargeReceive(event: FirstChargeStatusRspEvent) {
        // This handler can only remove the first-charge entrance; a zero code leaves the config
        // untouched.
        if (event.code != 0) {
            MLog.info(TAG, "onFirstChargeReceive removeConfig")
            configModule.removeConfig(FirstChargeEntranceComponent.extensibleConfig)
        }
    }

    @BusEvent(mainThread = true)
    fun onPartyEntryChange(event: PartyEntryChangeEvent) {
        MLog.info(TAG, "onPartyEntryChange $event")
        if (event.show) {
            configModule.addConfig(StartPartyComponent.extensibleConfig)
        } else {
            configModule.removeConfig(StartPartyComponent.extensibleConfig)
        }
    }

    @BusEvent(mainThread = true)
    fun onPartyCountDownChange(event: PartyCountDownChangeEvent) {
        MLog.info(TAG, "onPartyCountDownChange " + event.show)
        if (event.show) {
            configModule.addConfig(PartyCountDownComponent.extensibleConfig)
        } else {
            configModule.removeConfig(PartyCountDownComponent.extensibleConfig)
        }
    }

}
