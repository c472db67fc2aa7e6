// Stand-in for the host app's ent protocol: the base of the plug-in's packed (non-protobuf) messages.
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntProtocolAdapter implements IEntProtocol {
    private final Uint32 maxType;
    private final Uint32 minType;

    public EntProtocolAdapter(Uint32 maxType, Uint32 minType) {
        this.maxType = maxType;
        this.minType = minType;
    }

    @Override
    public Uint32 getMaxType() {
        return maxType;
    }

    @Override
    public Uint32 getMinType() {
        return minType;
    }

    @Override
    public void toString(ByteString bs) {
        bs.setBytes(new byte[0]);
    }
}
