/*
 * Implements the turntable core by pulling TurntableConfig through Publess, caching it and posting
 * a TurntableEnterStateEvent on RxBus. A channel join or a login triggers the pull, and login and
 * logout also refresh every Publess config. Gift-banner checks compare the
 * GiftBannerWhiteListConfig data against the current login uid.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.turntable.bean.GiftBannerWhiteListConfig
import com.teldafen.mobile.meipai.turntable.bean.TurntableConfig
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore

@DartsRegister(dependent = IMPTurntableCore::class)
class MPTurntableCoreImpl : AbstractBaseCore(), IMPTurntableCore {

    private var config: TurntableConfig? = null

    private val binder = `MPTurntableCoreImpl$$EventBinder`()

    /**
     * Refreshes the whitelist config and binds the bus handlers as soon as the core is
     * constructed.
     */
    init {
        Publess.of(GiftBannerWhiteListConfig::class.java).update()
        onEventBind()
    }

    override fun onEventBind() = binder.bindEvent(this)

    override fun onEventUnBind() = binder.unBindEvent()

    override fun queryTurntableEnterState() {
        Publess.of(TurntableConfig::class.java).pull()
                .subscribe({ data ->
                            MLog.info(TAG, "onUpdate: $data")
                            // Each pull replaces the cache. The event is posted only for a
                            // non-null result and carries isOpen() and iconUrl.
                            this.config = data
                            config?.let {
                                RxBus.getDefault().post(TurntableEnterStateEvent(it.isOpen(), it.iconUrl))
                            }
                        }
                        , RxUtils.errorConsumer("TurntableConfig"))

        MLog.debug(TAG, "white config: " + Publess.of(GiftBannerWhiteListConfig::class.java).data)
    }


    override fun getTurntableConfig(): TurntableConfig? {
        return this.config
    }

    override fun getTurntableEnterIconUrl(): String {
        // Returns an empty string unless a config is cached and open. An open config with a null
        // iconUrl also gives an empty string.
        return if (config?.isOpen() == true) {
            config?.iconUrl ?: ""
        } else {
            ""
        }
    }

    override fun showGiftBanner(type: Int): Boolean {
        val uid = LoginUtil.getUid()
        // The whitelist decision uses the banner type together with the current login uid.
        val configData = Publess.of(GiftBannerWhiteListConfig::class.java).data as GiftBannerWhiteListConfig
        return configData.isInWhiteList(type, uid)
    }


    @BusEvent
    fun onJoinChannelSuccess(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        queryTurntableEnterState()
    }

    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        // Runs synchronously on the bus, refreshing every Publess config before the turntable
        // config is pulled again.
        Publess.updateAll()
        queryTurntableEnterState()
    }

    @BusEvent(sync = true)
    fun onLoginOut(event: IAuthClient_onLogout_EventArgs) {
        Publess.updateAll()
    }

    companion object {
        const val TAG = "MPTurntableCoreImpl"
    }
}
