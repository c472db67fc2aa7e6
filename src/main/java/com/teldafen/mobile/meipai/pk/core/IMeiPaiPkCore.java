package com.teldafen.mobile.meipai.pk.core;

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;

/** The PK core: the room's PK state. */
public interface IMeiPaiPkCore {
    PkStatusInfo getPkStatusInfo();
}
