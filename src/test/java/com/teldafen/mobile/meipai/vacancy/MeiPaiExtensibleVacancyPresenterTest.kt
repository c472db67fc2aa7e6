/*
 * Drives MeiPaiExtensibleVacancyPresenter against a recording UI instead of a room. The config is
 * served through Publess, server answers are played through EntLog, and Vacancies keeps what the
 * presenter last put into each position. enter() builds the presenter and joins the channel. The
 * first test answers each entry's status, checks the names and paging intervals per position, then
 * posts switch-off events; the second registers a scene-packet core whose entrance fails and
 * restores the saved one afterwards.
 */
package com.teldafen.mobile.meipai.vacancy

import android.support.v4.app.FragmentActivity
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistSwitchEvent
import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.teldafen.mobile.meipai.partycard.event.PartyCountDownChangeEvent
import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore
import com.teldafen.mobile.meipai.testing.EntLog
import com.teldafen.mobile.meipai.testing.waitFor
import com.teldafen.mobile.meipai.vacancy.presenter.MeiPaiExtensibleVacancyPresenter
import com.teldafen.mobile.meipai.vacancy.ui.MPExtensibleVacancyUi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.lianyun.meipai.party.domain.pb.nano.MeiPaiParty
import com.yy.lianyun.mp.frfp.domain.pb.nano.MeiPaiActStatus
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeiPaiExtensibleVacancyPresenterTest {
    /** The vacancies as the presenter last filled them: names by position, and the paging interval. */
    class Vacancies(private val activity: FragmentActivity) : MPExtensibleVacancyUi {
        /**
         * Each fillVacancy replaces the list for its position, so an entry always holds the latest
         * fill; a position never filled stays absent.
         */
        val shown = HashMap<Int, List<String>>()
        val intervals = HashMap<Int, Long>()
        override fun getActivity() = activity
        override fun fillVacancy(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long) {
            shown[pos] = config.map { it.instanceName }
            intervals[pos] = autoScrollInterval
        }
        override fun changeVacancyLayoutToNormal() {}
        override fun changeVacancyLayoutToLianMai() {}
    }

    /**
     * Core whose entrance observable errors at once, used to see that one failing entry does not
     * keep the rest out.
     */
    class FailingScenePacketCore : IMeiPaiUnionScenePacketCore {
        override val scenePacketInfo: MeiPaiUnionScenePacketInfo? = null
        override fun showActPopWebView() {}
        override fun showEntrance(): Observable<Boolean> = Observable.error(IllegalStateException("scene packet down"))
        override fun hasJoinAct() = false
    }

    private val vacancies = Vacancies(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
    private lateinit var presenter: MeiPaiExtensibleVacancyPresenter

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        EntLog.play()
        LoginUtil.signIn(30501, "token30501", "open30501")
        // All three entries sit at position 2 with showType 0; only business code, name and
        // showTarget differ.
        fun entry(code: Int, name: String, showTarget: Int) = """{"businessCode":$code,"instanceName":"$name","image":"http://127.0.0.1/$name.png",
            "position":2,"showTarget":$showTarget,"showType":0,"priority":100,"action":"http://127.0.0.1/$name"}"""
        // leftTopShowTime 5 turns up below as an interval of 5000 for position 1; positions it
        // does not cover get 10000.
        Publess.serve("meipai-union", mapOf(
            "extensible_components" to "[${entry(9001, "everyone", 3)},${entry(9002, "anchors", 2)},${entry(9003, "fans", 1)}]",
            "extensible_show_time" to """{"leftTopShowTime":5}"""))
    }

    @After
    fun tearDown() {
        presenter.onDestroy()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        LoginUtil.signOut()
    }

    /**
     * Takes the top mic for 30502, creates and starts the presenter, queues the follow-status
     * answer, then joins channel 30501, so the presenter exists before the join.
     */
    private fun enter() {
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp).takeTopMic(30502)
        presenter = MeiPaiExtensibleVacancyPresenter(vacancies, true)
        presenter.onCreate()
        EntLog.answer(MeiPaiUserInfo.FollowStatusResp().apply { data = 1 })
        ICoreManagerBase.getChannelLinkCore().joinChannel(30501, 30501, "", null)
    }

    @Test
    fun theConfigAndTheEntryAnswersFillTheVacanciesForThisViewerAndSwitchingOffEmptiesThem() {
        enter()
        EntLog.answer(3121, 2, Pack().apply {
            push(Uint32(0))
            MarshalContainer.marshalMapStringString(this, mapOf("rank" to "3", "show" to "1", "rankSwitch" to "1"))
        })
        EntLog.answer(3123, 2, Pack().apply { push(Uint32(0)); push(Uint32(1)); MarshalContainer.marshalMapStringString(this, emptyMap()) })
        // The act-status answer is played only once its request has gone out.
        waitFor { EntLog.requests(MeiPaiActStatus.ActStatusReq()).isNotEmpty() }
        EntLog.answer(MeiPaiActStatus.ActStatusResp().apply {
            result = MeiPaiActStatus.CommonResult()
            actType = 1
            extendsInfo = mapOf("expiredTimeStamp" to "600000")
        })
        // Waits until the presenter has refilled position 1 with ScenePacket before the next
        // answers are played.
        waitFor { vacancies.shown[1]?.contains("ScenePacket") == true }
        EntLog.answer(MeiPaiParty.PartyStateRsp().apply { msg = ""; state = 1; leftSec = 60 })
        EntLog.answer(3122, 2, Pack().apply { push(Uint32(0)); push(Uint32(0)) })
        // Four names in position 1 means the party and remaining answers have all been taken in.
        waitFor { vacancies.shown[1]?.size == 4 }

        assertEquals(listOf("Hourlist", "Weeklist", "ScenePacket", "PartyCountDown"), vacancies.shown[1])
        // "anchors", the only entry with showTarget 2, is left out for this viewer, while the
        // entries with showTarget 3 and 1 both show.
        assertEquals(listOf("everyone", "fans"), vacancies.shown[2])
        assertEquals(listOf("打call", "FirstCharge"), vacancies.shown[3])
        // Position 1 pages every 5000 from leftTopShowTime; positions 2 and 3 use 10000.
        assertEquals(mapOf(1 to 5000L, 2 to 10000L, 3 to 10000L), vacancies.intervals)

        // Each event switches off one entry: Hourlist and PartyCountDown leave position 1 and
        // FirstCharge leaves position 3. The main looper is idled so the refills land before the
        // asserts.
        RxBus.getDefault().post(HourlistSwitchEvent(0))
        RxBus.getDefault().post(PartyCountDownChangeEvent(false))
        RxBus.getDefault().post(FirstChargeStatusRspEvent(1, 0))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Weeklist", "ScenePacket"), vacancies.shown[1])
        assertEquals(listOf("打call"), vacancies.shown[3])
    }

    @Test
    fun aFailedEntryStatusGoesToItsConsumerAndTheOtherEntriesStillShow() {
        // Saved before the failing class is registered, so restore can put this same instance
        // back.
        val sceneCore = ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore::class.java)
        DartsApi.register(IMeiPaiUnionScenePacketCore::class.java, FailingScenePacketCore::class.java)
        try {
            enter()
            ShadowLooper.idleMainLooper()
            // With the scene packet failing, position 3 still shows its other entry.
            assertEquals(listOf("打call"), vacancies.shown[3])
        } finally {
            restore(IMeiPaiUnionScenePacketCore::class.java, sceneCore)
        }
    }

    /** Puts the core made before back, so no second one is made for the tests that follow. */
    @Suppress("UNCHECKED_CAST")
    private fun restore(api: Class<*>, core: Any) {
        // Reads one of DartsApi's private static maps by field name; get(null) works because the
        // field is static, and a field missing under that name makes this throw.
        fun map(name: String) = DartsApi::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<Class<*>, Any>
        map("IMPLEMENTATIONS")[api] = core.javaClass
        map("INSTANCES")[api] = core
    }
}
