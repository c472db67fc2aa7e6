/*
 * Shows one streamer broadcast banner at a time inside the root view supplied by the host
 * component. showBannerInfo sets mShowing to accept a banner, filters it by type and channel,
 * takes a cached layout for its align value, fills text and images, decides whether it is
 * clickable and slides it in. After the entry animation, two runnables posted on the view start
 * the marquee and then hand off to showNextBanner. showNextBanner slides the view out, detaches
 * it, clears mShowing and reports completion to the presenter. A channel join or reset ends the
 * current banner early by first removing those posted runnables.
 */
package com.teldafen.mobile.meipai.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.banner.view.MarqueeTextView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast.StreamerBroadcast
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.jetbrains.anko.runOnUiThread

class MeiPaiBannerController(val host: MeiPaiBannerInfoComponent) : EventCompat {

    /**
     * Inflated layouts keyed by align value (0 or 1), so each style is inflated once and reused
     * for later banners; getOrPut stores the result of generateBannerLayout, so a null result is
     * inflated again on the next call.
     */
    private val mBannerLayoutMap: HashMap<Int, View?> = HashMap()
    /**
     * True from the moment showBannerInfo accepts a banner until showNextBanner finishes with it;
     * while true, further showBannerInfo calls are dropped.
     */
    private val mShowing = AtomicBoolean(false)
    // 当前正在显示的数据
    private var mCurrentbannerInfo: StreamerBroadcast? = null
    // 当前正在显示的view
    private var mCurrentBannerView: View? = null
    // 当前背景图加载的target
    private var mBgTarget: SimpleTarget<Drawable>? = null

    /**
     * 延迟滚动文字
     */
    val mDelayedScrollMarqueeRunable = Runnable {
        // Looks the marquee up in whatever view is current when it runs, so it does nothing once
        // mCurrentBannerView has been cleared.
        mCurrentBannerView?.findViewById<MarqueeTextView>(R.id.marquee_text_view)
                ?.setRollingInterval(3500)
                ?.startScroll()
    }


    /**
     * 显示下一个
     */
    val mDelayedShowNextRunable = Runnable {
        // Reads mCurrentBannerView at run time, so the exit animation applies to the banner being
        // shown then.
        showNextBanner(mCurrentBannerView)
    }
    /**
     * Stops showNextBanner from running twice at once; it is cleared in the finally block right
     * after the exit animation starts, so it covers only the synchronous part and not the
     * animation itself.
     */
    private val showNextDoing = AtomicBoolean(false)

    private var mMeiPaiBannerControllerSniperEventBinder: EventBinder<MeiPaiBannerController>? = null

    override fun onEventBind() {
        if (mMeiPaiBannerControllerSniperEventBinder == null) {
            // The binder is created once and kept, so later bind cycles reuse the same instance.
            mMeiPaiBannerControllerSniperEventBinder = `MeiPaiBannerController$$EventBinder`()
        }
        mMeiPaiBannerControllerSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mMeiPaiBannerControllerSniperEventBinder?.unBindEvent()
    }

    /**
     * True only when sid equals the current top channel and the sub channel matches in one of
     * three ways. Examples with the current channel at top 100: sub 200 with banner 100/200
     * matches; sub 100 with banner 100/0 matches; sub 0 with banner 100/100 matches; sub 200 with
     * banner 100/0 does not.
     */
    fun isSomeChannal(currentChannelInfo: ChannelInfo, sid: Long, ssid: Long): Boolean {
        return sid == currentChannelInfo.topSid
                && (ssid == currentChannelInfo.subSid
                || (ssid == 0L && currentChannelInfo.subSid == currentChannelInfo.topSid)
                || (currentChannelInfo.subSid == 0L && ssid == sid))

    }

