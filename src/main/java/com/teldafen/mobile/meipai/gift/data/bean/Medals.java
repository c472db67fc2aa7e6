package com.teldafen.mobile.meipai.gift.data.bean;

/** The medals a user enters with; guard is the guard type (1 love guard, 2 noble guard, 0 none). */
public class Medals {
    private int guard;

    public int getGuard() {
        return guard;
    }

    public void setGuard(int guard) {
        this.guard = guard;
    }
}
