/*
 * Shows the second anchor's nickname and follow state in the second-video info panel, and opens
 * that anchor's personal card on click. The anchor behaviour observed in onViewCreated drives
 * visibility: Normal hides the panel, and any other value marks the component as in lianmai,
 * fetches data and shows the layout. requestData reads the second stream uid and takes one of
 * three paths: a full personal-card fetch when the uid changed, a follow-status refresh that
 * reuses the cached info, or a refetch when nothing is cached. Every request runs on the io
 * scheduler, delivers on the main thread, and is collected in disposable, which onDestroy clears.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.emoji.EmojiReader
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.pluginstartlive.MeiPaiAnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiVideoLayoutData
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.programinfo.SecondVideoInfoComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

open class MeipaiSecondVideoInfoComponent : SecondVideoInfoComponent(){
    /**
     * Collects every request subscription so that onDestroy can drop pending callbacks in one
     * call.
     */
    protected val disposable = CompositeDisposable()
    /**
     * Cached info for the last successful fetch. When it is null, the next requestData for the
     * same uid fetches the full card again instead of only the follow status.
     */
    protected var mLastSecondUserInfo: UserInfo? = null
    /**
     * Uid of the last full fetch that was started. It is recorded before the result arrives and
     * starts at 0.
     */
    private var mLastSecondUid: Long = 0
    /**
     * True whenever the observed behaviour is not Normal. isSecondStreamInfoValid reads it.
     */
    private var inLianmai = false

    companion object {
        const val TAG = "MeipaiSecondVideoInfoComponent"
    }

    /**
     * These are two independent checks. Both ids open the same card, but mic_pic_bg first requires
     * a network and otherwise only shows the network toast.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.right_mic_txt) {
            MeipaiPersonalCardBuilder(mSecondMicUid)
                    .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                    .withChildFragmentManager(childFragmentManager)
                    .show()
            MLog.info(TAG, "onClick: show meipai personal card")
        }
        if (v?.id == R.id.mic_pic_bg) {
            if (!isNetworkAvailable()) {
                checkNetToast()
            } else {
                MeipaiPersonalCardBuilder(mSecondMicUid)
                        .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                        .withChildFragmentManager(childFragmentManager)
                        .show()
                MLog.info(TAG, "onClick: show meipai personal card from subscribe btn")
            }
        }
    }

    override fun getFollowBtnResId(): Int {
        return R.drawable.meipai_second_video_follow
    }

    override fun getLayoutResId(): Int {
        return R.layout.meipai_fragment_second_video_info_layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        mImageViewBg.setImageResource(R.drawable.meipai_second_video_follow)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered only when an anchor info exists. It is tied to this
        // fragment's lifecycle, so it stops receiving once the fragment is destroyed.
        val curAnchorInfo = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo
        if (curAnchorInfo != null) {
            activity?.apply {
                MeiPaiAnchorLiveViewModule[this]?.curBehave?.observe(this@MeipaiSecondVideoInfoComponent, object : Observer<LiveConfigType> {
                    override fun onChanged(behave: LiveConfigType?) {
                        // A null behaviour also counts as lianmai and takes the else branch, so
                        // the data is fetched and the layout is shown.
                        inLianmai = behave != LiveConfigType.Normal //开启副屏流或者连麦

                        if (behave == LiveConfigType.Normal) {
                            hideRootView()
                        } else {
                            requestData()
                            showComponentLayout()
                        }
                        MLog.info(TAG, "MeiPaiAnchorLiveViewModule: isLianmai = $inLianmai")
                    }
                })
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshes only when the stream info is valid and the root view is already visible. The
        // validity check can hide the panel and also sets mSecondMicUid as a side effect.
        if(isSecondStreamInfoValid()){
            if(rootView != null && rootView.visibility == View.VISIBLE) {
                MLog.info(TAG, "onResume: isSecondStreamInfoValid is true")
                // Dropping the cache forces a full fetch: a changed uid takes the first branch,
                // and an unchanged uid takes the third.
                mLastSecondUserInfo = null
                requestData()
            }
        }
    }

    protected open fun requestData() {
        // Overwrites any uid that isSecondStreamInfoValid took from PK info. On a first call with
        // a stream uid of 0, this equals the initial mLastSecondUid, so the third branch runs.
        mSecondMicUid = VideoStreamCompat.getInstance().secondVideoStreamUid
        if (mLastSecondUid != mSecondMicUid) {
            MLog.info(TAG, "mLastSecondUid != mSecondMicUid")
            disposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer {
                                mLastSecondUserInfo = UserInfo().apply {
                                    userId = it.uid
                                    iconUrl = it.avatar
                                    nickName = it.nickname
                                }
                                setNickName(parseName(mLastSecondUserInfo))
                                // Only a subscribeStatus of 1 shows the anchor as followed; any
                                // other value shows not followed.
                                setFollowState(it.subscribeStatus == 1)
                            },
                            Consumer {
                                MLog.error(TAG, "requestData failed. error = $it")
                                // On failure, show a "..." placeholder and not followed, and clear
                                // mLastSecondUserInfo.
                                mLastSecondUserInfo = null
                                val userInfo = UserInfo()
                                userInfo.userId = mSecondMicUid
                                userInfo.iconUrl = ""
                                userInfo.nickName = "..."
                                setNickName(parseName(userInfo))
                                setFollowState(false)
                            }
                    ))
            // This is set right after subscribing, so a failed fetch still records the uid.
            // Because the error path nulls the cache, the next call with this uid takes the third
            // branch and retries.
            mLastSecondUid = mSecondMicUid
        } else if(mLastSecondUid == mSecondMicUid && mLastSecondUserInfo != null) {
            MLog.info(TAG, "mLastSecondUid == mSecondMicUid && mLastSecondUserInfo != null, lastUserInfo = ${mLastSecondUserInfo}")
            setNickName(parseName(mLastSecondUserInfo))
            disposable.add(MeipaiSubscribeCore.requestFollowStatus(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer{
                                MLog.info(TAG, "requestData: follow status = $it")
                                setFollowState(it)
                            },
                            Consumer{
                                MLog.error(TAG, "requestData failed. error = $it")
                            }
                    ))
        } else {
            // The uid is unchanged but nothing is cached, which happens on a first call, after a
            // failed fetch, or after onResume cleared the cache, so the full card is fetched
            // again.
            MLog.error(TAG, "has LastUserInfo, but does not have last userinfo")
            disposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer {
                                mLastSecondUserInfo = UserInfo().apply {
                                    userId = it.uid
                                    iconUrl = it.avatar
                                    nickName = it.nickname
                                }
                                setNickName(parseName(mLastSecondUserInfo))
                                setFollowState(it.subscribeStatus == 1)
                            },
                            Consumer {
                                MLog.error(TAG, "requestData 2th failed. error = $it")
                                val userInfo = UserInfo()
                                userInfo.userId = mSecondMicUid
                                userInfo.iconUrl = ""
                                userInfo.nickName = "..."
                                setNickName(parseName(userInfo))
                                setFollowState(false)
                            }
                    ))
        }
    }

    /**
     * Clears the nickname first so that stale text is not left behind when the panel is shown
     * again.
     */
    open fun hideComponentLayout() {
        MLog.info(TAG, "hideComponentLayout:")
        setNickName("")
        hideRootView()
    }

    override fun onDestroy() {
        // Cleared before the super call so that no pending callback updates the views of a
        // destroyed fragment.
        disposable.clear()
        super.onDestroy()
    }

    open fun showRootView(){
        // In arena live the panel is never shown, whatever its current state.
        if(AudienceMetadataManager.getInstance().isArenaLive){
            //竞技模式下,不展示底部view
            return
        }
        // Acts only on a hidden root, which is then moved in front of its siblings.
        if (rootView!=null && rootView.visibility != View.VISIBLE) {
            rootView.visibility = View.VISIBLE
            rootView.bringToFront()
            MLog.info(TAG, "showRootView:")
        }
    }

    /**
     * 检测当前副屏信息是否有效
     */
    protected open fun isSecondStreamInfoValid(): Boolean {
        var uid = VideoStreamCompat.getInstance().secondVideoStreamUid
        // When there is no second stream uid, the PK right-side uid is used as a fallback. A
        // missing PK core or missing status info leaves the uid at 0.
        if (uid == 0L) {
            val meiPaiPkCore = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)
            val pkStatusInfo = meiPaiPkCore?.pkStatusInfo
            uid = if (meiPaiPkCore != null && pkStatusInfo != null) pkStatusInfo.rightUid else 0
        }
        if (uid > 0) {
            // Example: with uid 5, no lianmai, no PK template and one stream, the panel hides and
            // the method returns false. If any of lianmai, PK template or exactly two streams
            // applies, the uid is accepted.
            if (!inLianmai && !(ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)!!.isInMeiPaiPkTemplate) && VideoStreamCompat.getInstance().videoStreamListSize != 2) { //非连麦或者开启副屏流,并且非PK模式才显示
                hide()
                return false
            }
            MLog.info(TAG, "isSecondStreamInfoValid： secUid = $uid")
            // Stored for onClick. requestData later replaces it with the stream uid.
            mSecondMicUid = uid
            return true
        } else {
            hide()
            return false
        }
    }

    /**
     * Empty hook; subclasses may override it.
     */
    open fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs?) {

    }


    open override fun calculateCommonVideoY(): Int {
        // The lianmai layout's marginTop is used only when the logged-in user is the current top
        // mic holder and the activity is attached. A missing core or scale falls back to the base
        // value.
        if (LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().currentTopMicId && activity != null) {
            val core = ICoreManagerBase.getCore(ILianmaiCore::class.java)
            if (core != null) {
                activity?.apply {
                    val lianmaiScale: LianmaiVideoLayoutData? =
                            core.getLianmaiScale(this)
                    if (lianmaiScale != null) {
                        return lianmaiScale.marginTop
                    }
                }
                return super.calculateCommonVideoY()
            }
        }
        return super.calculateCommonVideoY()
    }

    protected open fun parseName(info: UserInfo?): String {
        if (info == null) {
            return ""
        }
        // reserve1 takes priority over nickName, and a null result becomes an empty string.
        var name = if (info.reserve1 != null) info.reserve1 else info.nickName
        name = name ?: ""
        // Length is counted with EmojiReader. A 9-unit name keeps its first 6 units plus "...",
        // and a name of exactly 6 units stays unchanged.
        return if (EmojiReader.getTextLength(name) > 6) EmojiReader.subSequence(name, 6).toString() + "..." else name
    }

    /**
     * hideComponentLayout also calls hideRootView, so the root is hidden twice here.
     */
    private fun hide() {
        hideRootView()
        hideComponentLayout()
    }

}
