/*
 * Routes three RxBus event types to a VehicleEventHandle. bindEvent stores the target and
 * subscribes mProjectConsumer once per type. projectEventConsume calls joinChannel, leaveChannel
 * or guardType according to the event's class.
 */
package com.teldafen.mobile.meipai.vehicle;

import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class VehicleEventHandle$$EventBinder extends EventProxy<VehicleEventHandle> {
    public VehicleEventHandle$$EventBinder() {
    }

    public void projectEventConsume(Object event) {
        // Until bindEvent has set the invoke flag, events are dropped. A null event matches no
        // instanceof check and does nothing.
        if(invoke.get()){
            // These are separate ifs, not else-if, so an event that is an instance of several
            // listed types would reach every matching handler.
            if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                ((VehicleEventHandle)target).joinChannel((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event );
            }
            if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                ((VehicleEventHandle)target).leaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event );
            }
            if(event instanceof MPMyGuardTypeEvent){
                ((VehicleEventHandle)target).guardType((MPMyGuardTypeEvent) event );
            }
        }
    }

    @Override
    public void bindEvent(VehicleEventHandle target){
        // A second bindEvent while already bound neither subscribes again nor replaces target.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MPMyGuardTypeEvent.class,true).subscribe(mProjectConsumer));
        }
    }

}
