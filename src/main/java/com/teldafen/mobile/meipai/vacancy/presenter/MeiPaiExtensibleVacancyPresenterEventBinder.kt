/*
 * Routes bus events to the presenter's @BusEvent handlers. bindEvent does its work only when
 * invoke is false: it stores the target, then subscribes mProjectConsumer to each of six event
 * types on RxBus and keeps those subscriptions in mSniperDisposableList. From then on,
 * projectEventConsume checks each event's type and calls the matching presenter method, but only
 * while invoke is set.
 */
package com.teldafen.mobile.meipai.vacancy.presenter

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.partycard.event.PartyEntryChangeEvent
import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `MeiPaiExtensibleVacancyPresenter$$EventBinder` : EventProxy<MeiPaiExtensibleVacancyPresenter>() {

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped rather than queued.
        if (invoke.get()) {
            // These are separate if checks rather than else-if, so an object of several of these
            // types reaches each matching handler; an event of none of them is ignored.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is ChangeToMeiPaiPkTemplateArgs) {
                target.onPkEventChange(event)
            }
            if (event is HourlistSwitchEvent) {
                target.onHourEntraceEventChange(event)
            }
            if (event is FirstChargeStatusRspEvent) {
                target.onFirstChargeReceive(event)
            }
            if (event is PartyEntryChangeEvent) {
                target.onPartyEntryChange(event)
            }
            if (event is PartyCountDownChangeEvent) {
                target.onPartyCountDownChange(event)
            }
        }
    }

    override fun bindEvent(objTarget: MeiPaiExtensibleVacancyPresenter) {
        // compareAndSet turns repeated bindEvent calls into no-ops while bound, so one binder
        // never subscribes to the same bus type twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = objTarget
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ChangeToMeiPaiPkTemplateArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HourlistSwitchEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(FirstChargeStatusRspEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PartyEntryChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PartyCountDownChangeEvent::class.java, true).subscribe(mProjectConsumer))

        }
    }
}
