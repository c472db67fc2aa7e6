// Stand-in for the host app's viewing rooms: a plug-in's room. It wraps the host's room (its
// parent), shares its Activity, container and parameters, and gets its lifecycle calls.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public class DLViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private IViewingRoom<IChannelBaseParam> parent;

    public DLViewingRoom(IViewingRoom<IChannelBaseParam> parent) {
        this.parent = parent;
    }

    public IViewingRoom<IChannelBaseParam> getParent() {
        return parent;
    }

    public void setParent(IViewingRoom<IChannelBaseParam> parent) {
        this.parent = parent;
    }

    @Override
    public FragmentActivity getActivity() {
        return parent.getActivity();
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return parent.getRoot();
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return parent.getChannelBaseParam();
    }

    @Override
    public SwipeViewDelegate getSwipeListener() {
        return parent.getSwipeListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAllUIComponentDone() {
    }

    @Override
    public DialogLinkManager getDialogManager() {
        return parent.getDialogManager();
    }
}
