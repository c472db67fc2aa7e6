/*
 * One viewer row: kind, avatar, uid, contribution and guard type.
 */
package com.teldafen.mobile.meipai.program.entity

data class WatchPersonEntity(
    val type: TypeOfWatchList,
    val avatarUrl: String,
    val uid: Long,
    val contribution: Long,
    val guardType: String
)
