// Stand-in for the host app's live rooms: the room's state of one Activity (the template it plays
// in, Normal until the host switches it).
package com.duowan.mobile.basemedia.watchlive;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.yymobile.core.media.LiveConfigType;

public class AudienceLiveViewModule extends ViewModel {
    private final MutableLiveData<LiveConfigType> curBehave = new MutableLiveData<>();

    public AudienceLiveViewModule() {
        curBehave.setValue(LiveConfigType.Normal);
    }

    public static AudienceLiveViewModule get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(AudienceLiveViewModule.class);
    }

    public MutableLiveData<LiveConfigType> getCurBehave() {
        return curBehave;
    }
}
