// Stand-in for the host app's audience video component: the frame the live video plays in (no
// player here: a plain dark surface), with the snapshot shown while it loads and the loading layer over it.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController;

public class AudienceVideoViewFragment extends Component<MvpPresenter<MvpView>, MvpView> {
    public static final String KEY_LOADING_SNAPSHOT = "loading_snapshot";

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        rootView.setBackgroundColor(Color.DKGRAY);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /** The cover shown until the first frame; null when the room was opened without one. */
    public String getLoadingSnapshot() {
        return getArguments() == null ? null : getArguments().getString(KEY_LOADING_SNAPSHOT);
    }

    /** The controller adds its loading layer to the root view itself; it need not be kept here. */
    public void setLoadingController(AudienceVideoLoadingController controller) {
    }
}
