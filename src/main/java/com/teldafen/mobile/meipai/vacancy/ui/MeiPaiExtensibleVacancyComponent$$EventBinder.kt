/*
 * Forwards four RxBus event types to the matching @BusEvent handlers of a
 * MeiPaiExtensibleVacancyComponent. bindEvent subscribes each type and feeds every event into the
 * shared mProjectConsumer, which ends in projectEventConsume. That method checks the event's type
 * and calls the one handler that matches. The component creates this binder in onViewCreated,
 * binds it there and calls unBindEvent in onDestroyView.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.unionvehicle.VehicleEvent

class `MeiPaiExtensibleVacancyComponent$$EventBinder` :
    EventProxy<MeiPaiExtensibleVacancyComponent>() {

    override fun projectEventConsume(event: Any?) {
        // Dispatch happens only while invoke is true, which bindEvent sets when it binds a target.
        if (invoke.get()) {
            if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onleaveCurrentChannel(event)
            }
            if (event is VehicleEvent) {
                target.onVehicleEvent(event)
            }
            if (event is PartyTipsEvent) {
                target.onPartyTipsEvent(event)
            }
        }
    }

    override fun bindEvent(target: MeiPaiExtensibleVacancyComponent) {
        // compareAndSet makes a repeated bindEvent call while bound do nothing, so subscriptions
        // are not duplicated and the first target is kept.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                        true,
                        true
                    ).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(VehicleEvent::class.java, true, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(PartyTipsEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }
}
