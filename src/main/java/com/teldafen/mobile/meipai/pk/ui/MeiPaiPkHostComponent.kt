/*
 * Runs the host (anchor) side of a PK round. It supplies a MeiPaiPkHostPresenter and registers the
 * PK view delegates, each positioned against the co-host video's top margin. Scene and background
 * changes are passed on to the activity's MeiPaiAnchorLiveViewModule. When a PK opens or closes, a
 * bus event adds or removes the presenter's exit interceptor on that same module, so leaving the
 * room is intercepted only while a PK is on. Bus subscriptions are managed by eventBinder through
 * onEventBind and onEventUnBind.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.pk.event.ChangeToMeiPaiPkTemplateArgs
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkHostPresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.CountDownViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.EndingAnimationUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKBarViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKCountDownOverTimerDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PKVersusViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkAgainViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkCloseViewDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkDialogUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.media.LiveConfigType

class MeiPaiPkHostComponent : MeiPaiPkBaseComponent(), IPkComponentHost, EventCompat {

    companion object{
        const val TAG = "MeiPaiPkHostComponent"
    }

    /**
     * The presenter returned here is later cast to MeiPaiPkHostPresenter in onPkStateChange, so it
     * must stay of that type or the cast there fails.
     */
    override fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter {
        return MeiPaiPkHostPresenter(viewManager)
    }

    override fun addViewUpdateDelegate(rootView: View) {
        // Nothing is registered when the fragment has no activity.
        activity?.let {
            val lianmaiCore = CoreFactory.getCore(ILianmaiCore::class.java)
            // The top margin of the co-host video layout is read once and passed to every delegate
            // so they all align to the same video area.
            val videoMargintop = lianmaiCore!!.getLianmaiScale(it).marginTop
            // ViewUpdateDelegateMgr is reached statically, so it is cleared first; otherwise
            // delegates from an earlier call, bound to an older rootView, would stay registered
            // beside the new set.
            ViewUpdateDelegateMgr.clear()
            ViewUpdateDelegateMgr.add(PKBarViewUpdateDelegate(rootView, activity, videoMargintop))//接PK对战生命条
            ViewUpdateDelegateMgr.add(CountDownViewUpdateDelegate(rootView, activity, videoMargintop))//对战倒计时
            ViewUpdateDelegateMgr.add(EndingAnimationUpdateDelegate(rootView, activity, videoMargintop));//胜利动画等等
            ViewUpdateDelegateMgr.add(PKCountDownOverTimerDelegate(rootView, activity, videoMargintop)); //PK过期倒计时
            ViewUpdateDelegateMgr.add(PKVersusViewUpdateDelegate(rootView, activity, videoMargintop)); //PK对战阶段UI
            ViewUpdateDelegateMgr.add(PkAgainViewUpdateDelegate(rootView, activity, videoMargintop)); //再来一次的UI
            ViewUpdateDelegateMgr.add(PkCloseViewDelegate(rootView, activity, videoMargintop)); //pk关闭功能的UI
            ViewUpdateDelegateMgr.add(PkDialogUpdateDelegate(rootView, activity, videoMargintop)); //pk dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private val eventBinder = `MeiPaiPkHostComponent$$EventBinder`()

    override fun onEventBind() = eventBinder.bindEvent(this)

    override fun onEventUnBind() = eventBinder.unBindEvent()

    /**
     * Writes the scene into the view module's curBehave; if there is no activity or no view module
     * for it, the call does nothing.
     */
    override fun changeAnchorLiveSceneBehave(scene: LiveConfigType) {
        activity?.let {
            MeiPaiAnchorLiveViewModule.get(it)?.curBehave?.value = scene
        }
    }

    /**
     * The view is written as given, including null, to the module's backgroundView.
     */
    override fun setPkVideoBg(view: View?) {
        activity?.let {
            MeiPaiAnchorLiveViewModule.get(it)?.backgroundView?.value = view
        }
    }

    @BusEvent
    fun onPkStateChange(event: ChangeToMeiPaiPkTemplateArgs) {
        if (event.isOpenPk) {
            //开启Pk时拦截退房间等
            MLog.info(TAG, "isopenpk is true")
            // The interceptor added here is the same presenter field removed in the close branch,
            // so the presenter must keep one instance for removal to find it.
            MeiPaiAnchorLiveViewModule.get(context!!)?.mExitInterceptors?.add((presenter as MeiPaiPkHostPresenter).pkCloseLiveExitIntercep)
        } else if (!event.isOpenPk) {
            //关闭Pk时正常处理退房间等
            MLog.info(TAG, "isopenpk is close")
            MeiPaiAnchorLiveViewModule.get(context!!)?.mExitInterceptors?.remove((presenter as MeiPaiPkHostPresenter).pkCloseLiveExitIntercep)
        }
    }
}
