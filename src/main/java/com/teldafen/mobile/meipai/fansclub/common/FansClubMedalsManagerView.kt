/*
 * A panel to wear or take off the anchor's fans-club medal. getMedalInfo has to run first to set
 * the anchor uid and title, or the buttons send uid 0. optMedal returns nothing, so the panel
 * learns the outcome only through AudienceFanclubInfoViewModel's medal LiveData, watched in
 * onCreateDataListener. clearData resets the uid and title for reuse.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.vm.AudienceFanclubInfoViewModel
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

/**
 * 粉丝团勋章管理面板：佩戴或摘下当前主播粉丝团的勋章
 */
class FansClubMedalsManagerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Public so the host can handle the back arrow.
     */
    val mImageBack: ImageView
    private val mTitle: TextView
    private var anchorUid = 0L

    init {
        View.inflate(context, R.layout.meipai_live_fans_club_medals_manager, this)
        mImageBack = findViewById(R.id.medals_manager_back)
        mTitle = findViewById(R.id.medals_manager_title)
        // 1 wears and 0 takes off, matching POptMedalReq.
        findViewById<View>(R.id.medals_manager_wear).setOnClickListener { optMedal(1) }
        findViewById<View>(R.id.medals_manager_take_off).setOnClickListener { optMedal(0) }
    }

    private fun optMedal(opt: Int) {
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onFansClubOptMedalReq(anchorUid, opt)
    }

    fun getMedalInfo(anchorUid: String, info: FansClubInfo) {
        this.anchorUid = StringUtils.safeParseLong(anchorUid)
        // An empty club name shows the generic medal title.
        mTitle.text = if (info.clubName.isEmpty()) "粉丝团勋章" else info.clubName
    }

    /** A refused medal operation is told to the user; a passed one closes the panel (the dialog does). */
    fun onCreateDataListener(owner: Fragment) {
        // of(owner) gives the owner fragment's own model, and the observer stops with that
        // fragment's lifecycle.
        ViewModelProviders.of(owner).get(AudienceFanclubInfoViewModel::class.java).mFansClubOptMedalLiveData.observe(owner, Observer {
            // Null or result 0 shows nothing; any other result toasts msg, or a generic failure
            // text when msg is empty.
            if (it != null && it.result != 0) {
                SingleToastUtil.showToast(it.msg.ifEmpty { "操作失败" })
            }
        })
    }

    fun wrapperFragmentActivity(activity: FragmentActivity) {
    }

    fun clearData() {
        anchorUid = 0L
        mTitle.text = ""
    }
}