    fun showBannerInfo(bannerInfo: StreamerBroadcast) {
        val root = host.getBannerLayoutRoot() ?: let {
            MLog.info(TAG, "showBannerInfo# this banner root = null")
            return
        }
        // Banners whose streamerType is not in BANNER_LIST are dropped before mShowing is touched,
        // so they never block the queue.
        if (!BannerConstants.BANNER_LIST.contains(bannerInfo.streamerType)) {
            MLog.info(TAG, "showBannerInfo# this banner is unkown type of type = ${bannerInfo.streamerType}")
            return
        }

        // Atomic check-and-set; a second banner arriving while one is on screen is not queued
        // here, only logged and dropped.
        if (!mShowing.compareAndSet(false, true)) {
            MLog.info(TAG, "showBannerInfo# mShowing is true")
            return
        }

        // Stored before the channel check so onJoinChannelSuccess can compare it against a newly
        // joined channel.
        mCurrentbannerInfo = bannerInfo
        val currentChannelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // A fullService of 0 restricts the banner to its own sid/ssid; on a mismatch,
        // showNextBanner with no view clears mShowing and notifies the presenter at once.
        if (bannerInfo.fullService == 0) {
            if (!isSomeChannal(currentChannelInfo, bannerInfo.sid, bannerInfo.ssid)) {
                showNextBanner()
                MLog.debug(TAG, "This banner is only shown in the specific service")
                MLog.debug(TAG, "current service sid=${currentChannelInfo.topSid} ssid=${currentChannelInfo.subSid}, banner will show on sid=${bannerInfo.sid} ssid=${bannerInfo.ssid}")
                return
            }
        }
        // The view comes from the cache, so the same object is reused by every banner with the
        // same align value.
        val currentBannerView = getShowBannerLayout(bannerInfo).also {
            mCurrentBannerView = it
        }
        if (currentBannerView == null) {
            MLog.error(TAG, "This banner align value is undefined or will show content is null")
            showNextBanner()
        } else {
            // Without a context no view can be shown, so the slot is released straight away.
            val context = host.context ?: run {
                showNextBanner()
                return
            }
            // All view changes below run on the UI thread; currentChannelInfo was read before this
            // hop.
            context.runOnUiThread {
                loadDataToBannerView(context, currentBannerView, bannerInfo)
                // rise banners (type 4) are only clickable for the super rank (rankType 1)
                val hasSupportClick = host.isAudience && !TextUtils.isEmpty(bannerInfo.yyMobileUrl)
                        && !(bannerInfo.streamerType == 4 && bannerInfo.rankType != 1)
                var isBannerClick: Boolean
                if (hasSupportClick) {
                    // A nonzero actionType makes the banner clickable whatever form the URL takes.
                    if (bannerInfo.actionType != 0) {
                        isBannerClick = true
                    } else {
                        // Otherwise only a live-channel URL counts, and it must contain a '?'
                        // after the second number.
                        val jumpCommandRegex = "yymobile://Channel/Live/(\\d+)/(\\d+)\\?.*".toRegex()
                        val matchEntire = jumpCommandRegex.matchEntire(bannerInfo.yyMobileUrl)
                        // Three groups means the whole match plus the sid and ssid captures.
                        if (matchEntire != null && matchEntire.groups.size == 3) {
                            // toLong can throw on digit runs too long for a Long; that case is
                            // logged and the banner is not clickable.
                            isBannerClick = try {
                                val sid = matchEntire.groups[1]?.value?.toLong()
                                val ssid = matchEntire.groups[2]?.value?.toLong()
                                // Clickable only when the target differs from the current channel:
                                // with the current channel at 100/200, a URL to 100/200 is not
                                // clickable, but one to 300/400 is.
                                sid != null && ssid != null && !isSomeChannal(currentChannelInfo, sid, ssid)
                            } catch (e: Exception) {
                                MLog.error(TAG, e)
                                false
                            }
                        } else {
                            isBannerClick = false
                        }
                    }
                } else {
                    isBannerClick = false
                }

                if (isBannerClick) {
                    // host.context is read when the click happens, not when the listener is set.
                    currentBannerView.setOnClickListener {
                        ARouter.getInstance()
                                .build(Uri.parse(bannerInfo.yyMobileUrl))
                                .navigation(host.context)
                    }
                } else {
                    // The cached view may still hold the listener of an earlier banner, so it is
                    // cleared explicitly.
                    currentBannerView.setOnClickListener(null)
                }
                // addView fails when the child already has a parent, so the view is detached from
                // any other parent first.
                if (currentBannerView.parent != null && currentBannerView.parent !== root) {
                    (currentBannerView.parent as? ViewGroup)?.removeView(currentBannerView)
                }
                if (currentBannerView.parent == null) {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    root.addView(currentBannerView, -1, -2)
                } else {
                    MLog.info(TAG, "showBannerInfo# currentBannerView.parent is not null")
                }

                // The exit path sets the view to GONE, and the reused view has to be made visible
                // again.
                currentBannerView.visibility = View.VISIBLE
                // Both runnables are posted on the view itself so removeCallbacks on the same view
                // can cancel them; the banner stays about 5 s after a 1 s entry, and the marquee
                // starts 0.5 s into that wait.
                enterAnimation(currentBannerView) {
                    currentBannerView.postDelayed(mDelayedScrollMarqueeRunable, 500)

                    currentBannerView.postDelayed(mDelayedShowNextRunable, 5000)
                }
            }
        }
    }

