// Stand-in for the host app's protocol library: an unsigned 16-bit value.
package com.yy.mobile.yyprotocol.core;

public class Uint16 extends Number {
    private final int value;

    public Uint16(int value) {
        this.value = value & 0xFFFF;
    }

    public int toInt() {
        return value;
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && ((Uint16) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
