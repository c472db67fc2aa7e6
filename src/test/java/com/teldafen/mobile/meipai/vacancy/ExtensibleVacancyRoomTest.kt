/*
 * Plays the audience room in Robolectric with faked servers and a served config, then checks what
 * the extensible vacancy component puts into its slots. setUp registers the video and task
 * answers, the three component entries and the login, opens the room on the activity controller
 * and joins channel 32070. Each test then waits for child fragments of the vacancy, found through
 * entryOf, and clicks through them. tearDown undoes the activity, the channel, the login and the
 * transport.
 */
package com.teldafen.mobile.meipai.vacancy

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.example.configcenter.Publess
import com.teldafen.anchortask.ui.LiveTaskGuideComponent
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.WeeklistEntranceComponent
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskDetailComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.idle
import com.teldafen.mobile.meipai.testing.openRoom
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiDefaultVacancyFragment
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.teldafen.mobile.meipaihost.MeipaiHostActions
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The extensible vacancy component in the audience room; the config, the room's video and the task server played. */
@RunWith(RobolectricTestRunner::class)
class ExtensibleVacancyRoomTest {
    /**
     * One activity controller per test instance; setUp hands its set-up activity to openRoom and
     * tearDown takes it through pause, stop and destroy.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var vacancy: MeiPaiExtensibleVacancyComponent

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // Keeps the task entry's first-time guide off; only the guide test turns it back on.
        CommonPref.instance().putBoolean("first_show_task_guide", false)
        Servers.ent(MeiPaiVideoList.QueryVideoInfoReq() to {
            MeiPaiVideoList.QueryVideoInfoRsp().apply { videoInfo = MeiPaiVideoList.VideoInfo().apply { uid = 32077 } }
        })
        // Task answer read by the live-task entry and its detail. The nickname and the first gift
        // task's name and "3/10" progress are asserted below, and its two gift tasks are checked
        // to lie side by side.
        Servers.http("/anchor/task") {
            """{"code":0,"data":{"anchor":{"nickname":"任务主播","anchorLevel":2,"exp":320,"nextExp":500},
               "giftTaskList":[{"name":"收到10个礼物","progressText":"3/10","status":0},{"name":"收到1个飞机","progressText":"0/1","status":0}],"liveTaskList":[]}}"""
        }
        // Builds one component entry as JSON; only name, position, showTarget and showType vary,
        // while business code, priority and the empty action stay fixed.
        fun entry(name: String, position: Int, showTarget: Int, showType: Int) = """{"businessCode":9100,"instanceName":"$name",
            "image":"http://127.0.0.1/$name.png","position":$position,"showTarget":$showTarget,"showType":$showType,"priority":100,"action":""}"""
        // Of the three entries, the tests expect "everyone" as the one default vacancy fragment
        // and "tasks" (showType 1) as the single live-task entry, while "anchors" (showTarget 2)
        // shows in neither.
        Publess.serve("meipai-union", mapOf("extensible_components" to
            "[${entry("tasks", 3, 3, 1)},${entry("everyone", 2, 3, 0)},${entry("anchors", 2, 2, 0)}]"))
        LoginUtil.signIn(32071, "token", "open")
        MeipaiHostActions.register()
        val room = openRoom(MeiPaiBaseConfig::class.java, controller.setup().get())
        // The double bang fails setUp at once if the room holds no such component.
        vacancy = room.root.findComponent(MeiPaiExtensibleVacancyComponent::class.java)!!
        ICoreManagerBase.getChannelLinkCore().joinChannel(32070, 32070, "", null)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
        // Swaps in a transport that drops every send, so requests made after this test go nowhere.
        EntCoreImpl.setTransport { _, _, _ -> }
    }

    /**
     * Returns every child fragment of the vacancy that is an instance of the given class, or an
     * empty list if there is none.
     */
    private fun entryOf(type: Class<*>) = vacancy.childFragmentManager.fragments.filter { type.isInstance(it) }

    @Test
    fun theSwitchedOnEntriesShowInTheirVacancies() {
        waitFor { entryOf(MeiPaiDefaultVacancyFragment::class.java).isNotEmpty() }
        assertEquals(listOf("everyone"), entryOf(MeiPaiDefaultVacancyFragment::class.java).map { (it as MeiPaiDefaultVacancyFragment).config!!.instanceName })
        assertEquals(View.VISIBLE, vacancy.view!!.findViewById<View>(R.id.root_extensible_vacancy).visibility)
        assertEquals(1, entryOf(MeiPaiLiveTaskEntryComponent::class.java).size)
    }

