/*
 * Builds the anchor's interactive toolbar for a live room. It inflates the expanded layout,
 * registers a PK icon delegate with a shared manager, and wires the more, gift, sticker, beauty
 * and share buttons to dialogs or presenter calls. The share button is an Rx click stream whose
 * subscription is stored, so it can be disposed before re-subscribing and again on destroy. The PK
 * delegate manager is global state: it is cleared and refilled when the view is created, then
 * notified and cleared when the view is destroyed. Share dialogs and activity results both go
 * through the share API obtained from the plugin bridge.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.facesticker.MeipaiFaceStickerComponent
import com.teldafen.mobile.meipai.gift.ui.GiftReceiveInLiveDailog
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkIconViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkInconViewUpdateDelegateMgr
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.component.cover.preview.MobileLiveFilterSelectComponent
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.Disposable

@DelegateBind(presenter = MeipaiAnchorInteractivePresenter::class)
class MeiPaiAnchorInteractiveComponent : Component<MeipaiAnchorInteractivePresenter, MeiPaiAnchorInteractiveComponent>(), MvpView {

    /**
     * Holds the share-button click subscription, so repeated binding does not stack listeners and
     * the stream ends with the component.
     */
    private var disposable: Disposable? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, which is why the inflate lint warning is
        // suppressed, and the returned view becomes this component's root.
        val expandView = inflater.inflate(R.layout.meipai_fragment_anchor_interactive_expand, null)
        // The manager is shared, so the order matters: clear stale delegates, add one bound to the
        // new view, then call its init hook.
        PkInconViewUpdateDelegateMgr.clear()
        PkInconViewUpdateDelegateMgr.add(PkIconViewUpdateDelegate(expandView, activity))
        PkInconViewUpdateDelegateMgr.callOnInitView()
        return expandView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignViews()
    }

    private fun assignViews() {

        // view!! holds because assignViews runs only from onViewCreated, after onCreateView has
        // returned the view.
        view!!.findViewById<ImageView>(R.id.meipai_more_button)
            ?.setOnClickListener(MeiPaiAnchorMoreClickListener(this@MeiPaiAnchorInteractiveComponent))

        view!!.findViewById<ImageView>(R.id.meipai_gift_button)
            ?.setOnClickListener {
                val coreManager = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)
                // The anchor info may be null, in which case a null actid is passed to the dialog
                // factory.
                val currentAnchorInfo = coreManager.currentAnchorInfo
                GiftReceiveInLiveDailog.newInstance(currentAnchorInfo?.actid)
                    .apply {
                        // The dialog is shown only when it is not already added.
                        if (!this.isAdded) this.show(this@MeiPaiAnchorInteractiveComponent.activity)
                    }
            }

        view!!.findViewById<ImageView>(R.id.meipai_sticker_button)
            ?.setOnClickListener {
                // The sticker panel is shown with the activity's support fragment manager and
                // tagged with its class name.
                MeipaiFaceStickerComponent.instance()
                    .show(this@MeiPaiAnchorInteractiveComponent.activity?.supportFragmentManager,MeipaiFaceStickerComponent::class.java.name)
            }


        view!!.findViewById<ImageView>(R.id.meipai_beauty_button)
            ?.setOnClickListener {
                MobileLiveFilterSelectComponent.newInstance()
                    .show(this@MeiPaiAnchorInteractiveComponent.activity?.supportFragmentManager,MobileLiveFilterSelectComponent::class.java.name)
            }

        // Disposing first ensures only one click subscription exists if views are assigned again.
        disposable?.dispose()
        disposable = view!!.findViewById<ImageView>(R.id.meipai_toolbar_share_btn)
            ?.clicks()
            ?.subscribe(
                {
                    // Each click records the share statistic and then asks the presenter for share
                    // info; stream errors go to a logging consumer.
                    MPAudienceLiveStatistic.clickShare()
                    mPresenter?.getShareInfo()
                },
                RxUtils.errorConsumer("MeiPaiAnchorInteractiveComponent")
            )

        // The beauty entry is hidden at beautify level 3
        if (ICoreManagerBase.getCore(IMobileLiveFilterCore::class.java).beautifyLevel == 3) {
            view!!.findViewById<FrameLayout>(R.id.meipai_beauty_parent).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Dismisses the shopping cart UI through the plugin bridge before super.onDestroy, and
        // does nothing when the API is unavailable.
        ApiBridge.getApi(YY2MPShoppingCartAction::class.java)?.dismiss(activity)
        super.onDestroy()
        disposable?.dispose()
    }

    fun showShareDialog(yyShareInfo: YYShareInfo, yyShareCallBack: YYShareCallback?) {
        // Does nothing when the component is detached from its activity.
        activity?.let {
            ApiBridge.getApi(YY2MPShareAction::class.java)?.showShareDialog(it, yyShareInfo, yyShareCallBack, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also forwarded to the share API, when it is available.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Delegates are notified first and then cleared, so none keep a reference to the destroyed
        // view.
        PkInconViewUpdateDelegateMgr.callOnDestroyView()
        PkInconViewUpdateDelegateMgr.clear()
    }
}
