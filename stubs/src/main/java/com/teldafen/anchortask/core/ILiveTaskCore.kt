// Stand-in for the anchor-task library: the anchor's tasks; a plug-in registers its core with Darts.
package com.teldafen.anchortask.core

import com.teldafen.anchortask.dto.AnchorTaskInfo
import io.reactivex.Single

interface ILiveTaskCore {
    fun queryAnchorTaskInfo(): Single<AnchorTaskInfo>
}