    private fun exitAnimation(view: View, dozeCallBack: () -> Unit) {
        // Slides from rest to a full screen width off the left edge in 500 ms; the callback runs
        // in onAnimationEnd, which Android also calls when an animation is cancelled.
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -ScreenUtil.getInstance().widthPixels.toFloat())
        objectAnimator.duration = 500
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dozeCallBack.invoke()
            }
        })
        objectAnimator.start()
    }

    fun enterAnimation(view: View, dozeCallBack: () -> Unit) {
        // Slides in from one screen width to the right to rest over 1000 ms, then runs the
        // callback.
        val objectAnimator = ObjectAnimator.ofFloat(view, "translationX", ScreenUtil.getInstance().widthPixels.toFloat(), 0f)
        objectAnimator.duration = 1000

        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dozeCallBack.invoke()
            }
        })
        objectAnimator.start()
    }


    /**
     * 隐藏最新的，显示下一个
     */
    private fun showNextBanner(curView: View? = null) {
        // A call made while another is still in its synchronous part is ignored.
        if (!showNextDoing.compareAndSet(false, true)) {
            return
        }
        try {
            if (curView != null) {
                // Cleanup waits for the animation to end; until then mShowing stays true and new
                // banners are still rejected.
                exitAnimation(curView) {
                    curView.visibility = View.GONE

                    // The view leaves the root but stays in mBannerLayoutMap for reuse.
                    host.getBannerLayoutRoot()?.removeView(curView)
                    mCurrentBannerView = null
                    mShowing.set(false)
                    (host.presenter as MeiPaiBannerInfoPresenter).showComplete()
                }
            } else {
                // With no view on screen, the slot is released without animation.
                mShowing.set(false)
                (host.presenter as MeiPaiBannerInfoPresenter).showComplete()
            }

        } finally {
            showNextDoing.set(false)
        }
    }

    /**
     * Inflated with no parent; layout params are supplied later by addView. Returns null when the
     * host has no context.
     */
    private fun generateBannerLayout(resId: Int): View? {
        return host.context?.let {
            View.inflate(it, resId, null)
        }
    }

    /**
     * Resets the marquee and sets the default background and icon before the asynchronous image
     * loads start, so the reused view does not show the previous banner's text or images while
     * they load.
     */
    fun loadDataToBannerView(context: Context, bannerLayout: View, bannerInfo: StreamerBroadcast) {
        val icon: ImageView = bannerLayout.findViewById(R.id.meipai_banner_icon)

        val textView = bannerLayout.findViewById<MarqueeTextView>(R.id.marquee_text_view)

        val showContent = getShowBannerContent(context, bannerInfo)
        // Clears the scroll state left from the previous banner before new text is set.
        textView.reset()
        showContent?.let {
            textView.text = it.fromHtml()
        } ?: run {
                textView.text = ""
            }

        textView.setBackgroundResource(R.drawable.meipai_live_banner_bg_default)
        icon.setImageResource(R.drawable.meipai_live_banner_icon_default)

        loadImg(context, bannerInfo, icon, textView)

    }

    /**
     * Case-sensitive test: "a.gif" and "a.gif?v=1" match, "a.GIF" does not.
     */
    private fun isGifUrl(url: String): Boolean {
        return url.endsWith(".gif") || url.contains(".gif?")
    }

    private fun loadImg(context: Context, bannerInfo: StreamerBroadcast, icon: ImageView, textView: MarqueeTextView) {
        try {
            if (!TextUtils.isEmpty(bannerInfo.icon)) {
                // GIF URLs go through asGif so they animate; every other URL loads as a plain
                // drawable.
                bannerInfo.icon.takeIf { isGifUrl(it) }?.also {
                    Glide.with(context).asGif().load(bannerInfo.icon)
                            .apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_icon_default)
                                    .error(R.drawable.meipai_live_banner_icon_default)).into(icon)

                } ?: run {
                        Glide.with(context).load(bannerInfo.icon)
                                .apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_icon_default)
                                        .error(R.drawable.meipai_live_banner_icon_default)).into(icon)
                    }


            }
            // The previous background request is cleared first so a late result from an earlier
            // banner cannot overwrite this banner's background.
            Glide.with(context).clear(mBgTarget)
            mBgTarget = null
            if (!TextUtils.isEmpty(bannerInfo.url)) {
                mBgTarget = Glide.with(context).load(bannerInfo.url)
                        .apply(RequestOptions().placeholder(R.drawable.meipai_live_banner_bg_default)
                                .error(R.drawable.meipai_live_banner_bg_default)).into(object : SimpleTarget<Drawable>() {
                            // The background changes only when a load succeeds; otherwise the
                            // default set in loadDataToBannerView remains.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                textView.setBackgroundDrawable(resource)
                            }

                        })
            }
        } catch (e: Exception) {
            // Load errors are only logged; the banner is still shown with its default images.
            MLog.error(TAG, e)
        }
    }

    private fun getShowBannerLayout(bannerInfo: StreamerBroadcast): View? {
        // Align 0 uses style two and align 1 uses style one; any other value gives null, which
        // showBannerInfo treats as an error and skips.
        return when (bannerInfo.align) {
            0 -> {
                mBannerLayoutMap.getOrPut(bannerInfo.align) {
                    generateBannerLayout(R.layout.meipai_live_banner_layout_style_two)
                }
            }
            1 -> {
                mBannerLayoutMap.getOrPut(bannerInfo.align) {
                    generateBannerLayout(R.layout.meipai_live_banner_layout_style_one)
                }
            }
            else -> {
                null
            }
        }
    }


    /**
     * Builds the banner text from a string resource chosen by streamerType, with user and anchor
     * names passed through decoderForBase64. Types 6 and 7 use the raw content, and unknown types
     * give null, which loadDataToBannerView shows as empty text.
     */
    private fun getShowBannerContent(context: Context, bannerInfo: StreamerBroadcast): String? {
        var showContent: String? = null
        when (bannerInfo.streamerType) {
            0 -> {
                showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_guard_love_title),
                        decoderForBase64(bannerInfo.userName)
                )}"
            }
            1 -> {
                showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_guard_angel_title),
                        decoderForBase64(bannerInfo.userName), decoderForBase64(bannerInfo.anchorName)
                )}"
            }
            2 -> {
                showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_world_title),
                        decoderForBase64(bannerInfo.userName), decoderForBase64(bannerInfo.anchorName)
                )}"
            }
            3 -> {
                showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_reward_title),
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName), bannerInfo.gainName, bannerInfo.gainNum
                )}"
            }
            4 -> {
                // Rank type 1 uses the super-rank template, which also includes rankNum.
                if (bannerInfo.rankType == 1) {
                    showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_rise_super_title),
                            decoderForBase64(bannerInfo.anchorName), bannerInfo.gainNum
                            , bannerInfo.rankNum, bannerInfo.gainName
                    )}"
                } else {
                    showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_rise_title),
                            decoderForBase64(bannerInfo.anchorName), bannerInfo.gainNum, bannerInfo.gainName
                    )}"
                }
            }
            5 -> {
                showContent = "${String.format(context.resources.getString(R.string.meipai_live_banner_support_title),
                        bannerInfo.fansClub, decoderForBase64(bannerInfo.anchorName)
                )}"
            }
            6 -> {
                showContent = bannerInfo.content
            }
            7 -> {
                showContent = bannerInfo.content
            }
            else -> {}
        }
        return showContent
    }

    fun getScreenWidth(): Int {
        val wm = host.context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val outMetrics = DisplayMetrics()
        wm?.defaultDisplay?.getMetrics(outMetrics)
        // Stays 0 when there is no context or window manager, because the DisplayMetrics is never
        // filled.
        return outMetrics.widthPixels
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Runs for any banner on screen, including full-service ones; the banner is ended whenever
        // its sid/ssid does not match the joined channel.
        busEventArgs.info.also { channelInfo ->
            MLog.debug(TAG, "onJoinChannelSuccess id=%s", channelInfo.toString())
            if (isShowing()) {
                mCurrentbannerInfo?.also {
                    if (!isSomeChannal(channelInfo, it.sid, it.ssid)) {
                        // The pending callbacks are removed first so the timed showNext cannot
                        // fire a second exit after this one.
                        mCurrentBannerView?.removeCallbacks(mDelayedScrollMarqueeRunable)
                        mCurrentBannerView?.removeCallbacks(mDelayedShowNextRunable)
                        showNextBanner(mCurrentBannerView)
                    }
                }
            }
        }
    }

    fun isShowing() = mShowing.get()

    /**
     * Ends the current banner early by cancelling its timers and running the exit path; with no
     * view on screen it only releases mShowing and notifies the presenter.
     */
    fun reset() {
        MLog.debug(TAG, "reset#")
        mCurrentBannerView?.removeCallbacks(mDelayedScrollMarqueeRunable)
        mCurrentBannerView?.removeCallbacks(mDelayedShowNextRunable)
        showNextBanner(mCurrentBannerView)
    }

    companion object {
        const val TAG = "MeiPaiBannerController"
    }
}
