package com.teldafen.mobile.meipai.pk.event

/** The room switches to the PK layout (isOpenPk) or back. */
data class ChangeToMeiPaiPkTemplateArgs(val isOpenPk: Boolean)
