// Stand-in for the host app's live-room state store: actions change the state at once, and the
// listeners of an action's type are told the new state on the main thread (those still subscribed
// by then).
package com.yy.datacenter

import android.os.Handler
import android.os.Looper
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.CopyOnWriteArrayList

object LiveRoomDataCenter {
    @Volatile
    var state = LiveRoomDataState()
        private set

    private val listeners = CopyOnWriteArrayList<StateChangedListener2<LiveRoomDataState>>()
    private val main = Handler(Looper.getMainLooper())

    fun dispatch(action: Any) {
        if (action is LiveRoomDataState_InteractiveExpandVisibleAction) {
            state = state.copy(isInteractiveExpandVisible = action.visible)
        }
        val args = StateChangedEventArgs(state, action)
        listeners.filter { l -> l.getInterestedActionTypes().any { it.isInstance(action) } }.forEach { listener ->
            main.post { if (listener in listeners) listener.onStateChanged(args) }
        }
    }

    fun subscribe(listener: StateChangedListener2<LiveRoomDataState>): Disposable {
        listeners.add(listener)
        return Disposables.fromAction { listeners.remove(listener) }
    }
}
