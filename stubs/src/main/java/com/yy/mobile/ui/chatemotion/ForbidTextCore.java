// Stand-in for the host app's text-ban callbacks: the host tells the plug-in's core when a user of
// a channel is banned from (or allowed) typing, and when the whole channel is.
package com.yy.mobile.ui.chatemotion;

import android.content.Context;

public interface ForbidTextCore {
    void onDisableText(Context context, long topSid, long subSid, long uid, boolean disableText);

    void onDisableTextBroadcast(Context context, long topSid, long subSid, long uid, int type, long admin,
            boolean disableText);

    void onDisableAllText(Context context, long topSid, long subSid, long uid, boolean disableAllText);
}
