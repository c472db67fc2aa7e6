// Stand-in for the host's start-live plug-in: a check the start-live flow runs before the live
// starts (preCheck); when the start fails, each check is offered the error and says whether it
// handled it.
package com.yy.mobile.pluginstartlive.component.api;

import io.reactivex.Single;

public interface StartLiveCheckCore {
    Single<Boolean> preCheck();

    boolean onStartLiveFail(Throwable e);
}
