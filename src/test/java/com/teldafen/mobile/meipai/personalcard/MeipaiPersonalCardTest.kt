/*
 * Walks the personal card for uid 31002 from display through follow, blacklist and the jump to a
 * personal page. playEnt answers the card's protocol requests by max and min type, while
 * Servers.http answers the block calls and records their parameters in Servers.received. The card
 * is shown with MeipaiPersonalCardBuilder on a Robolectric activity and polled with waitFor,
 * because answers come back asynchronously. tearDown signs out and installs a transport that
 * answers nothing, so later tests get no answers from here.
 */
package com.teldafen.mobile.meipai.personalcard

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PFanClubBasicInfoRsp
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.playEnt
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeipaiPersonalCardTest {
    @After
    fun tearDown() {
        LoginUtil.signOut()
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    @Test
    fun cardShowsTheUserWithLevelsClubAndMedalsThenFollowsBlacklistsAndOpensTheHostsPersonalPage() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.signIn(31001, "ticket-31001", "open")
        // The block call answers code 0, and blockStatus answers with data 0.
        Servers.http("/user/block") { """{"code":0}""" }
        Servers.http("/user/blockStatus") { """{"code":0,"data":0}""" }
        val followed = mutableListOf<Long>()
        // Requests are matched on max and min type; returning null leaves any other pair
        // unanswered.
        playEnt { max, min, body ->
            when {
                max == 7480 && min == MeiPaiUserInfo.FollowStatusReq.min -> MeiPaiUserInfo.FollowStatusResp()
                max == 7480 && min == MeiPaiUserInfo.InfoCardReq.min -> MeiPaiUserInfo.InfoCardResp().apply {
                    result = MeiPaiUserInfo.Result(); mpuid = 9; nickname = "card user"; fans = 10; city = "Here"
                    userLevel = 12; anchorLevel = 3
                    medals = arrayOf(MeiPaiUserInfo.Medal().apply { id = 100002; icon = "level" }, MeiPaiUserInfo.Medal().apply { id = 1; icon = "act" })
                }
                max == 7480 && min == MeiPaiUserInfo.FollowReq.min -> {
                    // The follow request body is decoded so the test can record which uid was
                    // followed.
                    followed += com.google.protobuf.nano.MessageNano.mergeFrom(MeiPaiUserInfo.FollowReq(), body).targetUid
                    MeiPaiUserInfo.FollowResp()
                }
                // Max 3128, min 11 answers the fan-club info with status 1, club Stars and level
                // 4, which the card shows as its third level row.
                max == 3128 && min == 11 -> PFanClubBasicInfoRsp().apply { extendInfo.putAll(mapOf("status" to "1", "clubName" to "Stars", "level" to "4")) }
                else -> null
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // show returns the component; the cast gives access to its views.
        val card = MeipaiPersonalCardBuilder(31002).withChildFragmentManager(activity.supportFragmentManager).show() as MeipaiPersonalCardComponent
        // These lambdas re-read the view on every call, since the view may not exist yet when they
        // are created.
        val root = { card.view!! }
        val levels = { card.view?.findViewById<RecyclerView>(R.id.personal_card_recycler_view)?.adapter }
        // The test waits until the level list has an adapter before reading any card views.
        waitFor { levels() != null }
        assertEquals("card user", root().findViewById<TextView>(R.id.personal_card_username).text.toString())
        assertEquals(3, levels()!!.itemCount) // user level, anchor level, the club "Stars" Lv4
        // Two medals come back, but the activity medal list holds only one.
        assertEquals(1, root().findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).adapter!!.itemCount)

        root().findViewById<android.view.View>(R.id.personal_card_subscribe_btn_layout).performClick()
        waitFor { root().findViewById<TextView>(R.id.personal_card_subscribe_btn).text == "已关注" }
        assertEquals(listOf(31002L), followed)
        // Following raises the shown fan count from 10 to 11; the text after the double space is
        // the location and is cut off.
        assertEquals("粉丝: 11", root().findViewById<TextView>(R.id.personal_card_fans_and_location).text.toString().substringBefore("  "))

        root().findViewById<android.view.View>(R.id.personal_card_left_top_corner).performClick()
        val more = { activity.supportFragmentManager.fragments.filterIsInstance<MeipaiMorePageComponent>().firstOrNull() }
        waitFor { more()?.view != null }
        val items = more()!!.view!!.findViewById<RecyclerView>(R.id.more_page_list)
        assertEquals(listOf("加入黑名单", "举报", "取消"), (0 until items.adapter!!.itemCount).map { items.getChildAt(it).findViewById<TextView>(R.id.more_page_item_txt).text.toString() })
        // Blacklisting posts targetUid 31002 to /user/block. It then turns the button back to
        // unfollowed, drops the fan count to 10 and closes the more page.
        items.getChildAt(0).performClick()
        waitFor { Servers.received["/user/block"]?.get("targetUid") == "31002" }
        waitFor { root().findViewById<TextView>(R.id.personal_card_subscribe_btn).text == "关注" }
        assertEquals("粉丝: 10", root().findViewById<TextView>(R.id.personal_card_fans_and_location).text.toString().substringBefore("  "))
        assertEquals(null, more())

        // Host actions are registered so the name tap can start the host page. The intent carries
        // the card user's mpuid 9, not the uid 31002 the card was opened for.
        MeipaiHostActions.register()
        root().findViewById<android.view.View>(R.id.personal_card_username).performClick()
        assertEquals(9L, shadowOf(activity).nextStartedActivity.getLongExtra("mpUserId", 0))
    }
}
