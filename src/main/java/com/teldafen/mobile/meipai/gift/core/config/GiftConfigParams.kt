package com.teldafen.mobile.meipai.gift.core.config

import com.yymobile.core.gift.config.bean.GiftConfigBean

/** The parsed gift config: every gift by its id. */
class GiftConfigParams(val mAllGiftConfig: Map<Int, GiftConfigBean>?)
