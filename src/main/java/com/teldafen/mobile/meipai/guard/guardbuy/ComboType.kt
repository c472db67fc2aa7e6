/*
 * Lists the two guard packages: NORMAL has ordinal 0 and EXALTED has 1.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

/** 守护套餐：普通守护或尊贵守护 */
enum class ComboType {
    NORMAL,
    EXALTED
}
