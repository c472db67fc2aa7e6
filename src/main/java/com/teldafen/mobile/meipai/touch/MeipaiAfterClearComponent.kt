/*
 * Shows the live anchor's name and a close button in a layer that is hidden at first and revealed
 * by clear-screen bus events or by swipe progress. Bus events are bound in onCreate and unbound in
 * onDestroy, which also disposes every pending anchor-info request. Anchor info is fetched on an
 * io thread and applied on the main thread when the view is created, on each resume and on each
 * channel-info update. Tapping the name opens a personal card for the uid in the latest response.
 */
package com.teldafen.mobile.meipai.touch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MeipaiAfterClearComponent : Component<MvpPresenter<MvpView>, MvpView>(), IBasicFunctionBehavior,
    EventCompat {
    companion object {
        const val TAG = "MeipaiAfterClearComponent"
    }

    /**
     * Holds every anchor-info subscription so onDestroy can dispose them before their callbacks
     * reach the destroyed view.
     */
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding here starts delivery to the @BusEvent handlers below, and lasts until
        // onEventUnBind in onDestroy.
        onEventBind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.meipai_fragment_after_clear_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // assignViews looks up child views, so it can run only once the view exists.
        assignViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        onEventUnBind()
    }

    private fun assignViews() {
        MLog.info(TAG, "assignViews")
        // The button only posts a pre-leave-channel event with true; any leaving is handled by
        // whoever listens on the bus.
        view.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).setOnClickListener { PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true)) }
        requestAnchorInfo()
        // The layer starts hidden and stays so until a clear-screen event with cleanSceen true or
        // a swipe reveals it.
        hideElements()
    }

    override fun onResume() {
        super.onResume()

        // An empty label means no earlier request has filled it yet; in that case one extra
        // request is logged and sent.
        view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.text.let {
            if (it != null && it.isEmpty()) {
                MLog.info(TAG, "onResume -> try to request Anchor Info again")
                requestAnchorInfo()
            }
        }
        // Each resume refreshes the name, so with an empty label two requests run and the later
        // response wins.
        requestAnchorInfo()
    }

    private fun requestAnchorInfo() {
        // The current anchor uid stream is flatMapped into a user-info request; each call adds a
        // new disposable, and each success overwrites the label text.
        disposables.add(ICoreManagerBase.getChannelLinkCore().currentAnchorUid.flatMap { uid ->
            MLog.info(TAG, "current AnchorUid = $uid")
            MeiPaiUserInfoCore.requestMPBasicUserInfo(uid)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { anchorInfo ->
                    MLog.info(TAG, "nick name = ${anchorInfo.nickname}")
                    view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.text =
                        "@${anchorInfo.nickname}"
                    // Setting the listener replaces any earlier one, so the card always opens for
                    // the uid of the most recent response.
                    view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.setOnClickListener { view ->

                        (MeipaiPersonalCardBuilder(anchorInfo.uid).fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                            .withChildFragmentManager(childFragmentManager))
                            .show()
                    }
                },
                { error -> MLog.error(TAG, "assignViews: requestUserInfo failed -> error = $error") }
            )
        )
    }

    @BusEvent(sync = true)
    fun onSwipeLandScape(busEventArgs: ITouchClearScreen_EventArgs) {
        // true calls showElements and false calls hideElements; no fading happens here.
        if (busEventArgs.cleanSceen) {
            showElements()
        } else {
            hideElements()
        }
    }


    /**
     * 频道信息变更 查询 和更新主播其信息
     */
    @BusEvent
    fun onChannelInfoUpdate(event: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {

        // Reads the top mic id directly at event time, unlike requestAnchorInfo, which goes
        // through the currentAnchorUid stream.
        val anchorUid = ICoreManagerBase.getChannelLinkCore().currentTopMicId

        MLog.info(TAG, "onChannelInfoUpdate: anchorUid = $anchorUid")

        disposables.add(
            MeiPaiUserInfoCore.requestMPBasicUserInfo(anchorUid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { anchorInfo ->
                        MLog.info(TAG, "onChannelInfoUpdate: anchorInfo name = ${anchorInfo.nickname}")
                        // The elvis only logs a missing label; its result is discarded, and the
                        // safe calls below then do nothing.
                        view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
                            ?: MLog.error(TAG, "onChannelInfoUpdate: view is null ")
                        view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.text =
                            "@${anchorInfo.nickname}"

                        view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.setOnClickListener {
                            MeipaiPersonalCardBuilder(anchorInfo.uid).fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                                .withChildFragmentManager(childFragmentManager)
                                .show()
                        }
                    },
                    { error -> MLog.error(TAG, "onChannelInfoUpdate: requestUserInfo failed -> error = $error") }
                )
        )
    }

    private fun showElements() {

        // anchor Name
        val anchorName = view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
        // Visibility is assigned only when it differs, so repeated events cause no redundant view
        // updates.
        if (anchorName.visibility != View.VISIBLE) {
            anchorName.visibility = View.VISIBLE
        }

        //close btn
        val closeBtn = view.findViewById<ImageView>(R.id.meipai_after_clear_close_btn)
        if (closeBtn.visibility != View.VISIBLE) {
            closeBtn.visibility = View.VISIBLE
        }

        // Alpha is reset to full because transformSwipeAlpha may have left it at a partial value.
        anchorName.alpha = 1.0f
        closeBtn.alpha = 1.0f
    }

    private fun hideElements() {
        // anchor Name
        val anchorName = view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
        if (anchorName.visibility != View.GONE) {
            anchorName.visibility = View.GONE
        }

        //close btn
        val closeBtn = view.findViewById<ImageView>(R.id.meipai_after_clear_close_btn)
        if (closeBtn.visibility != View.GONE) {
            closeBtn.visibility = View.GONE
        }

        // Zero alpha pairs with GONE, so a later swipe fades up from fully transparent.
        anchorName.alpha = 0.0f
        closeBtn.alpha = 0.0f
    }

    /**
     * Expects the 0–255 integer scale of setImageAlpha; a null view or a value outside that range
     * returns without any change.
     */
    fun updateViewAlpha(view: ImageView?, alpha: Int) {
        if (view == null || alpha < 0 || alpha > 255) {
            return
        }
        try {
            view.setImageAlpha(alpha)
        } catch (e: Throwable) {
            MLog.error(TAG, e)
        }

    }

    // transform the swipe distance to alpha value to achieve swipe effect
    override fun transformSwipeAlpha(swipeDistance: Float) {
        // Equivalent to 0 ≤ swipeDistance ≤ 1: 0.5 gives 127.5 and passes, while 1.2 gives 306 and
        // negative values fail, leaving the views untouched.
        if (0 <= swipeDistance * 255 && 255 >= swipeDistance * 255) {
            // show elements
            view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.also {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            // show elements
            view.findViewById<ImageView>(R.id.meipai_after_clear_close_btn)?.also {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
            // transform the swipe distance to alpha value to achieve swipe effect
            try {
                // View.alpha takes 0.0–1.0, so the checked swipeDistance is used directly, with no
                // scaling to 255.
                view.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)?.apply { this.alpha = swipeDistance }

                view.findViewById<ImageView>(R.id.meipai_after_clear_close_btn)?.apply { this.alpha = swipeDistance }
            } catch (e: Throwable) {
                MLog.error(TAG, "Empty Catch on transformSwipeAlpha", e)
            }
        }
    }

    /**
     * Created once on first bind and reused on later binds.
     */
    private var mMeipaiAfterClearComponentSniperEventBinder: EventBinder<MeipaiAfterClearComponent>? = null

    override fun onEventBind() {
        if (mMeipaiAfterClearComponentSniperEventBinder == null) {
            mMeipaiAfterClearComponentSniperEventBinder = `MeipaiAfterClearComponent$$EventBinder`()
        }
        mMeipaiAfterClearComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Unbinding is skipped when no binder was ever created, since then nothing was bound.
        if (mMeipaiAfterClearComponentSniperEventBinder != null) {
            mMeipaiAfterClearComponentSniperEventBinder!!.unBindEvent()
        }
    }

}
