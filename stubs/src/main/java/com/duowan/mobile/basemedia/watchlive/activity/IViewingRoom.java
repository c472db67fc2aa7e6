// Stand-in for the host app's viewing rooms: a room lives in an Activity, shows the components of
// its container (root) and follows the Activity's lifecycle.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public interface IViewingRoom<P extends IChannelBaseParam> {
    FragmentActivity getActivity();

    AbstractComponentContainer getRoot();

    P getChannelBaseParam();

    SwipeViewDelegate getSwipeListener();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAllUIComponentDone();

    /** The dialogs of the room's Activity. */
    DialogLinkManager getDialogManager();
}
