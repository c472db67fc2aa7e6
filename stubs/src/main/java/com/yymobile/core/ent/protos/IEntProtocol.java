// Stand-in for the host app's ent protocol: a message named by its max and min type that writes
// its body into a ByteString (the class's unString(ByteString), where it has one, reads it back).
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    void toString(ByteString bs);
}
