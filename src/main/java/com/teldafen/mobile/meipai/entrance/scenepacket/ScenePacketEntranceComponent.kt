/*
 * A fragment that displays the scene packet count-down entrance. It gets packet info from two
 * sources: the core's cached value when its view is created, and RxBus events subscribed in
 * onCreate. Each piece of info goes through updateView, which sets the background and restarts the
 * count-down. A tap on the tile asks the core to show its activity web page. The timer is stopped
 * with the view, and the bus subscription is cleared when the fragment is destroyed.
 */
package com.teldafen.mobile.meipai.entrance.scenepacket

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.scenepacket.bean.MeiPaiUnionScenePacketInfo
import com.teldafen.mobile.meipai.scenepacket.core.IMeiPaiUnionScenePacketCore
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import tv.athena.util.infix.click

@DelegateBind(presenter = ScenePacketEntrancePresenter::class)
class ScenePacketEntranceComponent: MvpFragment<ScenePacketEntrancePresenter, IScenePacketEntranceView>(), IScenePacketEntranceView {
    companion object {
        private const val TAG = "ScenePacketEntranceComponent"
        val extensibleConfig = MPExtensibleComponentConfig(1004, "ScenePacket", null, 1, 4, 6, 500, null, null, 99)
        /**
         * Returns a new instance on every call.
         */
        fun createComponent(): Fragment {
            return ScenePacketEntranceComponent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.debug(TAG, "onCreate")
        // This subscription starts before any view exists. Events that arrive while there is no
        // view reach updateView but change nothing, because it looks views up with a safe call.
        mDisposable.add(
            RxBus.getDefault().register(MeiPaiUnionScenePacketInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    updateView(it)
                })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_fragment_scene_packet_entrance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.debug(TAG, "onViewCreated")
        val scenePacketInfo =
            ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore::class.java).scenePacketInfo
        // Applies the info already held by the core, so the tile is filled even if no bus event
        // arrives after this point.
        scenePacketInfo?.let { updateView(it) }
        this.view!!.findViewById<ScenePacketCountDownView>(R.id.count_down_view)?.click {
            ICoreManagerBase.getCore(IMeiPaiUnionScenePacketCore::class.java).showActPopWebView()
        }
    }

    /**
     * Holds the bus subscription. It is initialised at construction, so it already exists when
     * onCreate adds to it.
     */
    private var mDisposable = CompositeDisposable()

    /**
     * The count-down is started only for a positive remaining time. A zero or negative value still
     * updates the background but leaves any running timer and its text unchanged.
     */
    private fun updateView(it: MeiPaiUnionScenePacketInfo?) {
        it?.let {
            view?.findViewById<ScenePacketCountDownView>(R.id.count_down_view)
                ?.loadBackground(it.getExtendUrl(), it.isPay())
            val countDownTime = it.getPassExpiredTime()
            MLog.info(TAG, "countDownTime $countDownTime")
            if (countDownTime > 0) {
                view?.findViewById<ScenePacketCountDownView>(R.id.count_down_view)?.start(countDownTime)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer so it stops updating a view that is being torn down.
        view!!.findViewById<ScenePacketCountDownView>(R.id.count_down_view)?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the subscription stops bus updates after the fragment is destroyed.
        mDisposable.clear()
        MLog.debug(TAG, "onDestroy")
    }
}
