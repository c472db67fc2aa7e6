// Stand-in for the host app's SpdtVersion: the SPDT interface for the app's version as the
// protocol and the feedback page report it.
package com.yymobile.core.ent.protos;

import android.content.Context;

public interface SpdtVersion {
    String getVersion();

    String feedbackVersionName(Context context);
}
