// Stand-in for the host app's mobile live core: the kind of live the signed-in user is in.
package com.yymobile.core.mobilelive;

public enum MobileLiveType {
    NOT_LIVING, LIVING
}
