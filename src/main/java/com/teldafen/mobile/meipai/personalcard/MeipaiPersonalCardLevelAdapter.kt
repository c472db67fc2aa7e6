/*
 * Fills RecyclerView rows with two text lines and styles each row by its item's type. Fans-club
 * rows get a fixed background, a left-pinned text block, and a click handler. That handler is
 * throttled across the whole adapter and posts RxBus events that open the fans-club dialog and
 * close the personal card. Other rows use the item's Glide-loaded icon as their background and
 * drop any click handler. Each holder keeps its pending Glide target so that a rebind can cancel
 * it.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

class MeipaiPersonalCardLevelAdapter(val context: Context, val dataList: List<LevelBlockData>) :
        RecyclerView.Adapter<MeipaiPersonalCardLevelAdapter.LevelViewHolder>() {
    /**
     * 44dp converted to pixels once with the application context, used as the fans-club text
     * block's left margin.
     */
    private val mFansClubMarginLeft = ResolutionUtils.convertDpToPixel(44F, BasicConfig.getInstance().appContext)

    companion object {
        const val throttleMillis = 1000L
        const val GeneralType = 0
        const val FansClubType = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.meipai_item_personal_card_user_level, parent, false)
        return LevelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        // Only FansClubType gets the fans-club styling; GeneralType and any other value take the
        // icon branch.
        when (dataList[position].type) {
            FansClubType -> {

                holder.txtLine1.text = dataList[position].firstLine
                // Cancels a load left over from this holder's earlier binding, so a late icon
                // cannot overwrite the fixed fans-club background of a recycled row.
                holder.iconTarget?.let { Glide.with(context).clear(it) }
                holder.iconTarget = null

                // Assumes the text lines sit in a LinearLayout inside a RelativeLayout; any other
                // parent types make these casts throw ClassCastException.
                val lpTxt1 = (holder.txtLine1.parent as LinearLayout).layoutParams as RelativeLayout.LayoutParams
                lpTxt1.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                lpTxt1.rightMargin = 0
                lpTxt1.leftMargin = mFansClubMarginLeft.toInt()
                holder.txtLine2.text = dataList[position].secondLine

                ViewCompat.setBackground(holder.root, context.resources?.getDrawable(R.drawable.meipai_live_fans_club_back))

                holder.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        v?.let {
                            /**
                             * 对连续点击进行处理
                             */
                            var curMsTime = System.currentTimeMillis()
                            // The timestamp is shared by every row and updated only on accepted
                            // clicks: after one at 0 ms, a click at 800 ms is dropped and one at
                            // 1200 ms passes, since 1200 - 0 > 1000.
                            if (curMsTime - mPreMisTime <= throttleMillis) {
                                return
                            } else {
                                mPreMisTime = curMsTime
                            }

                            openFansClubDialogAndClosePersonCard(null)
                        }
                    }
                })

                (holder.txtLine1.parent as LinearLayout).requestLayout()
            }

            else -> {
                holder.txtLine1.text = dataList[position].firstLine
                holder.txtLine2.text = dataList[position].secondLine
                // Holders are reused across types, so a listener set by a fans-club binding must
                // be removed here.
                holder.root.setOnClickListener(null)
                holder.iconTarget?.let { Glide.with(context).clear(it) }

                // The target is kept so the next bind can cancel it; the background changes only
                // once the image is ready.
                holder.iconTarget = Glide.with(context).load(dataList[position].backGroundIcon).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        ViewCompat.setBackground(holder.root, resource)
                    }
                })
            }
        }
    }

    /**
     * Starts at 0, so the first click always passes the throttle.
     */
    private var mPreMisTime: Long = 0

    /**
     * Posts the dialog-open event before the close-card event, passing extendMap through; the row
     * click passes null.
     */
    fun openFansClubDialogAndClosePersonCard(extendMap: Map<String, Any>?) {
        RxBus.getDefault().post(FansClubOpenDialogEvent(true, extendMap))
        RxBus.getDefault().post(FansClubClosePersonCard(true))
    }

    class LevelViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val txtLine1 = root.findViewById<TextView>(R.id.item_user_level_txt_line1)
        val txtLine2 = root.findViewById<TextView>(R.id.item_user_level_txt_line2)
        var iconTarget: SimpleTarget<Drawable>? = null
    }

    class LevelBlockData(val backGroundIcon: String, val firstLine: String,val secondLine: String, val type: Int)
}
