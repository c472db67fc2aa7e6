package com.teldafen.mobile.meipai.gift.core.config

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/**
 * A gift resource to make ready: its local file, the folder it unzips to, the URL it downloads from
 * ("" for a file already here), the message waiting for it and what to call when it is ready.
 */
class ResZipInfo(
    val filePath: String,
    val dest: String,
    val url: String,
    val giftMessage: GiftMessage?,
    val callback: (CallBackMessage) -> Unit
)
