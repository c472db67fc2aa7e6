/*
 * Holds the child views of one fans ranking row and fills them from a FansItemBean. The
 * constructor looks up the views once and keeps the view's context for Glide. fillData then sets
 * the rank marker, name, level, the club name passed in by the caller, intimacy text and a
 * circular avatar. A null bean leaves the row unchanged.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil

class FansListItemView(view: View) {
    private var mRank: TextView? = null
    private var mName: TextView? = null
    private var mClubLevel: TextView? = null
    private var mClubName: TextView? = null
    private var mFansClubIntimacy: TextView? = null
    private var mAvatar: ImageView? = null
    private var imageFansHighMark: ImageView? = null
    private var context: Context
    var rootView: View

    init {
        initView(view)
        this.context = view.context
        rootView = view
    }

    private fun initView(view: View) {
        mRank = view.findViewById(R.id.text_rank)
        mName = view.findViewById(R.id.text_name)
        mAvatar = view.findViewById(R.id.image_avatar)
        mClubLevel = view.findViewById(R.id.text_club_level)
        mClubName = view.findViewById(R.id.text_club_name)
        mFansClubIntimacy = view.findViewById(R.id.item_fans_club_intimacy)
        imageFansHighMark = view.findViewById(R.id.image_fans_high_mark)
    }

    fun fillData(userBean: FansItemBean?, name: String) {
        if (userBean == null) return

        // Both rank views are hidden first, and then each branch shows exactly one of them. This
        // matters when the same row is refilled with another rank.
        mRank?.visibility = View.GONE
        imageFansHighMark?.visibility = View.GONE
        val rank = userBean.rank
        // Ranks 1 to 3 get a medal image. Any other value, for example 4, hides the image and
        // shows the text "4".
        if (rank == 1) {
            imageFansHighMark?.visibility = View.VISIBLE
            imageFansHighMark?.setImageResource(R.drawable.meipai_live_fans_club_frist_rank)
            mRank?.visibility = View.GONE

        } else if (rank == 2) {
            imageFansHighMark?.visibility = View.VISIBLE
            imageFansHighMark?.setImageResource(R.drawable.meipai_live_fans_club_second_rank)
            mRank?.visibility = View.GONE

        } else if (rank == 3) {
            imageFansHighMark?.visibility = View.VISIBLE
            imageFansHighMark?.setImageResource(R.drawable.meipai_live_fans_club_thrid_rank)
            mRank?.visibility = View.GONE
        } else {
            imageFansHighMark?.visibility = View.GONE
            mRank?.visibility = View.VISIBLE
            mRank?.text = userBean.rank.toString()
        }
        mName?.text = userBean.name
        mClubLevel?.text = userBean.level.toString()
        // The club name comes from the caller, not the bean, so it is the same for every row
        // filled with the same argument.
        mClubName?.text = name
        // For an intimacy of 25, the row shows "+25亲密度".
        mFansClubIntimacy?.text = "+${userBean.intimacy}亲密度"
        // Glide crops the avatar into a circle and shows a rounded default avatar while the image
        // loads.
        val builder = Glide.with(context).load(userBean.avatar)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(AvatarRoundUtil.getRoundAvatar(context, R.drawable.meipai_live_circle_icon_avatar_middle)))
        // Throws if image_avatar was not found in the row view.
        builder.into(mAvatar!!)
    }

    companion object {

        const val TAG = "FansListItemView"
    }

}
