// Stand-in for the host app's feedback center: opened as an Intent of ACTION_FEEDBACK from the
// Activity, with the feedback type and the record id (-1 for none).
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Intent;

public final class MobileLiveFeedback {
    public static final String ACTION_FEEDBACK = "com.yy.mobile.action.FEEDBACK_SERVER_CENTER";

    private MobileLiveFeedback() {
    }

    public static void gotoFeedbackServerCenter(Activity activity, int type, long id) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(ACTION_FEEDBACK).putExtra("type", type).putExtra("id", id));
    }
}
