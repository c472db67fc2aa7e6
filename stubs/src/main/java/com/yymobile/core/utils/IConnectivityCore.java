// Stand-in for the host app's connectivity core: the network states its change events carry.
package com.yymobile.core.utils;

public interface IConnectivityCore {
    enum ConnectivityState {
        NetworkUnavailable, ConnectedViaWifi, ConnectedViaMobile
    }
}
