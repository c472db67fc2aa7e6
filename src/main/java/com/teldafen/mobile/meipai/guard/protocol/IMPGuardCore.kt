package com.teldafen.mobile.meipai.guard.protocol

import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo

/** The guard core: the signed-in user's guard of the anchor. */
interface IMPGuardCore {
    /** The user's guard of the current anchor as last answered, or null before any answer. */
    fun getMyGuardInfo(): MPMyGuardInfo?

    /** True while a query of the user's guard is on its way. */
    fun queryUserGuardInfoState(): Boolean

    /** Asks for the user's guard of the anchor; the answer is posted as MPMyGuardTypeEvent. */
    fun queryUserGuardInfo(anchorId: Long)
}
