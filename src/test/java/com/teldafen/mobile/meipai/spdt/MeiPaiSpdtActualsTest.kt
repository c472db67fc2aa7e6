/*
 * Checks that Spdt.of hands out the plug-in's own implementations of host extension points: the
 * version reporter, the enter-channel check, the slip channel and the audience room's touch and
 * video components. Each test first loads the host example, through HostExample.load or
 * HostExample.open, then asks Spdt.of for an interface. It drives shared singletons such as the
 * channel link core, the login, the publisher or the package info, and checks what the
 * implementation answers. The second and fourth tests undo their channel, login and room changes
 * at the end, because these singletons outlive a single test.
 */
package com.teldafen.mobile.meipai.spdt

import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.SpdtComponent
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.ent.protos.SpdtVersion
import com.teldafen.mobile.meipai.channel.slip.MeipaiSlipChannel
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.widget.SpdtEnterChannelCheck
import com.yy.yylivekit.anchor.Publisher
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.slipchannel.SpdtSlipChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeiPaiSpdtActualsTest {
    @Test
    fun givesTheBuildVersionAndTagsTestBuildsForFeedback() {
        HostExample.load()
        val version = Spdt.of(SpdtVersion::class.java)
        assertEquals("8.7.60", version.getVersion())

        val app = RuntimeEnvironment.getApplication()
        // Robolectric's mutable package info lets the test set the versionName that
        // feedbackVersionName turns into its result.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.versionName = "9.1.0-beta2"
        // A versionName with a pre-release suffix gets "-dev(...)" appended, holding the plug-in
        // version 8.7.60 and two further fields that the test expects to be "5999" and "null".
        assertEquals("9.1.0-beta2-dev(8.7.60-5999-null)", version.feedbackVersionName(app))
        info.versionName = "9.1.0"
        // A plain release name comes back unchanged.
        assertEquals("9.1.0", version.feedbackVersionName(app))
    }

    @Test
    fun thePublishingAnchorMayNotEnterItsChannel() {
        HostExample.load()
        val check = Spdt.of(SpdtEnterChannelCheck::class.java)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(33001)
        // The signed-in uid is the same 33001 just put on the top mic, so the check sees the
        // anchor itself asking to enter.
        LoginUtil.signIn(33001, "t", "mp-33001")
        try {
            // While nothing is being published, the check lets entry through.
            assertFalse(check.interceptEnterChannel())
            Publisher.getInstance().startPublish()
            // Once the publisher runs, the check intercepts and shows a toast with the text
            // asserted next.
            assertTrue(check.interceptEnterChannel())
            assertEquals("当前正在直播中", ShadowToast.getTextOfLatestToast())
            // Signing in as 33002, who is not on the top mic, makes the check let entry through
            // again even though publishing goes on.
            LoginUtil.signIn(33002, "t", "mp-33002")
            assertFalse(check.interceptEnterChannel())
        } finally {
            Publisher.getInstance().stopPublish()
            LoginUtil.signOut()
            (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
        }
    }

    @Test
    fun slipChannelsAreMeipaisOwnList() {
        HostExample.load()
        val info = SlipChannelInfo(33003, 33003, 33003, 0, "", null)
        val slip = Spdt.of(SpdtSlipChannel::class.java).getInstance(info, null)
        assertTrue(slip is MeipaiSlipChannel)
        // assertSame shows the slip channel keeps the very info object it was given as its index
        // item.
        assertSame(info, slip.infoShareStack.indexItem)
    }

    @Test
    fun theAudienceRoomTakesMeipaisTouchComponentAndOnALineItsVideoComponent() {
        // The cast fails if the host opens anything other than an AudienceLiveViewingRoom for this
        // start action.
        val room = HostExample.open("START_ACTION_MEIPAI_MAIN") as AudienceLiveViewingRoom
        val split = Spdt.of(SpdtComponent::class.java)
        assertTrue(split.getTouchComponent(room) is MeiPaiTouchComponent)
        // Without a line behaviour, the fragment class is still the host's
        // AudienceVideoViewFragment.
        assertEquals(AudienceVideoViewFragment::class.java, split.audienceVideoViewFragmentClass)
        // Once the room's curBehave is set to LianMai, the same property yields the plug-in's line
        // video component, so the class is read anew on each access.
        AudienceLiveViewModule.get(room.activity).curBehave.value = LiveConfigType.LianMai
        assertEquals(MeiPaiLineAudienceVideoComponent::class.java, split.audienceVideoViewFragmentClass)
        // Closes the room, leaves the channel and passes the plug-in room class to
        // downgradeRoomClz, so later tests get neither the room nor the channel.
        room.onDestroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceViewingRoom::class.java)
    }
}
