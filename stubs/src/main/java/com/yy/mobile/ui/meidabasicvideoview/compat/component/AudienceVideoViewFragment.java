// Stand-in for the host app's audience video view: the component that plays the room's video. There
// is no player here: its view is a plain dark surface filling the video container.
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

public class AudienceVideoViewFragment extends Component<MvpPresenter<MvpView>, MvpView> {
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
}
