// Stand-in for the host app's ent protocol: a protobuf nano message that the ent transport carries,
// named on the wire by its max and min type.
package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntMessageNano extends MessageNano implements IEntProtocol {
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(0);
    }

    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(0);
    }

    @Override
    public void toString(ByteString bs) {
        bs.setBytes(MessageNano.toByteArray(this));
    }
}
