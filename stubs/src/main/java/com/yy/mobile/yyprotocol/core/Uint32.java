// Stand-in for the host app's protocol library: an unsigned 32-bit value.
package com.yy.mobile.yyprotocol.core;

public class Uint32 extends Number implements Comparable<Uint32> {
    private final int value;

    public Uint32(int value) {
        this.value = value;
    }

    public Uint32(long value) {
        this.value = (int) value;
    }

    public Uint32(String value) {
        this.value = (int) Long.parseLong(value);
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    public int toInt() {
        return value;
    }

    public long toLong() {
        return value & 0xFFFFFFFFL;
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return toLong();
    }

    @Override
    public float floatValue() {
        return toLong();
    }

    @Override
    public double doubleValue() {
        return toLong();
    }

    @Override
    public int compareTo(Uint32 other) {
        return Long.compare(toLong(), other.toLong());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(toLong());
    }
}
