package com.teldafen.mobile.meipai.gift.animation.view.guard;

/** The pair a love guard animation shows: the guard (male side) and the anchor (female side). */
public class GuardUserInfo {
    private final String maleName;
    private final String maleAvatar;
    private final String femaleName;
    private final String femaleAvatar;

    public GuardUserInfo(String maleName, String maleAvatar, String femaleName, String femaleAvatar) {
        this.maleName = maleName;
        this.maleAvatar = maleAvatar;
        this.femaleName = femaleName;
        this.femaleAvatar = femaleAvatar;
    }

    public String getMaleName() {
        return maleName;
    }

    public String getMaleAvatar() {
        return maleAvatar;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public String getFemaleAvatar() {
        return femaleAvatar;
    }
}
