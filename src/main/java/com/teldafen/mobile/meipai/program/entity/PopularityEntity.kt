package com.teldafen.mobile.meipai.program.entity

/**
 * The anchor's popularity and how many times the live has been watched.
 */
data class PopularityEntity(val popularity: Int, val times: Int)
