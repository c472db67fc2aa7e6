package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean

/** A gift as the gift core hands it out: the gift bean the panel shows. */
typealias IMPGiftInfo = GiftMaterialBean
