package com.teldafen.mobile.meipai.gift.event

import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol

/** The barrage state the gift server answered: whether, and with which types, the user may send. */
data class EventBarrageType(val rsp: MPGiftProtocol.PMeiPaiBulletScreenStatusRsp)
