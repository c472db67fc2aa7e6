/*
 * Shows the anchor's current live task and its progress in a small rolling row, and opens a task
 * detail dialog when the row is tapped. The presenter drives the row through the
 * ILiveTaskEntryComponent callbacks, and each callback updates the text and may start the roll
 * animation, a bubble or an upgrade animation. The presenter registers for broadcasts in onCreate
 * and queries task info on every start and again whenever the network comes back. Two fields link
 * the callbacks: the anchor level stored by onViewUpdate is later used by onLevelUp, and the
 * parent view captured on resume is the anchor for bubbles.
 */
package com.teldafen.mobile.meipai.task.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.teldafen.anchortask.dto.AnchorTaskInfo
import com.teldafen.anchortask.ui.ILiveTaskEntryComponent
import com.teldafen.anchortask.ui.LiveTaskBubbleComponent
import com.teldafen.anchortask.ui.LiveTaskExpAnimComponent
import com.teldafen.anchortask.ui.LiveTaskGuideComponent
import com.teldafen.anchortask.ui.LiveTaskUpgradeAnimComponent
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.task.presenter.MeiPaiLiveTaskEntryPresenter
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.template.container.MeiPaiComponentContainer
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

@DelegateBind(presenter = MeiPaiLiveTaskEntryPresenter::class)
class MeiPaiLiveTaskEntryComponent :
    Component<MeiPaiLiveTaskEntryPresenter, MeiPaiLiveTaskEntryComponent>(),
    ILiveTaskEntryComponent {
    /**
     * Captured in onResume from the inflated view's parent, so it stays null until the first
     * resume; the guide and finish bubbles use it as their anchor.
     */
    var parentView: View? = null
    /**
     * Last level read in onViewUpdate, or 0 when the anchor is absent; onLevelUp uses it as the
     * starting level, so a level-up that arrives before any update animates from 0.
     */
    private var anchorLevel: Int = 0

    companion object {
        private const val TAG = "MeiPaiLiveTaskEntryComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.registerBroadcasts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_task_entry_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.fl_task_entry).setOnClickListener {
            val fm = fragmentManager
            // The tag lookup stops repeated taps from stacking a second detail dialog on top of an
            // open one.
            if (fm?.findFragmentByTag("MeiPaiLiveTaskDetailComponent") == null) {
                MeiPaiLiveTaskDetailComponent().show(fragmentManager, "MeiPaiLiveTaskDetailComponent")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the row refreshes each time the fragment comes back to the
        // foreground.
        presenter.queryAnchorTaskInfo(true, false)
    }

    override fun onResume() {
        super.onResume()
        parentView = view?.parent as? View

        // The flag is cleared before the delayed check runs, so the guide is shown at most once
        // per install, even when the check below skips it.
        if (CommonPref.instance().getBoolean("first_show_task_guide", true)) {
            CommonPref.instance().putBoolean("first_show_task_guide", false)
            activity?.let {activity ->
                view?.postDelayed({
                    // In LianMai mode the guide is skipped, and because the flag is already
                    // cleared it is never shown later.
                    if (AudienceLiveViewModule.get(activity).curBehave.getValue() === LiveConfigType.LianMai) {
                        MLog.info(TAG, "current is not in normal template!")
                        return@postDelayed
                    }
                    // When the first activity fragment is a MeiPaiComponentContainer, the bubble
                    // is added through that container's child manager; otherwise it goes to the
                    // activity's manager.
                    val fm = if (activity.supportFragmentManager.fragments[0] is MeiPaiComponentContainer) {
                        activity.supportFragmentManager.fragments[0].childFragmentManager
                    } else {
                        activity.supportFragmentManager
                    }
                    LiveTaskBubbleComponent.showBubbleComponent(
                        LiveTaskGuideComponent::class.java,
                        fm,
                        R.id.mei_pai_live_extensible_component,
                        parentView,
                        getString(R.string.meipai_live_task_guide)
                    )
                }, 1000)
            }
        }
    }

    override fun onViewUpdate(info: AnchorTaskInfo, initial: Boolean, animate: Boolean) {
        MLog.info(TAG, "onViewUpdate, initial=$initial, animate=$animate")
        // Updates arriving while the fragment is hidden are dropped, including the stored anchor
        // level.
        if (isVisible) {
            requireView().findViewById<LinearLayout>(R.id.ll_rolling_container).visibility = View.VISIBLE
            anchorLevel = info.anchor?.anchorLevel ?: 0

            // Picks the first task with status 0 and searches gift tasks before live tasks; for
            // example, with gift statuses [1,0] and live statuses [0], the second gift task is
            // shown.
            val task = info.giftTaskList?.firstOrNull { it.status == 0 } ?: info.liveTaskList?.firstOrNull { it.status == 0 }
            if (task != null) {
                // With an empty delimiter set the split leaves the name whole, so element 0 is the
                // full name; a null name sets the text to null.
                requireView().findViewById<TextView>(R.id.tv_task_name).text = task.name?.split(*charArrayOf())?.getOrNull(0)
                requireView().findViewById<TextView>(R.id.tv_task_progress).text = task.progressText
            }

            // An initial update with no status-0 task shows the title tip and rolls it in, while
            // later updates roll only when animate is true; for example, initial=false with
            // animate=false only refreshes the text.
            if (initial && task == null) {
                MLog.info(TAG, "All task finished")
                requireView().findViewById<TextView>(R.id.tv_task_tips).text = context?.getString(R.string.meipai_live_task_title)
                rollUp()
            } else if (animate) {
                rollUp()
            }
        }
    }

    override fun onTaskFinished(content: String) {
        MLog.info(TAG, "onTaskFinished, content=$content")
        activity?.let {
            LiveTaskBubbleComponent.showBubbleComponent(
                LiveTaskExpAnimComponent::class.java,
                it.supportFragmentManager,
                R.id.meipai_anchor_task_anim_component,
                parentView,
                content
            )
        }
        // Queries again so the row moves on to the next open task after this one finishes.
        presenter.queryAnchorTaskInfo(false, false)
    }

    override fun onTaskCategoryFinished(content: String) {
        MLog.info(TAG, "onTaskCategoryFinished, content=$content")
        if (isVisible) {
            requireView().findViewById<TextView>(R.id.tv_task_tips).text = content
            rollUp()
            // The timer is bound to DESTROY, so a fragment destroyed within the 6000 ms never
            // re-queries; otherwise the row queries again with the second argument set to true.
            Single.timer(6000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Long>(FragmentEvent.DESTROY))
                .subscribe(
                    Consumer<Long> { presenter.queryAnchorTaskInfo(false, true) },
                    RxUtils.errorConsumer(TAG))
        }
    }

    override fun onAllTasksFinished(content: String) {
        MLog.info(TAG, "onAllTasksFinished, content=$content")
        if (isVisible) {
            requireView().findViewById<TextView>(R.id.tv_task_tips).text = content
            rollUp()
            Single.timer(6000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Long>(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Long> { requireView().findViewById<TextView>(R.id.tv_task_tips).text = context?.getString(R.string.meipai_live_task_title) },
                    RxUtils.errorConsumer(TAG)
                )
        }
    }

    override fun onTaskProgressUpdate(taskId: Int, taskName: String, progressText: String) {
        MLog.info(TAG, "onTaskProgressUpdate, taskId=$taskId, taskName=$taskName, progress=$progressText")
        if (isVisible) {
            // Same unsplit-name handling as in onViewUpdate; the text changes in place without
            // rolling.
            requireView().findViewById<TextView>(R.id.tv_task_name).text = taskName.split(*charArrayOf()).getOrNull(0)
            requireView().findViewById<TextView>(R.id.tv_task_progress).text = progressText
        }
    }

    override fun onLevelUp(level: Int) {
        MLog.info(TAG, "onLevelUp, current=$anchorLevel, new=$level")
        activity?.let { activity ->
            LiveTaskUpgradeAnimComponent.showUpgradeAnimation(
                activity.supportFragmentManager,
                R.id.meipai_anchor_task_anim_component,
                anchorLevel,
                level
            )
        }
    }

    /**
     * Both the tip and the task rows live in ll_rolling_container; each call plays one roll step
     * and then rotates the children so the next row is shown.
     */
    private fun rollUp() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.meipai_live_task_rolling)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                with(requireView().findViewById<LinearLayout>(R.id.ll_rolling_container)) {
                    // The reorder is posted so that it runs after the animation-end callback
                    // returns, not while that callback is still in progress.
                    post {
                        // Move the row that rolled out to the bottom so the next one stays in view
                        val first = getChildAt(0)
                        removeView(first)
                        addView(first)
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_rolling_container).startAnimation(anim)
    }

    @BusEvent(sync = true)
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        val previousState: ConnectivityState? = busEventArgs.previousState
        val currentState: ConnectivityState? = busEventArgs.currentState
        MLog.info(TAG, "onConnectivityChange previousState = $previousState, currentState = $currentState")
        // Only a change away from NetworkUnavailable counts, so Unavailable to Wifi re-queries,
        // but Wifi to Mobile or a null previous state does not.
        if (previousState === ConnectivityState.NetworkUnavailable && currentState !== ConnectivityState.NetworkUnavailable) {
            onNetworkAvailable()
        }
    }

    private fun onNetworkAvailable() {
        // Uses the same arguments as the post-finish refresh, so the row catches up on progress
        // missed while the network was down.
        presenter.queryAnchorTaskInfo(false, false)
    }
}
