// Stand-in for the host app's Small plug-in framework: an action's Intent is started from the given
// context, as the host starts the page that registered the action.
package com.yy.android.small;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Small {
    private Small() {
    }

    public static void startAction(Intent intent, Context context) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
