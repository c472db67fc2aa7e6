/*
 * Connects a GiftAnimationTopModule to the default RxBus. bindEvent stores the target and
 * subscribes one shared consumer, mProjectConsumer, to four event types. projectEventConsume then
 * sends each event, by type, to the matching handler on the target. The invoke flag controls both
 * sides: it lets binding happen only once, and events are ignored while it is false. Each
 * subscription is kept in mSniperDisposableList.
 */
package com.teldafen.mobile.meipai.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `GiftAnimationTopModule$$EventBinder` : EventProxy<GiftAnimationTopModule>() {

    @Suppress("RemoveExplicitTypeArguments")
    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are dropped. The type checks are separate ifs
        // rather than else-ifs, so an object of several listed types would reach every matching
        // handler.
        if (invoke.get()) {
            if (event is com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow) {(target as GiftAnimationTopModule).GestureGiftComboShow(event)
            }
            if (event is com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn) {(target as GiftAnimationTopModule).onMountCarAnim(event)
            }
            if (event is com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {(target as GiftAnimationTopModule).onJoinCurrentChannel(event)
            }
            if (event is com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {(target as GiftAnimationTopModule).onLeaveCurrentChannel(event) }
        }
    }

    override fun bindEvent(target: GiftAnimationTopModule) {
        // compareAndSet lets only the first call bind. A second bindEvent while already bound
        // keeps the earlier target and subscriptions and adds none.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // subscribe target methods
            mSniperDisposableList.add(
                    RxBus.getDefault().register<com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow>(com.teldafen.mobile.meipai.gift.event.GestureGiftComboShow::class.java, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register<com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn>(com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn::class.java, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register<com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs>(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register<com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs>(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }
}
