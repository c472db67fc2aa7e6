/*
 * Hosts three ViewPager slots and a fan-list entrance fragment, and places them for either the
 * audience or the broadcaster side, chosen by isAudience. A lazily built presenter is started in
 * onViewCreated and stopped in onDestroyView; fillVacancy puts a pager adapter of config-driven
 * fragments into a numbered slot, and the two changeVacancyLayout methods set top margins. Each
 * pager shows an indicator only when it has several pages, and may auto scroll. Bus handlers
 * toggle slot 3, clear VacancyStateMgr and open a half window. viewDestroyed makes the layout
 * methods do nothing between onDestroyView and the next onViewCreated.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.gyf.immersionbar.ImmersionBar
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.fanlist.FanlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.scenepacket.ScenePacketEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.WeeklistEntranceComponent
import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.teldafen.mobile.meipai.partycard.ui.PartyCountDownComponent
import com.teldafen.mobile.meipai.partycard.ui.PopPupTips
import com.teldafen.mobile.meipai.partycard.ui.StartPartyComponent
import com.teldafen.mobile.meipai.popularity.view.CallVacancyFragment
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.teldafen.mobile.meipai.vacancy.VacancyPos
import com.teldafen.mobile.meipai.vacancy.VacancyState
import com.teldafen.mobile.meipai.vacancy.VacancyStateMgr
import com.teldafen.mobile.meipai.vacancy.presenter.MPExtensibleVacancyPresenter
import com.teldafen.mobile.meipai.vacancy.presenter.MeiPaiExtensibleVacancyPresenter
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.common.halfwindow.HalfWindowDialogMgr
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.ui.unionvehicle.UrlMgr
import com.yy.mobile.ui.unionvehicle.VehicleEvent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory

import kotlin.LazyThreadSafetyMode

open class MeiPaiExtensibleVacancyComponent : Component<MvpPresenter<MvpView>, MvpView>(), MPExtensibleVacancyUi {

    /**
     * Read once, when the presenter is created, so it must be set before the presenter is first
     * used; later changes still affect this class's own layout branches and onPartyTipsEvent.
     */
    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience = true

    /**
     * Created without synchronization on first access, normally presenter.onCreate in
     * onViewCreated, so it should only be used from one thread; subclasses replace it through
     * createExtensibleVacancyPresenter.
     */
    private val presenter: MPExtensibleVacancyPresenter by lazy(LazyThreadSafetyMode.NONE) { createExtensibleVacancyPresenter() }
    /**
     * True from onDestroyView until the next onViewCreated; both changeVacancyLayout methods do
     * nothing while it is set.
     */
    private var viewDestroyed = false
    /**
     * Holds the latest tip shown by onPartyTipsEvent so onDestroyView can dismiss it.
     */
    private var mPopPupTips: PopPupTips? = null

    /**
     * Override hook, called only once, by the lazy presenter delegate, which passes the isAudience
     * value of that moment.
     */
    protected open fun createExtensibleVacancyPresenter(): MPExtensibleVacancyPresenter = MeiPaiExtensibleVacancyPresenter(this, isAudience)

    /**
     * Override hook; called on every fill of a slot with a non-empty config list, so each fill
     * gets a new adapter.
     */
    protected open fun createPagerAdapter(config: List<MPExtensibleComponentConfig>): PagerAdapter = MeiPaiExtensibleVacancyAdapter(childFragmentManager, config)

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root element's XML layout params are not applied by
        // this call.
        return inflater.inflate(R.layout.meipai_fragment_extensible_component, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One binder per fragment instance, reused and bound again each time a new view is
        // created.
        if (mMeiPaiExtensibleVacancyComponentSniperEventBinder == null) {
            mMeiPaiExtensibleVacancyComponentSniperEventBinder = `MeiPaiExtensibleVacancyComponent$$EventBinder`()
        }
        mMeiPaiExtensibleVacancyComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        viewDestroyed = false
        // viewDestroyed is cleared before presenter.onCreate, so a layout callback made during the
        // presenter's start is not skipped.
        presenter.onCreate()
        // Adds the fan-list entrance the first time, or shows the one already in the child manager
        // under DIAMOND_COMPONENT.
        setDiamondComponentVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        // The layout is re-checked on every resume, not only on creation.
        presenter.adjustVacancyLayoutIfNeeded()
    }

    override fun onDestroyView() {
        // The presenter is stopped and the flag set before super.onDestroyView, while the view is
        // still attached.
        presenter.onDestroy()
        viewDestroyed = true

        mPopPupTips?.dismiss()
        // Stops the auto scroll that inflateViewPager registered for this component.
        AutoScrollViewPagerHelper.onDestroy(this)
        super.onDestroyView()
        mMeiPaiExtensibleVacancyComponentSniperEventBinder?.unBindEvent()
    }

    /**
     * Shows the root container only when a ViewPager was found in slot pos; a position other than
     * 1 to 3, a destroyed view or a slot without a pager leaves visibility as it is.
     */
    override fun fillVacancy(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long) {
        val viewPager = inflateViewPager(pos, config, autoScrollInterval)
        if (viewPager != null) {
            val root = view!!.findViewById<RelativeLayout?>(R.id.root_extensible_vacancy)
            if (root!!.visibility != View.VISIBLE) {
                root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 填充VacancyState
     */
    protected open fun inflateViewPager(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long): ViewPager? {
        // Returns null when the view is gone or pos is not 1, 2 or 3.
        val root = view ?: return null
        return when (pos) {
            1 -> {
                val container = root.findViewById(R.id.extensible_vacancy1) as ViewGroup
                inflateViewPager(container, config, autoScrollInterval)
            }
            2 -> {
                // Slot 2 also reports whether it is occupied: the VacancyState for TOP_RIGHT is
                // posted on RxBus and stored in VacancyStateMgr, for example isOccupied = false
                // for an empty list. This happens even if the container has no pager.
                val isOccupied = config.isNotEmpty()
                val event = VacancyState(VacancyPos.TOP_RIGHT, isOccupied)
                RxBus.getDefault().post(event)
                VacancyStateMgr.instance.setVacancyState(event)
                val container = root.findViewById(R.id.extensible_vacancy2) as ViewGroup
                inflateViewPager(container, config, autoScrollInterval)
            }
            3 -> {
                val container = root.findViewById(R.id.extensible_vacancy3) as ViewGroup
                inflateViewPager(container, config, autoScrollInterval)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Uses the last ViewPager and the last ViewPagerIndicator among parent's direct children. It
     * returns null when there is no pager. Otherwise it sets a new adapter, or clears it when
     * config is empty, shows the indicator only for two or more pages, and may start auto scroll.
     */
    @SuppressLint("WrongViewCast")
    protected open fun inflateViewPager(
        parent: ViewGroup,
        config: List<MPExtensibleComponentConfig>,
        autoScrollInterval: Long
    ): ViewPager? {
        var vp: ViewPager? = null
        var indicator: ViewPagerIndicator? = null
        for (i in 0 until parent.childCount) {
            when (val child = parent.getChildAt(i)) {
                is ViewPager -> vp = child
                is ViewPagerIndicator -> indicator = child
            }
        }
        if (vp == null) return vp
        if (vp.id == View.NO_ID) {
            // FragmentPagerAdapter tags its fragments with the container's id, so the pager needs
            // one before an adapter is set.
            vp.id = ViewCompat.generateViewId() // 如果没有id，就生一个吧
        }
        // Worked out before the adapter is replaced, so auto scroll starts only when filling a
        // pager that has no adapter yet. The interval must be over 1000 ms and config non-empty:
        // interval 3000 with two configs starts it, while a refill of the same pager does not.
        val needStartScroll = vp.adapter == null && autoScrollInterval > 1000L && config.isNotEmpty()
        when {
            config.isNotEmpty() -> vp.adapter = createPagerAdapter(config)
            else -> vp.adapter = null
        }
        when {
            // One config or none hides the indicator; two or more show it and bind it to the pager
            // again.
            config.size > 1 -> {
                indicator?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
                indicator?.setViewPager(vp)
            }
            else -> indicator?.let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
        if (needStartScroll) {
            AutoScrollViewPagerHelper.autoScroll(this, vp, autoScrollInterval, AutoScrollViewPagerHelper.ReverseStrategy())
        }
        return vp
    }

    /**
     * Turns each config into a page fragment; getItemId decides which fragments
     * FragmentPagerAdapter keeps and reuses across refills.
     */
    private class MeiPaiExtensibleVacancyAdapter(fm: FragmentManager, private val configs: List<MPExtensibleComponentConfig>) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return configs.size
        }

        override fun getItem(position: Int): Fragment {
            val config = configs[position]
            // showType values 1 to 8 each pick a fixed entrance fragment; any other value gets a
            // MeiPaiDefaultVacancyFragment that carries the config itself.
            return when(config.showType) {
                1 -> MeiPaiLiveTaskEntryComponent()
                2 -> HourlistEntranceComponent.createComponent()
                3 -> FirstChargeEntranceComponent.createComponent()
                4 -> WeeklistEntranceComponent.createComponent()
                5 -> CallVacancyFragment()
                6 -> ScenePacketEntranceComponent.createComponent()
                7 -> StartPartyComponent.createComponent()
                8 -> PartyCountDownComponent.createComponent()
                else -> {
                    val f = MeiPaiDefaultVacancyFragment()
                    f.config = config
                    f
                }
            }
        }

        /**
         * The lowest bit of the id records whether the showType repeats. A showType that appears
         * once gives showType shl 1, e.g. showType 3 gives 6. A repeated one gives (hashCode shl
         * 1) or 1, e.g. hashCode 5 gives 11. A unique entrance therefore keeps its id across
         * refills, while repeats are told apart by hashCode.
         */
        override fun getItemId(position: Int): Long {
            val singleSHowTypeMask = 0
            val multiShowTypeMask = 1
            val currentShowType = configs[position].showType
            val count = configs.count { it.showType == currentShowType }
            return if (count > 1) {
                configs[position].hashCode().toLong() shl 1 or multiShowTypeMask.toLong()
            } else {
                configs[position].showType.toLong() shl 1 or singleSHowTypeMask.toLong()
            }
        }
    }

    /**
     * With no fragment yet under DIAMOND_COMPONENT, it is added to meipai_diamond_contribution
     * only when isShow is true; asking to hide it then does nothing.
     */
    private fun setDiamondComponentVisibility(isShow: Boolean) {
        val f = childFragmentManager.findFragmentByTag(DIAMOND_COMPONENT)
        if (f != null) {
            val bt = childFragmentManager.beginTransaction()
            if (isShow) {
                bt.show(f).commit()
            } else {
                bt.hide(f).commit()
            }
        } else {
            if (isShow) {
                // commit only schedules the add, so a findFragmentByTag right after may not find
                // the fragment yet.
                childFragmentManager.beginTransaction().add(
                    R.id.meipai_diamond_contribution,
                    FanlistEntranceComponent.createComponent(),
                    DIAMOND_COMPONENT
                ).commit()
            }
        }
    }

    /**
     * Sets fixed dp top margins, scaled by the system density, e.g. at density 3: the diamond gets
     * 174 px for the audience or 252 px for the broadcaster, and slot 1 gets 48 px.
     */
    override fun changeVacancyLayoutToNormal() {
        MLog.info(TAG, "changeVacancyLayoutToNormal, viewDestroyed:$viewDestroyed, isAudience:$isAudience")
        if (!viewDestroyed) {
            if (isAudience) {
                // 观众端
                val marginTopPix = 58 * Resources.getSystem().displayMetrics.density
                val diamond = view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution)
                setMarginTop(marginTopPix, diamond)
            } else {
                // 开播端
                val marginTopPix = 84 * Resources.getSystem().displayMetrics.density
                val diamond = view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution)
                setMarginTop(marginTopPix, diamond)
            }

            val marginTopPix = 16 * Resources.getSystem().displayMetrics.density
            val video = view!!.findViewById<View>(R.id.extensible_vacancy1)
            setMarginTop(marginTopPix, video)
        }
    }

    /**
     * Places the diamond as in the normal layout, but slot 1's margin comes from
     * calcVacancyMarginTop, which depends on the video's top.
     */
    override fun changeVacancyLayoutToLianMai() {
        MLog.info(TAG, "changeVacancyLayoutToLianMai, viewDestroyed:$viewDestroyed, isAudience:$isAudience")
        if (!viewDestroyed) {
            if (isAudience) {
                // 观众端
                val marginTopPix = 58 * Resources.getSystem().displayMetrics.density
                val diamond = view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution)
                setMarginTop(marginTopPix, diamond)
            } else {
                // 开播端
                val marginTopPix = 84 * Resources.getSystem().displayMetrics.density
                val diamond = view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution)
                setMarginTop(marginTopPix, diamond)
            }

            val marginTopPix = calcVacancyMarginTop()
            val video = view!!.findViewById<View>(R.id.extensible_vacancy1)
            setMarginTop(marginTopPix, video)
        }
    }

    /**
     * 连麦状态下计算边缘顶部边距
     */
    private fun calcVacancyMarginTop(): Float {
        // 计算MarginTop的元素有：视频的 top margin，钻石榜单高度（含其 Margin Top）
        var marginTopPix = if (isAudience) {
            // Used as the result as is only when the diamond's layout params have no margins.
            59 * Resources.getSystem().displayMetrics.density
        } else {
            111 * Resources.getSystem().displayMetrics.density
        }
        // 连麦还需要先求钻石榜单的高度（含间距）
        val diamond = view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution)
        val diamondLp = diamond.layoutParams
        if (diamondLp is ViewGroup.MarginLayoutParams) {
            val diamondHeight = diamondLp.height
            var diamondMarginTop = diamondLp.topMargin
            // Default video top in dp, scaled to pixels; for the broadcaster it is replaced by the
            // lianmai scale's marginTop whenever an activity is attached.
            var videoMarginTop = (VideoLayoutConstants.DEFAULT_VIDEO_TOP * Resources.getSystem().displayMetrics.density).toInt()
            val vacancy1MarginVideoTop = if (isAudience) {
                10 * Resources.getSystem().displayMetrics.density
            } else {
                37 * Resources.getSystem().displayMetrics.density
            }
            // For the audience the status bar height is added to the diamond's margin before
            // subtracting.
            if (isAudience) {// 如果是观众端，视频位置是固定的
                activity?.let {
                    diamondMarginTop += ImmersionBar.getStatusBarHeight(it)
                }
            } else {
                activity?.let {
                    val lianmaiScale = CoreFactory.getCore(ILianmaiCore::class.java).getLianmaiScale(it)
                    videoMarginTop = lianmaiScale.marginTop
                }
            }
            // Uses the declared layout height, not a measured one. Example, audience at density 3:
            // video top 300 px, offset 30 px, height 120 px, margin 174 px plus 72 px status bar
            // gives 300 + 30 - 120 - 246 = -36 px.
            marginTopPix = videoMarginTop + vacancy1MarginVideoTop - diamondHeight - diamondMarginTop
            val marginTopDp = marginTopPix / Resources.getSystem().displayMetrics.density
            MLog.info(TAG, "calcVacancyMarginTop: $marginTopPix pix, $marginTopDp dp")
            MLog.info(
                TAG, "calcVacancyMarginTop videoMarginTop: " +
                        "$videoMarginTop pix, $diamondHeight pix," +
                        "$diamondMarginTop pix "
            )
        } else {
            MLog.error(TAG, "[bug] calcVacancyMarginTop: please re adapter lp")
        }
        return marginTopPix
    }

    /**
     * Cuts pixels down to int and assigns layoutParams again so the view lays itself out anew;
     * views without margin params are only logged.
     */
    private fun setMarginTop(marginTopPix: Float, view: View) {
        val lp = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = marginTopPix.toInt()
            view.layoutParams = lp
        } else {
            MLog.error(TAG, "[bug] setMarginTop: please re adapter lp")
        }
    }

    /**
     * Hides slot 3 while chat input is switched on and shows it when switched off.
     */
    @BusEvent
    fun onChatInputSwitch(eventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        MLog.info(TAG, "onChatInputSwitch: mChatInputSwitch = " + eventArgs.chatInputSwitch)
        if (eventArgs.chatInputSwitch) {
            val v = view!!.findViewById<View>(R.id.extensible_vacancy3)
            if (v.visibility != View.GONE) {
                v.visibility = View.GONE
            }
        } else {
            val v = view!!.findViewById<View>(R.id.extensible_vacancy3)
            if (v.visibility != View.VISIBLE) {
                v.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clears all stored vacancy states, including slot 2's, when the current channel is left.
     */
    @BusEvent(sync = true)
    fun onleaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.debug(TAG, "MeiPaiExtensibleVacancyComponent===onleaveCurrentChannel")
        VacancyStateMgr.instance.clearVacancyStateMap()
    }

    /**
     * Only opening events act; nothing opens while fragmentManager is null.
     */
    @BusEvent(sync = true)
    fun onVehicleEvent(busEvent: VehicleEvent) {
        if (busEvent.isOpen) {
            // 打开空降半屏页面
            fragmentManager?.let {
                HalfWindowDialogMgr.getInstance().openHalfWindow(it, UrlMgr.vehicleDebrisUrl("mp_index"))
            }
        }
    }

    /**
     * Broadcaster side only: shows slot 3, and for tipsType 3 anchors a new PopPupTips to it at
     * top right, with offsets of -18 and 9 scaled by scaledDensity.
     */
    @BusEvent(mainThread = true)
    fun onPartyTipsEvent(event: PartyTipsEvent) {
        if (!isAudience && view!!.findViewById<View>(R.id.extensible_vacancy3) != null) {
            val v = view!!.findViewById<View>(R.id.extensible_vacancy3)
            if (v.visibility != View.VISIBLE) {
                v.visibility = View.VISIBLE
            }
            MLog.info(TAG, "onPartyTipsEvent=" + event.tipsType + " ," + v)
            if (event.tipsType == 3) {
                mPopPupTips = PopPupTips()
                mPopPupTips!!.parent(view!!.findViewById(R.id.extensible_vacancy3))
                    .tipsViewId(R.layout.meipai_layout_party_start_tips)
                    .gravity(Gravity.TOP or Gravity.RIGHT)
                    .xoff(-(18 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
                    .yoff((9 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
                    .show()
            }
        }
    }

    /**
     * Created in onViewCreated if null and kept for later views of this fragment.
     */
    private var mMeiPaiExtensibleVacancyComponentSniperEventBinder: EventBinder<MeiPaiExtensibleVacancyComponent>? = null

    companion object {
        /**
         * Tag used both to add and to find the fan-list entrance fragment.
         */
        private const val DIAMOND_COMPONENT = "FanlistEntranceComponent"
        private const val TAG = "MeiPaiExtensibleVacancyComponent"
    }
}
