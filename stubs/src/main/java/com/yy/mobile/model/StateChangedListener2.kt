// Stand-in for the host app's state store listener: told of the state after each action of the
// types it names.
package com.yy.mobile.model

abstract class StateChangedListener2<S> {
    abstract fun getInterestedActionTypes(): List<Class<*>>

    abstract fun onStateChanged(eventArgs: StateChangedEventArgs<S>)
}
