// Stand-in for the anchor-task library: the anchor's level-up, shown as "Lv old → Lv new" in a
// container for LiveTaskBubbleComponent.SHOW_MILLIS.
package com.teldafen.anchortask.ui

import android.support.v4.app.FragmentManager

class LiveTaskUpgradeAnimComponent : LiveTaskBubbleComponent() {
    companion object {
        @JvmStatic
        fun showUpgradeAnimation(fm: FragmentManager, containerId: Int, oldLevel: Int, newLevel: Int) {
            showBubbleComponent(LiveTaskUpgradeAnimComponent::class.java, fm, containerId, null, "Lv$oldLevel → Lv$newLevel")
        }
    }
}
