// Stand-in for the host app's video view: the loading layer over the audience video. It adds its
// views (a RelativeLayout with the loading image and the code-rate text) to the video's root view
// and shows or hides them as the player reports.
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;

import io.reactivex.disposables.Disposable;

public class AudienceVideoLoadingController {
    protected final View mRootView;
    protected final RelativeLayout mLoadingRootView;
    protected final ImageView mIvYYLoading;
    protected final TextView mTvCodeRateChanging;
    protected Disposable mNoLiveLoadingDisposable;
    protected boolean mIsYYLoadingStart;
    protected final Runnable hideLoading = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    public AudienceVideoLoadingController(View root, String snapshot) {
        mRootView = root;
        mLoadingRootView = new RelativeLayout(root.getContext());
        mIvYYLoading = new ImageView(root.getContext());
        mLoadingRootView.addView(mIvYYLoading, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCodeRateChanging = new TextView(root.getContext());
        mLoadingRootView.addView(mTvCodeRateChanging);
        ((ViewGroup) root).addView(mLoadingRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initLoadingImageView();
    }

    protected void initLoadingImageView() {
        mIvYYLoading.setVisibility(View.VISIBLE);
    }

    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            hideLoading();
        } else {
            showLoading();
        }
    }

    public void onFirstFrameSee(FirstFrameRenderNotifyEvent event) {
        hideLoading();
    }

    public void showLoading() {
        mLoadingRootView.setVisibility(View.VISIBLE);
        mIsYYLoadingStart = true;
    }

    public void hideLoading() {
        mLoadingRootView.setVisibility(View.GONE);
        mIsYYLoadingStart = false;
    }
}
