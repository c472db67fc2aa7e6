/*
 * Row kinds whose ordinals serve as the watch list's view types.
 */
package com.teldafen.mobile.meipai.program.entity

/** 观众列表的行：开头的观看人次，其后每位观众 */
enum class TypeOfWatchList {
    TIMES,
    NORMAL
}
