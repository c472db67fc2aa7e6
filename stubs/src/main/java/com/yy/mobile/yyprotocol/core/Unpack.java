// Stand-in for the host app's protocol library: reads what Pack writes, in the same order.
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class Unpack {
    private final ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public Uint16 popUint16() {
        return new Uint16(buffer.getShort());
    }

    public int popInt() {
        return buffer.getInt();
    }

    public boolean popBoolean() {
        return buffer.get() != 0;
    }

    public String popString() {
        byte[] utf8 = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
