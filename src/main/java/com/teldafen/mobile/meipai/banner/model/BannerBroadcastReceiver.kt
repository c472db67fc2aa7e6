/*
 * An activity-scoped ViewModel that relays StreamerBroadcast messages from the entertainment core
 * into one PublishSubject. It can also push generated test broadcasts into that same subject.
 * Callers obtain it through get, subscribe via register and then call start. onCleared drops the
 * core subscription.
 */
package com.teldafen.mobile.meipai.banner.model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.util.test.ImageProvider
import com.yy.mobile.util.test.NameProvider
import com.yy.mobile.util.test.rInt
import com.yymobile.core.BaseEnv
import com.yymobile.core.Env
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelInfo

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class BannerBroadcastReceiver private constructor(
    private val mock: Boolean
) : ViewModel() {
    /**
     * The current core subscription; start disposes it before replacing it, so repeated start
     * calls keep only one registration.
     */
    private var d: Disposable? = null
    /**
     * A PublishSubject has no replay, so anything emitted before a subscriber registers is lost to
     * that subscriber.
     */
    private val broadcastDataStream: PublishSubject<MeiPaiStreamerBroadcast.StreamerBroadcast> =
        PublishSubject.create<MeiPaiStreamerBroadcast.StreamerBroadcast>()

    companion object {
        private val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // mock is true in every service setting except Product.
                val mock: Boolean = Env.instance().svcSetting != BaseEnv.SvcSetting.Product
                return BannerBroadcastReceiver(mock) as T
            }
        }

        fun get(ctx: FragmentActivity): BannerBroadcastReceiver {
            // The factory runs only when the activity has no instance yet, so every call for the
            // same activity returns the same receiver.
            return ViewModelProviders.of(ctx, factory)[BannerBroadcastReceiver::class.java]
        }
    }

    fun register(): Observable<MeiPaiStreamerBroadcast.StreamerBroadcast> = broadcastDataStream

    fun start() {
        d?.dispose()
        d = ICoreManagerBase.getEntCore()
            .registerBroadcast(MeiPaiStreamerBroadcast.StreamerBroadcast::class.java)
            .subscribe {
                broadcastDataStream.onNext(it)
            }
    }

    /**
     * Generated broadcasts go through the same subject as real ones; a null type lets
     * generateBroadcast choose streamerType.
     */
    internal fun mockBroadcast(type: Int? = null) = broadcastDataStream.onNext(generateBroadcast(type))

    private fun mockIntervalBroadcast(): Observable<MeiPaiStreamerBroadcast.StreamerBroadcast> {
        val firstDelay: Long = rInt(3).toLong()
        val period: Long = 2
        val duration: Long = 20
        // Ticks are numbered from 0 and come every 2 seconds after firstDelay. With period 2 and
        // duration 20, the filter passes ticks 0 to 10, which gives 11 broadcasts; later ticks are
        // dropped while the interval keeps running.
        return Observable
            .interval(firstDelay, period, TimeUnit.SECONDS)
            // only emit within the mock duration
            .filter { it * period <= duration }
            .map {
                generateBroadcast()
            }
    }

    private fun generateBroadcast(
        type: Int? = null
    ): MeiPaiStreamerBroadcast.StreamerBroadcast {
        val channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // Uses the current channel's top and sub sid, so the generated broadcast carries this
        // channel's ids.
        val channel: ChannelInfo = channelLinkCore.currentChannelInfo
        val image = ImageProvider()
        val namer = NameProvider()
        return MeiPaiStreamerBroadcast.StreamerBroadcast().apply {
            sid = channel.topSid
            ssid = channel.subSid
            uid = rInt()
            userName = namer.nickName
            anchorUid = rInt()
            anchorName = namer.nickName
            fullService = rInt(2)
            gainName = namer.giftName
            streamerType = type ?: rInt(6)
            gainName = "哈哈哈"
            gainNum = rInt()
            icon = image.smallImage
            url = image.bigImage
            align = rInt(2)
            rankNum = rInt(20)
            yyMobileUrl = "yymobile://Web/Features/5/Url/https%253A%252F%252Fwww.mockhost.example"
            fansClub = namer.groupName
            rankType = rInt(2)
        }
    }

    /**
     * Disposes the core subscription when the ViewModel is cleared; the subject itself is not
     * completed.
     */
    override fun onCleared() {
        d?.dispose()
    }
}
