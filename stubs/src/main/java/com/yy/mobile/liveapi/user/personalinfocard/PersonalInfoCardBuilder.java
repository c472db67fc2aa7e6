// Stand-in for the host's live API personal info card builder: a builder makes its card once
// (build, which a plug-in overrides) and show puts it into the fragment manager it was given, else
// the current one.
package com.yy.mobile.liveapi.user.personalinfocard;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.activity.GlobalActivityManager;

public class PersonalInfoCardBuilder {
    public static class Params {
        public final long uid;

        Params(long uid) {
            this.uid = uid;
        }
    }

    protected final Params params;
    protected boolean curBuilderIsShowing;
    private FragmentManager childFragmentManager;

    public PersonalInfoCardBuilder(long uid) {
        params = new Params(uid);
    }

    public PersonalInfoCardBuilder withChildFragmentManager(FragmentManager fragmentManager) {
        childFragmentManager = fragmentManager;
        return this;
    }

    public DialogFragment build() {
        return null;
    }

    public FragmentManager getCurFragmentManager() {
        Activity activity = GlobalActivityManager.getCurrentActivity();
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public DialogFragment show() {
        DialogFragment card = build();
        FragmentManager manager = childFragmentManager != null ? childFragmentManager : getCurFragmentManager();
        if (card != null && manager != null && !manager.isStateSaved()) {
            card.show(manager, "PersonalInfoCard");
        }
        return card;
    }
}
