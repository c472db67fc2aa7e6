/*
 * Shows short-lived tips on the anchor's screen and turns punishment notices into dialogs.
 * onCreate wires everything up: it attaches a PunishNotifyObserver to the punishNotify LiveData,
 * builds the mirror-change pipeline, and starts the network monitor. onDestroy stops the monitor
 * and clears the disposables. Changes to mirrorOpen on CameraViewModule are pushed through
 * mirrorChangeEmitter into an Rx pipeline. That pipeline writes the message into tv_tips and hides
 * it three seconds later, unless a newer tip has replaced it by then. When its callback fires, the
 * network monitor ends the live through MeiPaiAnchorLiveViewModule.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.startlivecore.AnchorNetworkMonitor
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yy.mobile.sniper.EmptyEventCompat
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class MeiPaiAnchorTipsComponent : Component<RxMvpPresenter<MeiPaiAnchorTipsComponent>, MeiPaiAnchorTipsComponent>(), EventCompat {

    companion object {
        private const val TAG = "MeiPaiAnchorTipsComponent"
        const val COVER_VIOLATION = "10000"
        const val TITLE_VIOLAtion = "10001"
        const val LIVE_VIOLATION = "10002"
        const val SPECIAL_VIOLATION = "10003"
    }

    private val eventCompat = EmptyEventCompat()
    private var rootView: View? = null
    /**
     * Set to false by the first mirrorOpen emission, so only later emissions produce a tip.
     */
    private var isFirstMirrorChange = true
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Captured when Flowable.create's source runs at subscription, which subscribeOn schedules on
     * the main thread. Until then it is null, and the safe call at the observer drops any mirror
     * change.
     */
    private var mirrorChangeEmitter: FlowableEmitter<String>? = null
    /**
     * The first lambda reads the component's current activity each time it is asked. The second
     * receives an activity and calls onLiveEnd on that activity's MeiPaiAnchorLiveViewModule.
     */
    private val networkMonitor = AnchorNetworkMonitor({ activity }) { activity ->
        ViewModelProviders.of(activity).get(MeiPaiAnchorLiveViewModule::class.java).onLiveEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLivePunishNotify()
        registerMirrorChange()
        networkMonitor.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_fragment_anchor_tips, container, false)
        return rootView
    }

    private fun registerMirrorChange() {
        // Sequence number of the most recently shown tip, shared by flatMap and the subscriber.
        // Example: tip A at 0s sets count=1 and tip B at 2s sets count=2. A's timer emits 1 at 3s,
        // which no longer equals count, so B stays visible until its own timer emits 2 at 5s and
        // hides it.
        var count = 0
        mCompositeDisposable.add(
                Flowable.create<String>({
                    mirrorChangeEmitter = it
                }, BackpressureStrategy.BUFFER)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            ++count
                            // Snapshot of this tip's number, carried through its own timer so it
                            // can be compared with count later.
                            val curCount = count
                            if (view!!.findViewById<TextView>(R.id.tv_tips).visibility != View.VISIBLE) {
                                view!!.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                            }
                            view!!.findViewById<TextView>(R.id.tv_tips).text = it
                            MLog.info(TAG, "mirrorchange,show, text:${it}, count:${count}")
                            // flatMap keeps every earlier timer running, so staleness is decided
                            // only by the count check. Flowable.timer emits on RxJava's
                            // computation scheduler, which is why observeOn switches back to the
                            // main thread before the view is touched.
                            return@flatMap Flowable.timer(3, TimeUnit.SECONDS).flatMap { Flowable.just(curCount) }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "mirrorchange,hide, curcount:${it}, count:${count}")
                            // only hide when no newer tip has been shown in the meantime
                            if (it != null && it == count) {
                                if (view!!.findViewById<TextView>(R.id.tv_tips).visibility != View.GONE) {
                                    view!!.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                                }
                            }
                        }, { })
        )

        // The observer is registered only when the context is a LifecycleOwner, and it is bound to
        // that owner's lifecycle.
        context?.let { owner ->
            if (owner is LifecycleOwner) {
                owner.getViewModule<LifecycleOwner, CameraViewModule>(CameraViewModule::class.java)?.apply {
                    mirrorOpen?.apply {
                        observe(owner, Observer {
                            // the first value is the initial state, not a change made by the anchor
                            if (isFirstMirrorChange) {
                                isFirstMirrorChange = false
                            } else {
                                // true selects the first fixed message; false or null selects the
                                // second.
                                mirrorChangeEmitter?.onNext(if (it == true) "观众和你看到的直播画面是一致的" else "观众和你看到的直播画面是左右相反的")
                            }
                        })
                    }
                }
            }
        }
    }

    private fun registerLivePunishNotify() {
        context?.let { owner ->
            if (owner is LifecycleOwner) {
                // Punishment notices arrive as (code, message) pairs and are handled entirely by
                // PunishNotifyObserver.
                owner.getViewModule<LifecycleOwner, MeiPaiAnchorLiveViewModule>(MeiPaiAnchorLiveViewModule::class.java)?.apply {
                    punishNotify?.apply {
                        observe(owner, PunishNotifyObserver(this@MeiPaiAnchorTipsComponent))
                    }
                }
            }
        }
    }

    /**
     * The monitor is stopped and the subscriptions are cleared before super.onDestroy, so no
     * pending timer hides the tip after teardown.
     */
    override fun onDestroy() {
        networkMonitor.stop()
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onEventBind() {
        eventCompat.onEventBind()
    }

    override fun onEventUnBind() {
        eventCompat.onEventUnBind()
    }
}
