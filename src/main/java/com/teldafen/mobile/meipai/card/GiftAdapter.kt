/*
 * Recycler adapter that shows each gift item as an image plus a name*count caption inside a framed
 * cell. The frame is chosen by the isWeekCard flag, which setDataSource sets together with the
 * items.
 */
package com.teldafen.mobile.meipai.card

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo

class GiftAdapter : RecyclerView.Adapter<GiftAdapter.Holder>() {

    var count: Int = 0
    var isWeekCard = true
    private val dataSource: MutableList<WeekCardGiftInfo> = mutableListOf()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.weekCardImg)
        val desc: TextView = view.findViewById(R.id.WeekCardItemDes)
        val container: RelativeLayout = view.findViewById(R.id.weekCarditemContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.meipai_layout_item_week_card_gift, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to source are not seen; it
     * does not call any notify method itself.
     */
    fun setDataSource(source: List<WeekCardGiftInfo>, isWeek: Boolean) {
        isWeekCard = isWeek
        dataSource.clear()
        dataSource.addAll(source)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = dataSource[position]
        Glide.with(holder.itemView.context).load(data.pic).into(holder.img)
        // For a gift named Rose with num 3 the caption reads Rose*3.
        holder.desc.text = "${data.name}*${data.num}"
        // true selects the week-card frame and false the other drawable, for every cell alike.
        holder.container.setBackgroundResource(
                if (isWeekCard) R.drawable.meipai_frame_week_card else R.drawable.meipai_week_gift_month_card
        )
    }
}
