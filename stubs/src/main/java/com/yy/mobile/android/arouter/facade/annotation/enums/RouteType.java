// Stand-in for the host app's ARouter: the kind of a route's target.
package com.yy.mobile.android.arouter.facade.annotation.enums;

public enum RouteType {
    ACTIVITY, PROVIDER, FRAGMENT, UNKNOWN
}