    @Test
    fun theFirstChargeEntryOpensTheRechargeAndTheWeekListEntryItsPage() {
        // Both answers are played before the wait, which needs the first-charge and week-list
        // entries to appear.
        EntLog.answer(3122, 2, Pack().apply { push(Uint32(0)); push(Uint32(0)) })
        EntLog.answer(3123, 2, Pack().apply { push(Uint32(0)); push(Uint32(1)); MarshalContainer.marshalMapStringString(this, emptyMap()) })
        waitFor { entryOf(FirstChargeEntranceComponent::class.java).isNotEmpty() && entryOf(WeeklistEntranceComponent::class.java).isNotEmpty() }
        entryOf(FirstChargeEntranceComponent::class.java).first().view!!.performClick()
        // The first-charge click is seen only through the single log line it leaves under that
        // tag.
        assertEquals(listOf("recharge: unpaid"), ShadowLog.getLogsForTag("PayComponentDelegation").map { it.msg })
        entryOf(WeeklistEntranceComponent::class.java).first().view!!.performClick()
        // The week-list click starts an activity whose data string must end in "#/wk_list".
        val page = shadowOf(controller.get()).nextStartedActivity.dataString!!
        assertTrue(page, page.endsWith("#/wk_list"))
    }

    @Test
    fun theTaskEntryShowsTheAnchorsTaskAndOpensTheDetailWhoseGiftTaskOpensTheGiftPanel() {
        waitFor { entryOf(MeiPaiLiveTaskEntryComponent::class.java).isNotEmpty() }
        val entry = entryOf(MeiPaiLiveTaskEntryComponent::class.java).single().view!!
        // The entry's texts come from the HTTP task answer after the entry is shown, so the test
        // waits for the progress text before reading.
        waitFor { entry.findViewById<TextView>(R.id.tv_task_progress).text.isNotEmpty() }
        assertEquals("收到10个礼物", entry.findViewById<TextView>(R.id.tv_task_name).text.toString())
        assertEquals("3/10", entry.findViewById<TextView>(R.id.tv_task_progress).text.toString())

        entry.findViewById<View>(R.id.fl_task_entry).performClick()
        // Lets the work posted by the click run, so the detail fragment is attached before it is
        // looked up.
        ShadowLooper.idleMainLooper()
        val detail = entryOf(MeiPaiLiveTaskDetailComponent::class.java).single() as MeiPaiLiveTaskDetailComponent
        waitFor { detail.view!!.findViewById<TextView>(R.id.tv_nick).text.isNotEmpty() }
        assertEquals("任务主播", detail.view!!.findViewById<TextView>(R.id.tv_nick).text.toString())
        detail.view!!.findViewById<RecyclerView>(R.id.rv_task_gift).run { // the gift tasks side by side
            // A measure spec of 0 is UNSPECIFIED with size 0, so the list takes its natural
            // height; it is then laid out 1000 px wide so the child positions can be compared.
            measure(0, 0); layout(0, 0, 1000, measuredHeight)
            // The second gift task must start at or right of where the first ends, that is, in a
            // row rather than a column.
            assertTrue(childCount == 2 && getChildAt(1).left >= getChildAt(0).right)
        }
        detail.view!!.findViewById<View>(R.id.tv_help_ta).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, entryOf(GiftComponent::class.java).size)
    }

    @Test
    fun theTaskEntrysFirstTimeGuideShowsOverTheVacancyAndLeavesItUp() {
        // Set after setUp has opened the room, yet the guide is expected to show, so the flag
        // counts as long as it is set before the task entry comes up.
        CommonPref.instance().putBoolean("first_show_task_guide", true)
        // The guide is looked up in the fragment manager that holds the vacancy itself, by the
        // guide class's name as tag, not among the vacancy's children.
        val fm = vacancy.requireFragmentManager()
        waitFor { entryOf(MeiPaiLiveTaskEntryComponent::class.java).isNotEmpty() }
        idle(1_000)
        val guide = fm.findFragmentByTag(LiveTaskGuideComponent::class.java.name)!!.view as TextView
        assertEquals("点这里查看直播任务，完成任务升级", guide.text.toString())
        // The guide sits over the vacancy without taking its place: the vacancy stays added and
        // keeps its one task entry.
        assertTrue(vacancy.isAdded)
        assertEquals(1, entryOf(MeiPaiLiveTaskEntryComponent::class.java).size)
    }
}
