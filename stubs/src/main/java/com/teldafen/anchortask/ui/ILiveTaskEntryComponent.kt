// Stand-in for the anchor-task library: what the task entry shows.
package com.teldafen.anchortask.ui

import com.teldafen.anchortask.dto.AnchorTaskInfo
import com.yy.mobile.mvp.MvpView

interface ILiveTaskEntryComponent : MvpView {
    fun onViewUpdate(info: AnchorTaskInfo, initial: Boolean, animate: Boolean)

    fun onTaskFinished(content: String)

    fun onTaskCategoryFinished(content: String)

    fun onAllTasksFinished(content: String)

    fun onTaskProgressUpdate(taskId: Int, taskName: String, progressText: String)

    fun onLevelUp(level: Int)
}
