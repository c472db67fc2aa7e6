package com.teldafen.mobile.meipai.card.core.bean

import java.io.Serializable

/** A gift of the week or month card: its name, picture, how many, and its type (2: a mount). */
data class WeekCardGiftInfo(
    val name: String = "",
    val pic: String = "",
    val num: Int = 0,
    val type: Int = 0
) : Serializable
