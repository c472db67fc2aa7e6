// Stand-in for the host app's protocol library: writes values little-endian; a string is its
// UTF-8 length as 16 bits, then its bytes.
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Pack bytes(long value, int count) {
        for (int i = 0; i < count; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
        return this;
    }

    public Pack push(Uint32 value) {
        return bytes(value.toInt(), 4);
    }

    public Pack push(Uint16 value) {
        return bytes(value.toInt(), 2);
    }

    public Pack push(int value) {
        return bytes(value, 4);
    }

    public Pack push(boolean value) {
        return bytes(value ? 1 : 0, 1);
    }

    public Pack push(String value) {
        byte[] utf8 = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        bytes(utf8.length, 2);
        out.write(utf8, 0, utf8.length);
        return this;
    }

    public Pack push(Marshallable value) {
        value.marshall(this);
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
