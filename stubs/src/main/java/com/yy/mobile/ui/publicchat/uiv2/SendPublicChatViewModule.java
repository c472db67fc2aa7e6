// Stand-in for the host app's "send public chat" bar module: asking for the chat input shows the
// room's chat emotion component (told on the bus); a product's module overrides what it needs.
package com.yy.mobile.ui.publicchat.uiv2;

import android.support.v4.app.Fragment;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;

import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

public class SendPublicChatViewModule {
    public void onShowChatComponent(Fragment parentFragment) {
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentShow_EventArgs());
    }

    /** Which genders may chat in the anchor's room; none are named by default. */
    public Single<List<String>> requestConfig(long anchorUid) {
        return Single.just(Collections.<String>emptyList());
    }

    /** The host's rotating hints in the bar; the stand-in has none to rotate. */
    protected void startLoopMessage() {
    }
}
