// Stand-in for the host app's program info: the panel over the second video of a room (the other
// anchor of a line or PK, or the audience on the line): the user's name (view id right_mic_txt) and
// a follow button (mic_pic_bg), in the layout a subclass names; both are clicked through onClick.
// The layout shares the host's view id names, looked up by name in the app's resources. A followed
// user's button goes away. The panel sits at the top of the video (calculateCommonVideoY).
package com.yy.mobile.ui.programinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;

public class SecondVideoInfoComponent extends Component<MvpPresenter<MvpView>, MvpView> implements View.OnClickListener {
    protected long mSecondMicUid;
    protected View rootView;
    protected ImageView mImageViewBg;
    private TextView nameView;

    public int getLayoutResId() {
        return 0;
    }

    public int getFollowBtnResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        nameView = rootView.findViewById(hostId("right_mic_txt"));
        mImageViewBg = rootView.findViewById(hostId("mic_pic_bg"));
        nameView.setOnClickListener(this);
        mImageViewBg.setOnClickListener(this);
        rootView.setTranslationY(calculateCommonVideoY());
        return rootView;
    }

    private int hostId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    public void onClick(View v) {
    }

    public String getNickName() {
        return nameView.getText().toString();
    }

    public void setNickName(String name) {
        nameView.setText(name);
    }

    public void setFollowState(boolean followed) {
        mImageViewBg.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    public void showComponentLayout() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideRootView() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getContext());
    }

    public void checkNetToast() {
        SingleToastUtil.showToast("网络不给力，请稍后再试");
    }

    /** How far below the screen's top the second video starts. */
    public int calculateCommonVideoY() {
        return 0;
    }
}
