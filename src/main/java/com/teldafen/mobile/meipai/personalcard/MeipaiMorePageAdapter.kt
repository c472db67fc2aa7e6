/*
 * Binds a list of MoreItemClick entries, each a label plus an action, into RecyclerView rows. Each
 * row shows its label and runs its action when tapped. Each row also adjusts a divider view: the
 * divider is taller for the second-to-last row, hidden for the last row, and otherwise restored to
 * its layout height. Because holders are recycled, every bind sets or resets both divider height
 * and visibility.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.ResolutionUtils

/**
 * 个人卡片-更多页面
 */
class MeipaiMorePageAdapter(
    val context: Context,
    var data: List<MoreItemClick>
) :
    RecyclerView.Adapter<MeipaiMorePageAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.meipai_item_personal_card_more_page, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.text.setText(data.get(position).text)
        // The listener looks up data at the bound position when clicked, so it uses whatever list
        // data holds at that moment.
        holder.itemView.setOnClickListener { data.get(position).click.invoke() }
        // 倒数第二项的分割线加高到 6dp
        if (position == data.size - 2) {
            val layoutParams = holder.divide.layoutParams
            layoutParams.height = ResolutionUtils.convertDpToPixel(6f, context).toInt()
            holder.divide.setLayoutParams(layoutParams)
        } else if (holder.divide.layoutParams.height != holder.defaultDivideHeight) {
            val layoutParams = holder.divide.layoutParams
            layoutParams.height = holder.defaultDivideHeight
            holder.divide.setLayoutParams(layoutParams)
        }
        // With one item, no row matches size - 2, and the only row hides its divider.
        if (position == data.size - 1) {
            if (holder.divide.visibility != View.GONE) {
                holder.divide.visibility = View.GONE
            }
        } else if (holder.divide.visibility != View.VISIBLE) {
            holder.divide.visibility = View.VISIBLE
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.more_page_item_txt)
        val divide: View = itemView.findViewById(R.id.more_page_item_divide)
        /**
         * This height is read from the freshly inflated layout before any bind changes it, and it
         * serves as the restore value.
         */
        val defaultDivideHeight: Int = divide.layoutParams.height
    }

    /**
     * 用于生成页面上的每个Item
     */
    class MoreItemClick(
        val text: String,
        val click: () -> Unit
    )
}
