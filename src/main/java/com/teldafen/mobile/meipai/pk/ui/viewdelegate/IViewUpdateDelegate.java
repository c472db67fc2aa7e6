package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

/**
 * One part of the PK view, told by ViewUpdateDelegateMgr when the component starts, when the PK
 * state changes, when the PK closes and when the component ends.
 */
public interface IViewUpdateDelegate {
    void onInit();

    /** The PK state changed: read it from the core. */
    void onUpdate();

    void onStateChanged(int lastState, int curState);

    void onDestroy();

    void onClosePk();
}
