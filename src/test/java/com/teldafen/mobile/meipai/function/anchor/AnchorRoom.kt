package com.teldafen.mobile.meipai.function.anchor

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.template.container.MeiPaiComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.`MeiPaiAnchorDurationComponent$$Wrapper`
import com.duowan.mobile.entlive.`MeiPaiAnchorInteractiveComponent$$Wrapper`
import com.duowan.mobile.entlive.`MeiPaiAnchorTipsComponent$$Wrapper`
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig
import com.teldafen.mobile.meipai.testing.Servers
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The anchor's formal room with the tips, duration and bar lines of ComponentsFactoryIpml_meipai. */
class AnchorRoomFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiAnchorTipsComponent::class.java] = `MeiPaiAnchorTipsComponent$$Wrapper`::class.java
        mComponentWrappers[MeiPaiAnchorDurationComponent::class.java] = `MeiPaiAnchorDurationComponent$$Wrapper`::class.java
        mComponentWrappers[MeiPaiAnchorInteractiveComponent::class.java] = `MeiPaiAnchorInteractiveComponent$$Wrapper`::class.java
        mConfigToComponentMap[MPLiveFormalBaseConfig::class.java] = arrayListOf<Class<out IComponent>>(
            MeiPaiAnchorTipsComponent::class.java, MeiPaiAnchorDurationComponent::class.java, MeiPaiAnchorInteractiveComponent::class.java)
        mConfigExtendMap[MPLiveFormalBaseConfig::class.java] = MeiPaiAnchorFormalPluginConfig::class.java
    }
}

fun openAnchorRoom(): Pair<FragmentActivity, MeiPaiComponentContainer> {
    Servers // the plug-in's Darts table
    BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val room = MeiPaiComponentContainer.newInstance(MPLiveFormalBaseConfig::class.java, R.layout.meipai_live_room_container)
    room.maker.addFactory(AnchorRoomFactory())
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, room).commitNow()
    return activity to room
}
