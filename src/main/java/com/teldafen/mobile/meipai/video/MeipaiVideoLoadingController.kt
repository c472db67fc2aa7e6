/*
 * Drives the loading overlay shown over audience video. The init block hides the inherited
 * code-rate and loading texts and adds its own centred text view. onPlayStatusChanged then shows
 * the overlay on LOADING and hides it on PLAYING. On STOP it shows the overlay and posts a hide
 * after 5 s, unless another mic still has a stream. The first rendered frame also hides the
 * overlay, whichever thread reports it; the text shows the loading message after showLoading and
 * the no-live message after hideLoading.
 */
package com.teldafen.mobile.meipai.video

import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

/**
 * 美拍视频播放时候的loading UI控制和管理类
 */
class MeipaiVideoLoadingController(root: View, snapshot: String) : AudienceVideoLoadingController(root, snapshot) {

    companion object {
        const val TAG = "MeipaiVideoLoadingController"
    }
    /**
     * The inherited loading text, looked up only so that init can hide it.
     */
    private var tvView: TextView?=null

    /**
     * Created by addViews; only updateText changes its message.
     */
    private var newTextView: TextView? = null
    /**
     * 添加提示文案
     */
    private fun addViews() {
        // The view is a fixed 140 × 40 dp box centred in mLoadingRootView, which must be a
        // RelativeLayout or the cast throws.
        TextView(mRootView.context).apply {
            newTextView = this

            setBackgroundResource(R.drawable.meipai_bg_video_loading_text)
            text = "视频加载中..."
            setTextSize(15f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER

            val width = ResolutionUtils.convertDpToPixel(140f,mRootView.context).toInt()
            val height = ResolutionUtils.convertDpToPixel(40f, mRootView.context).toInt()
            var params = RelativeLayout.LayoutParams(width,height)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            layoutParams = params

            ((mLoadingRootView) as RelativeLayout).addView(this)
        }
    }

    override fun initLoadingImageView() {
        super.initLoadingImageView()
        // 这里修改为全屏
        val lp = mIvYYLoading.layoutParams
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT
    }

    override fun onPlayStatusChanged(videoPlayInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
        MLog.info(TAG, "onPlayStatusChanged, playStatus: %s, playInfo: %s", videoPlayStatus, videoPlayInfo)
        when (videoPlayStatus) {
            // Any pending no-live disposable is disposed first, and only if it exists and is not
            // yet disposed.
            VideoPlayStatus.LOADING -> {
                // 展示出来
                if (null != mNoLiveLoadingDisposable && !mNoLiveLoadingDisposable.isDisposed) {
                    // 取消掉所有的逻辑判断
                    mNoLiveLoadingDisposable.dispose()
                }
                showLoading()
            }
            // Hides the overlay and cancels any delayed hide posted by an earlier STOP.
            VideoPlayStatus.PLAYING -> {
                // 不能调用 show
                hideLoadingDuringPlaying()
            }
            VideoPlayStatus.STOP -> {
                // step 1: 判断是否是第二麦位
                if (videoPlayInfo != null) {
                    // On stop, the second mic in a mixed layout never changes the overlay; with
                    // micPos 1 but no mixed layout, the checks go on.
                    if (videoPlayInfo.micPos == 1 && videoPlayInfo.isMixLayout) {
                        MLog.info(TAG, "on play stop, is second mic, do nothing!")
                        return
                    }
                }

                // step 2: 如果是第一麦位，需要判断第二麦位是否存在流
                if (videoPlayInfo != null) {
                    // For the first mic, the overlay is shown only when NoLiveManager reports no
                    // live stream. A null videoPlayInfo skips both checks and goes straight to
                    // showing.
                    if (videoPlayInfo.micPos == 0) {
                        if (!NoLiveManager.getInstance().isCurrentNoLive) {
                            MLog.info(TAG, "on play stop, is first mic, but second mic still has stream, do nothing")
                            return
                        }
                    }
                }

                // step 3: 展示出来
                showLoading()
                // If playback starts first, hideLoadingDuringPlaying cancels this 5000 ms hide.
                mLoadingRootView.postDelayed(hideLoading, 5000)
            }
            else -> {

            }
        }
    }

    /**
     * Does nothing before addViews has created the text view.
     */
    private fun updateText(loading: Boolean) {
        if (newTextView != null) {
            newTextView!!.text = if (loading) "视频加载中..." else "暂无直播"
        }
    }

    /**
     * Called on PLAYING and on the first rendered frame.
     */
    private fun hideLoadingDuringPlaying() {
        // 视频在播放中的时候，由于提前展示了视频加载的ui，所以这里需要隐藏

        if (mLoadingRootView.visibility != View.GONE) {
            mLoadingRootView.visibility = View.GONE
        }

        // Removing the callback stops a hide posted on STOP from running after playback has
        // resumed.
        mLoadingRootView.removeCallbacks(hideLoading)
    }

    // 首帧渲染回调
    override fun onFirstFrameSee(event: FirstFrameRenderNotifyEvent?) {
        // 视频在播放中的时候，由于提前展示了视频加载的ui，所以这里需要隐藏
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // View changes must happen on the main thread, so calls from other threads are posted
            // to the root view's queue.
            hideLoadingDuringPlaying()
        } else {
            mLoadingRootView.post(Runnable {
                hideLoadingDuringPlaying()
            })
        }
    }

    override fun hideLoading() {
        MLog.info(TAG, "hideLoading called")

        // 隐藏
        if (mLoadingRootView.visibility != View.GONE) {
            mLoadingRootView.visibility = View.GONE
        }

        // Clears the started flag, the same way showLoading does before it calls super.
        mIsYYLoadingStart = false

        updateText(false)
    }

    override fun showLoading() {
        // 展示loading，先停止mIvYYLoading的Loading动画
        mIsYYLoadingStart = false
        super.showLoading()

        updateText(true)
    }


    /**
     * This block must stay below the tvView and newTextView declarations. Kotlin runs initializers
     * in order, so a block placed earlier would have its assignments reset to null.
     */
    init { // 隐藏一些无用ui
        if (mTvCodeRateChanging.visibility != View.GONE) {
            mTvCodeRateChanging.visibility = View.GONE
        }
        tvView= mRootView.findViewById(R.id.tv_audience_video_loading)
        tvView?.apply {
            if(visibility!= View.GONE){
                visibility= View.GONE
            }
        }
        // 加一个提示
        addViews()
    }
}
