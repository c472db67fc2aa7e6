package com.teldafen.mobile.meipai.liveover.entity

/**
 * A live's results as the end page shows them: seconds it ran, popularity, diamonds earned and new
 * followers, of the anchor anchorUid.
 */
data class LiveOverEntity(
    val anchorUid: Long,
    val duration: Long,
    val popularity: Int,
    val diamondNum: Long,
    val newAttention: Int
)
