/*
 * Shows an anchor's task details in a full-width dialog anchored to the bottom of the screen. The
 * anchor's profile sits above three lists of tasks: gift, activity and fan-club. The annotation
 * binds MeiPaiLiveTaskDetailPresenter, whose queryAnchorTaskInfo is re-run when the error tip is
 * tapped. onViewUpdate and onLoadError are the two internal entry points: the first fills the
 * views and reveals ll_content, the second swaps in tv_error_tips. Adapters must be attached in
 * onViewCreated, through initAdapters, before onViewUpdate pushes items into them.
 */
package com.teldafen.mobile.meipai.task.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.anchortask.dto.AnchorTaskInfo
import com.teldafen.anchortask.dto.TaskInfo
import com.teldafen.anchortask.ui.viewbinder.ActivityTaskViewBinder
import com.teldafen.anchortask.ui.viewbinder.FanclubTaskViewBinder
import com.teldafen.anchortask.ui.viewbinder.GiftTaskViewBinder
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.task.presenter.MeiPaiLiveTaskDetailPresenter
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.imageloader.transform.GlideCircleTransform
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.EnvUtil
import kotlinx.android.synthetic.main.meipai_live_task_detail_view.*
import me.drakeet.multitype.MultiTypeAdapter

@DelegateBind(presenter = MeiPaiLiveTaskDetailPresenter::class)
class MeiPaiLiveTaskDetailComponent : MvpDialogFragment<MeiPaiLiveTaskDetailPresenter, MeiPaiLiveTaskDetailComponent>() {

    /**
     * Each adapter gets its own TaskInfo binder in initAdapters, so the same item type renders
     * differently in each list.
     */
    private val giftTaskAdapter = MultiTypeAdapter()
    private val liveTaskAdapter = MultiTypeAdapter()
    private val fanClubTaskAdapter = MultiTypeAdapter()

