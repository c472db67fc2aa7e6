package com.teldafen.mobile.meipai.pk.core;

import com.yymobile.core.IBaseCore;

/** The PK between two anchors. */
public interface IMeiPaiPkCore extends IBaseCore {
    /** Whether the room is laid out for a PK now. */
    boolean isInMeiPaiPkTemplate();
}
