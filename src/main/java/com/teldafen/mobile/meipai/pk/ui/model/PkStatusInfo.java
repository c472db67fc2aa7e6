package com.teldafen.mobile.meipai.pk.ui.model;

/** The room's PK state; type 0 is no PK. */
public class PkStatusInfo {
    public int type;
}