    /**
     * Shared by the default and the loaded portrait: a placeholder, a circular crop and no fade,
     * so the swap to the real avatar is not animated.
     */
    private val avatarOptions: RequestOptions = RequestOptions()
            .placeholder(R.drawable.meipai_live_circle_icon_avatar_middle)
            .transform(GlideCircleTransform())
            .dontAnimate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // framework theme resource id
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen)
    }

    /**
     * Together with the fullscreen style from onCreate, this makes a sheet that slides in, fills
     * the width, wraps its height, sits at the bottom on a transparent background and closes on
     * back or an outside tap.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        with(window) {
            setWindowAnimations(R.style.DialogAnimation)
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_live_task_detail_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_close.setOnClickListener { dismiss() }

        tv_detail.setOnClickListener {
            // EnvUtil chooses between a fixed URL and one built on DomainManager's web host. The
            // chosen URL is then opened through the "/Web/View" route.
            val url: String = EnvUtil.getValue(
                    "https://webtest.site.example/live_mp201906/strategy.html",
                    "https://${DomainManager.getWebYYCom()}/live_mp201906/strategy.html")

            ARouter.getInstance().build("/Web/View")
                    .withString("url", url)
                    .navigation(context)
        }

        tv_error_tips.setOnClickListener {
            presenter.queryAnchorTaskInfo()
        }

        // An empty listener still makes the frame clickable, so taps on the portrait area are
        // consumed here and do nothing.
        fl_portrait.setOnClickListener { }

        Glide.with(iv_portrait)
                .load(R.drawable.meipai_default_avatar_small)
                .apply(avatarOptions)
                .into(iv_portrait)

        // the anchor on the top mic gets no help button
        val uid = LoginUtil.getUid()
        // A uid of 0 never matches, so that case always falls through and shows the help button.
        // initAdapters runs on both paths.
        if (uid != 0L && uid == CoreFactory.getCore(IChannelLinkCore::class.java).currentTopMicId) {
            initAdapters()
            return
        }

        tv_help_ta.visibility = View.VISIBLE
        tv_help_ta.setOnClickListener {
            // The gift dialog is shown on the same fragment manager before this dialog dismisses
            // itself.
            GiftComponent.newInstance(false).show(fragmentManager, "GiftComponent")
            dismiss()
        }

        initAdapters()
    }

    private fun initAdapters() {
        // One decoration instance is added to all three RecyclerViews.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).also {
            it.setDrawable(resources.getDrawable(R.drawable.meipai_live_task_item_decoration))
        }

        giftTaskAdapter.register(TaskInfo::class.java, GiftTaskViewBinder())
        rv_task_gift.adapter = giftTaskAdapter
        rv_task_gift.addItemDecoration(itemDecoration)

        liveTaskAdapter.register(TaskInfo::class.java, ActivityTaskViewBinder())
        rv_task_activity.adapter = liveTaskAdapter
        rv_task_activity.addItemDecoration(itemDecoration)

        fanClubTaskAdapter.register(TaskInfo::class.java, FanclubTaskViewBinder())
        rv_task_fanclub.adapter = fanClubTaskAdapter
        rv_task_fanclub.addItemDecoration(itemDecoration)
    }

    /**
     * Only non-null parts of info are applied. Views for a null anchor, list or fan-club task keep
     * whatever they showed before.
     */
    internal fun onViewUpdate(info: AnchorTaskInfo) {
        MLog.debug(TAG, "updateView info = %s", info)
        ll_content.visibility = View.VISIBLE
        tv_error_tips.visibility = View.INVISIBLE
        info.anchor?.let {
            Glide.with(this@MeiPaiLiveTaskDetailComponent)
                    .load(it.avatar)
                    .apply(avatarOptions)
                    .into(iv_portrait)

            Glide.with(this@MeiPaiLiveTaskDetailComponent)
                    .load(it.avatarFrame)
                    .into(iv_portrait_frame)
            tv_nick.text = it.nickname
            // A sex of 0 picks the female icon, and every other value picks the male one.
            iv_sex.setImageResource(when (it.sex) {
                0 -> R.drawable.meipai_icon_personal_card_sex_female
                1 -> R.drawable.meipai_live_task_sex_male
                else -> R.drawable.meipai_live_task_sex_male
            })

            // The icon becomes visible only when the load succeeds. On failure or an empty value,
            // the view's visibility is left as it was.
            if (!FP.empty(it.anchorLevelIcon)) {
                Glide.with(this@MeiPaiLiveTaskDetailComponent)
                        .load(it.anchorLevelIcon)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                tv_anchor_level.setBackgroundDrawable(resource)
                                tv_anchor_level.visibility = View.VISIBLE
                            }
                        })
            }

            if (!FP.empty(it.titleIcon)) {
                Glide.with(this@MeiPaiLiveTaskDetailComponent)
                        .load(it.titleIcon)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                iv_anchor_title.setBackgroundDrawable(resource)
                                iv_anchor_title.visibility = View.VISIBLE
                            }
                        })
            }

            // At level 0 the level text is not set, though tv_anchor_level may still be made
            // visible by the icon load above. With exp 30 and nextExp 100, either hint gets 70 as
            // the remaining experience, and the bar shows 30 of 100.
            if (it.anchorLevel == 0) {
                tv_upgrade_hints.text = getString(R.string.meipai_live_task_upgrade_hints_1, it.nextExp - it.exp)
            } else {
                tv_anchor_level.text = it.anchorLevel.toString()
                tv_anchor_level.visibility = View.VISIBLE
                tv_upgrade_hints.text = getString(R.string.meipai_live_task_upgrade_hints_2, it.nextExp - it.exp)
            }
            pb_exp.max = it.nextExp
            pb_exp.progress = it.exp
        }

        info.giftTaskList?.let {
            // A null list is skipped, but an empty one clears the adapter.
            giftTaskAdapter.items = it
            giftTaskAdapter.notifyDataSetChanged()
        }

        info.liveTaskList?.let {
            liveTaskAdapter.items = it
            liveTaskAdapter.notifyDataSetChanged()
        }

        // 后援会任务
        info.fanClubTask?.let {
            val status = it.status
            // A status of 1 gives the plain title. Any other status appends minCount, read again
            // through a safe call, so a missing fan-club task would print "null".
            tv_task_title.text = if (status == 1L) "后援会 " else "后援会（后援会人数>${info.fanClubTask?.minCount}人时开启）"
        }

        info.fanClubTask?.taskList?.let {
            fanClubTaskAdapter.items = it
            fanClubTaskAdapter.notifyDataSetChanged()
        }

    }

    internal fun onLoadError() {
        // INVISIBLE rather than GONE keeps the content's space, so the dialog height does not jump
        // between states.
        tv_error_tips.visibility = View.VISIBLE
        ll_content.visibility = View.INVISIBLE
    }

    companion object {
        private const val TAG = "MeiPaiLiveTaskDetailComponent"
    }

}
