package com.teldafen.mobile.meipai.config.data

/**
 * One entry of the extensible vacancies: which vacancy it goes to (position 1 left top, 2 right
 * top, 3 right bottom), who sees it (showTarget 3 everyone, 2 anchor, 4 audience, 1 subscribers of
 * the anchor), which fragment shows it (showType, 0 or unknown for the default image entry), its
 * priority in the vacancy, and for the default entry its image and where a tap goes (schema, else
 * action). Compared by value: adding or removing an entry matches equal configs.
 */
data class MPExtensibleComponentConfig(
    val businessCode: Int,
    val instanceName: String,
    val image: String? = null,
    val position: Int = 0,
    val showTarget: Int = 0,
    val showType: Int = 0,
    val priority: Int = 0,
    val schema: String? = null,
    val action: String? = null,
    val y: Int = 0
)
