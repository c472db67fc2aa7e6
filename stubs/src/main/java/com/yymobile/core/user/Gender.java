// Stand-in for the host app's gender: its number on the wire (0 female, 1 male).
package com.yymobile.core.user;

public enum Gender {
    Female(0), Male(1);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
