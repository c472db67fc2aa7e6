// Stand-in for the host's start-live plug-in: starts the anchor's live (the start-live check that a
// plug-in registered through Darts is asked first, then publishing starts) and keeps the live
// started (set when it starts, cleared when it ends).
package com.yy.mobile.pluginstartlive.startlivecore;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore;
import com.yy.yylivekit.anchor.Publisher;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AnchorLiveCoreImpl implements IAnchorLiveCore {
    private volatile AnchorLiveInfo current;

    @Override
    public AnchorLiveInfo getCurrentAnchorInfo() {
        return current;
    }

    @Override
    public void setCurrentAnchorInfo(AnchorLiveInfo info) {
        current = info;
    }

    /** The check's preCheck before publishing; a live it holds back does not start, a failure is offered to it. */
    @Override
    public Completable startLive(AnchorLiveInfo info) {
        StartLiveCheckCore check = DartsApi.getDartsNullable(StartLiveCheckCore.class);
        Single<Boolean> checked = check == null ? Single.just(true) : check.preCheck();
        return checked.flatMapCompletable(ok -> ok ? Completable.fromAction(() -> {
            Publisher.getInstance().startPublish();
            current = info;
        }) : Completable.complete()).doOnError(e -> {
            if (check != null) check.onStartLiveFail(e);
        });
    }
}
