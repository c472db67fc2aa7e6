package com.teldafen.mobile.meipai.gift.down

/** How soon a resource task runs; a lower ordinal runs first. */
enum class DownloadPriority { HIGH, NORMAL, LOW }
