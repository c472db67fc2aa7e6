// Stand-in for the host app's state store events: the store's state after an action changed it.
package com.yy.mobile.model

class StateChangedEventArgs<S>(val state: S, val action: Any)
