// Stand-in for the host app's bus events: an ent message that came in from the server.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public class IEntClient_onReceive_EventArgs {
    private final IEntProtocol protocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        this.protocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
