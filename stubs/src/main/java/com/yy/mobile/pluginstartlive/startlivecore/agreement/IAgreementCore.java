// Stand-in for the host's start-live plug-in: the live agreement that the anchor accepts before the
// first live; a plug-in registers its own core with Darts.
package com.yy.mobile.pluginstartlive.startlivecore.agreement;

import android.app.Activity;
import android.content.Context;

public interface IAgreementCore {
    void showLiveAgreementDialog(Context context, IAgreementResult agreementResult);

    void gotoAgreementPage(Activity context);

    boolean getLiveAgreement();
}
