package com.teldafen.mobile.meipai.video

import android.content.res.Resources
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.mobile.basemedia.watchlive.template.container.MeiPaiComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.`MeiPaiVideoWaterMarkComponent$$Wrapper`
import com.duowan.mobile.entlive.domain.ContainerConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeiPaiVideoWaterMarkComponentTest {
    /** The watermark's lines of ComponentsFactoryIpml_meipai. */
    class WaterMarkFactory : ComponentsFactory() {
        override fun initClzMap() {
            mComponentWrappers[MeiPaiVideoWaterMarkComponent::class.java] = `MeiPaiVideoWaterMarkComponent$$Wrapper`::class.java
            mConfigToComponentMap[MeiPaiBaseConfig::class.java] = arrayListOf<Class<out IComponent>>(MeiPaiVideoWaterMarkComponent::class.java)
            mConfigToComponentMap[MPLiveFormalBaseConfig::class.java] = arrayListOf<Class<out IComponent>>(MeiPaiVideoWaterMarkComponent::class.java)
            mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
            mConfigExtendMap[MPLiveFormalBaseConfig::class.java] = MeiPaiAnchorFormalPluginConfig::class.java
        }
    }

    private fun shownWaterMark(config: Class<out ContainerConfig>): ImageView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val room = MeiPaiComponentContainer.newInstance(config, R.layout.meipai_live_room_container)
        room.maker.addFactory(WaterMarkFactory())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, room).commitNow()
        val component = room.findComponent(MeiPaiVideoWaterMarkComponent::class.java)!!
        assertSame(activity.findViewById<ViewGroup>(R.id.meipai_live_water_mark_component), component.view!!.parent)
        return component.view!!.findViewById<ImageView>(R.id.iv_meipai_water_mark).also {
            assertEquals(View.VISIBLE, it.visibility)
        }
    }

    private fun topMargin(view: View) = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    @Test
    fun audienceRoomShowsTheWaterMarkBelowTheStatusArea() {
        val density = Resources.getSystem().displayMetrics.density
        assertEquals((63 * density).toInt(), topMargin(shownWaterMark(MeiPaiBaseConfig::class.java)))
    }

    @Test
    fun anchorRoomShowsItLowerForTheAnchorBar() {
        val density = Resources.getSystem().displayMetrics.density
        assertEquals((88 * density).toInt(), topMargin(shownWaterMark(MPLiveFormalBaseConfig::class.java)))
    }
}
