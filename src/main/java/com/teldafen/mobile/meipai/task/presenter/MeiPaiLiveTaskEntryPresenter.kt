/*
 * Adapts the shared LiveTaskEntryPresenter: it listens to task broadcasts received through
 * IEntCore and queries task info through ILiveTaskCore. Broadcasts are routed by their type field
 * to the matching view callback. Queries hand the result to the view together with the caller's
 * initial and animate flags. Both streams switch to the main thread before touching the view.
 */
package com.teldafen.mobile.meipai.task.presenter

import com.teldafen.anchortask.core.ILiveTaskCore
import com.teldafen.anchortask.presenter.LiveTaskEntryPresenter
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.util.RxUtils
import com.yymobile.core.CoreFactory
import com.yymobile.core.ent.IEntCore
import io.reactivex.android.schedulers.AndroidSchedulers

class MeiPaiLiveTaskEntryPresenter : LiveTaskEntryPresenter<MeiPaiLiveTaskEntryComponent>() {

    companion object {
        private const val TAG = "MeiPaiLiveTaskEntryPresenter"
    }

    override fun registerBroadcasts() {
        (CoreFactory.getCore(IEntCore::class.java) as IEntCore).registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
            .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ taskBroadcast ->
                when (taskBroadcast.type) {
                    // 单个任务完成广播
                    1 -> {
                        view?.onTaskFinished(taskBroadcast.content)
                    }
                    // 单个类型任务完成广播
                    2 -> {
                        view?.onTaskCategoryFinished(taskBroadcast.content)
                    }
                    // 全部任务完成广播
                    3 -> {
                        view?.onAllTasksFinished(taskBroadcast.content)
                    }
                    // 任务进度更新广播
                    4 -> {
                        view?.onTaskProgressUpdate(
                            taskBroadcast.taskId,
                            taskBroadcast.taskName,
                            taskBroadcast.progressText
                        )
                    }
                    // 主播升级广播
                    5 -> {
                        view?.onLevelUp(taskBroadcast.level)
                    }
                }
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Failures go only to RxUtils.errorConsumer with this TAG, so the view keeps its current
     * state; initial and animate are passed through unchanged to onViewUpdate.
     */
    override fun queryAnchorTaskInfo(initial: Boolean, animate: Boolean) {
        (CoreFactory.getCore(ILiveTaskCore::class.java) as ILiveTaskCore).queryAnchorTaskInfo()
            .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ anchorTaskInfo ->
                view?.onViewUpdate(anchorTaskInfo, initial, animate)
            }, RxUtils.errorConsumer(TAG))
    }
}
