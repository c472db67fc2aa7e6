// Stand-in for the host's start-live plug-in: watches the network while the anchor is live; when
// it stays unavailable for LOST_MILLIS, the live is ended through onLost with the Activity.
package com.yy.mobile.pluginstartlive.startlivecore

import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState
import io.reactivex.disposables.Disposable

class AnchorNetworkMonitor(
    private val activity: () -> FragmentActivity?,
    private val onLost: (FragmentActivity) -> Unit
) {
    companion object {
        const val LOST_MILLIS = 30_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val endLive = Runnable { activity()?.let(onLost) }
    private var disposable: Disposable? = null

    fun start() {
        disposable?.dispose()
        disposable = RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java)
            .subscribe {
                handler.removeCallbacks(endLive)
                if (it.currentState == ConnectivityState.NetworkUnavailable) handler.postDelayed(endLive, LOST_MILLIS)
            }
    }

    fun stop() {
        disposable?.dispose()
        handler.removeCallbacks(endLive)
    }
}
