/*
 * Queues incoming banner broadcasts and shows them one at a time. Each broadcast from the receiver
 * is offered to a bounded queue. When the view reports no banner on screen, the head is polled and
 * handed to the view, and showComplete repeats that check after a banner ends. subscribeBroadcast
 * needs an attached view whose context is a FragmentActivity.
 */
package com.teldafen.mobile.meipai.banner

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.log.MLog

import java.util.concurrent.atomic.AtomicBoolean

class MeiPaiBannerInfoPresenter : MvpPresenter<IMeiPaiBannerInfoView>() {

    companion object {
        const val TAG = "MeiPaiBannerInfoPresenter"
    }

    /**
     * Pending banners, capacity 500.
     */
    private var mBannerInfoList = LimitedSafeQueue<MeiPaiStreamerBroadcast.StreamerBroadcast>(500)

    private var mBannerInfoReceiver: BannerBroadcastReceiver? = null

    /**
     * Stops overlapping tryShowNextBanner calls from polling twice; a caller that loses
     * compareAndSet returns and leaves the item queued.
     */
    private val mDoing = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        view?.reset()
    }

    @SuppressLint("CheckResult")
    fun subscribeBroadcast() {
        view!!.apply {
            val receiver = BannerBroadcastReceiver.get((getContext() as FragmentActivity))
            receiver.register().compose(this.bindToLifecycle()).subscribe {
                receiveBannerInfo(it)
            }
            mBannerInfoReceiver = receiver
        }
    }

    fun showComplete() {
        view?.let {
            if (!it.isBannerShowing()) {
                tryShowNextBanner()
            }
        }
    }


    private fun tryShowNextBanner() {
        // The finally block clears the flag even on the early returns or if showBannerInfo throws.
        if (mDoing.compareAndSet(false, true)) {
            try {
                if (mBannerInfoList.isEmpty()) {
                    return
                }
                // poll can still return null if the queue emptied after the isEmpty check.
                val bannerInfo = mBannerInfoList.poll() ?: return
                view?.let {
                    MLog.debug(TAG, "show banner: $bannerInfo , data size is ${mBannerInfoList.size()}")
                    it.showBannerInfo(bannerInfo)
                }
            } finally {
                mDoing.set(false)
            }
        }
    }

    fun receiveBannerInfo(banner: MeiPaiStreamerBroadcast.StreamerBroadcast) {
        // Queued before the showing check, so a banner that arrives during another waits until
        // showComplete polls it.
        mBannerInfoList.offer(banner)
        MLog.debug(TAG, "receive banner info: $banner , data size is ${mBannerInfoList.size()}")
        view?.let {
            if (!it.isBannerShowing()) {
                tryShowNextBanner()
            }
        }
    }

}
