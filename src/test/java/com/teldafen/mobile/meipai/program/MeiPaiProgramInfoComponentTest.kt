/*
 * Opens real rooms in Robolectric and checks the program info bar against faked ent and HTTP
 * servers. The first test answers anchor info, follow status and follow requests for max type
 * 7480. It then checks the name, the popularity text, the watcher list, the guard badge, a follow
 * tap and the fans-club dialog. The second test opens the host example room and checks that
 * follows made through the subscribe core, or broadcast elsewhere, turn the bar's follow state,
 * and that a refused follow shows a toast. tearDown destroys the room and resets login, top mic
 * and transport for later tests.
 */
package com.teldafen.mobile.meipai.program

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.audience.NoneOpenedDialog
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.teldafen.mobile.meipai.host.HostExample
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.await
import com.teldafen.mobile.meipai.testing.broadcast
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeiPaiProgramInfoComponentTest {
    private lateinit var room: LiveViewingRoom

    @After
    fun tearDown() {
        room.onDestroy() // the whole room would otherwise go on listening in the tests after
        LoginUtil.signOut()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(0)
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    @Test
    fun barShowsTheAnchorPopularityWatchersAndGuardsAndFollows() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.signIn(34001, "ticket-34001", "open")
        // Two watchers, the second a guard; they fill two of the list's three items.
        Servers.http("/channel/audienceList") { """{"code":0,"data":[{"uid":34010,"avatar":"a"},{"uid":34011,"avatar":"b","guardType":"2"}]}""" }
        // topGuard.show true is what makes the guard image visible further down.
        Servers.http("/guard/userInfo") { """{"code":0,"data":{"topGuard":{"show":true}}}""" }
        val followed = mutableListOf<Long>()
        playEnt { max, min, body ->
            when {
                // Messages of other max types get no answer.
                max != 7480 -> null
                min == MeiPaiUserInfo.AnchorBaseInfoReq.min -> MeiPaiUserInfo.AnchorBaseInfoResp().apply {
                    result = MeiPaiUserInfo.Result(); nickname = "program anchor"; popularity = 123456; times = 7; anchorLevel = 20
                }
                min == MeiPaiUserInfo.FollowStatusReq.min -> MeiPaiUserInfo.FollowStatusResp()
                min == MeiPaiUserInfo.FollowReq.min -> {
                    // The follow target is decoded from the request body, so the test can check
                    // which uid was followed.
                    followed += com.google.protobuf.nano.MessageNano.mergeFrom(MeiPaiUserInfo.FollowReq(), body).targetUid
                    MeiPaiUserInfo.FollowResp()
                }
                else -> null
            }
        }
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(34002)
        // Top mic is set before the room opens, so the bar's anchor is 34002.
        room = openRoom(MeiPaiBaseConfig::class.java)
        val bar = room.root.findComponent(MeiPaiProgramInfoComponent::class.java) as MeiPaiProgramInfoComponent
        val view = bar.requireView()
        val text = { id: Int -> view.findViewById<TextView>(id).text.toString() }
        waitFor { text(R.id.mTxtAnchorName) == "program anchor" }
        // Popularity 123456 is shown as 12.34 in units of ten thousand, cut rather than rounded to
        // 12.35.
        assertEquals("人气 12.34万", text(R.id.mTxtOnlineNum))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mLyAnchorLevel).visibility)
        waitFor { view.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 3 } // the times, then two watchers
        waitFor { view.findViewById<View>(R.id.mImgSouhuTianTuan).visibility == View.VISIBLE }

        view.findViewById<View>(R.id.mImgFollow).performClick()
        waitFor { bar.mSubscribeStatus == 1 }
        // Exactly one follow, aimed at the top-mic anchor.
        assertEquals(listOf(34002L), followed)

        RxBus.getDefault().post(FansClubOpenDialogEvent(true, null))
        waitFor { room.activity.supportFragmentManager.findFragmentByTag(MeiPaiProgramInfoComponent.TAG) is NoneOpenedDialog }
    }

    @Test
    fun followsMadeElsewhereTurnTheButtonAndARefusedFollowIsTold() {
        LoginUtil.signIn(34001, "ticket-34001", "open")
        var result = 0
        // The reply reads result each time a follow arrives, so changing result later changes
        // later answers.
        Servers.ent(MeiPaiUserInfo.FollowReq() to { MeiPaiUserInfo.FollowResp().apply { this.result = result } })
        room = HostExample.open("START_ACTION_MEIPAI_MAIN") // anchor 30902; the plug-in's room hears the follow broadcast
        val bar = room.root.findComponent(MeiPaiProgramInfoComponent::class.java) as MeiPaiProgramInfoComponent
        MeipaiSubscribeCore.subscribe(30902).await() // the personal card's follow
        waitFor { bar.mSubscribeStatus == 1 }
        broadcast(MeiPaiUserInfo.FollowBroadcast().apply { uid = 34001; targetUid = 30902; status = 0 })
        // Checked with no wait: the broadcast turns the status back to 0 before broadcast returns.
        assertEquals(0, bar.mSubscribeStatus)

        // A non-zero result makes the follow fail, and the bar shows the refusal as a toast.
        result = 10116
        bar.requireView().findViewById<View>(R.id.mImgFollow).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "操作太频繁" }
        // tearDown does not leave the channel, so this test does it itself.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
    }
}
