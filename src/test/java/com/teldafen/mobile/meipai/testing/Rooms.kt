package com.teldafen.mobile.meipai.testing

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.entlive.domain.ContainerConfig
import com.teldafen.mobile.meipai.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveViewingRoom
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

fun newActivity(): FragmentActivity {
    BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
}

/**
 * The host's room of a config, without a plug-in room: its components are those that
 * ComponentsFactoryIpml_meipai lists for the config, made through their wrappers. A test closes it
 * (onDestroy) when done, as the host does on leaving, so its components stop taking events.
 */
fun openRoom(config: Class<out ContainerConfig>, activity: FragmentActivity = newActivity()): LiveViewingRoom =
    LiveViewingRoom(activity, null, object : ViewingRoomProcessor() {}, config, R.layout.meipai_live_room_container)
        .apply { onCreate(null) }
