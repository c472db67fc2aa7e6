/*
 * Backs a list of gift amount choices, where each item is a map whose first key is the amount text
 * and whose first value supplies the combo description. getView inflates a row, or reuses one,
 * through a holder kept in the view's tag. The first row ever inflated records the container's
 * layout top margin. Each bind then gives position 0 a 12dp top margin and restores the recorded
 * margin for every other row. The description is hidden when its text is empty and otherwise cut
 * to four characters.
 */
package com.teldafen.mobile.meipai.gift.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.core.config.bean.MPSendAmountRes
import com.yy.mobile.ui.utils.DensityUtil

class GiftAmountListAdapter(val context: Context,
                            var dataSet: List<Map<String, MPSendAmountRes>>): BaseAdapter() {

    class AmountItemViewHolder(val amountText: TextView,
                               val description: TextView,
                               val amount: Int)

    val inflater: LayoutInflater = LayoutInflater.from(context)

    private var itemTopMargin: Int? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: AmountItemViewHolder?
        val view: View
        val data = getItem(position)
        if (convertView == null) {
            view = inflater.inflate(R.layout.meipai_gift_link_amount_list_item, parent, false)
            val amountText = view.findViewById<TextView>(R.id.meipai_gift_amount)
            val description = view.findViewById<TextView>(R.id.meipai_gift_amount_description)
            // The amount is parsed from the first key with toInt, so a non-numeric key throws
            // here; it is set only when the row is created, not when the view is reused.
            holder = AmountItemViewHolder(amountText, description, data.keys.first().toInt())
            view.tag = holder
            // The margin is read before the position 0 branch below changes it, so it holds the
            // value from the layout file.
            if (itemTopMargin == null) {
                val container = view.findViewById<LinearLayout>(R.id.meipai_gift_amount_container)
                itemTopMargin = (container?.layoutParams as? LinearLayout.LayoutParams)?.topMargin
            }
        } else {
            view = convertView
            holder = view.tag as AmountItemViewHolder?
        }


        // The first item gets an extra top margin
        val amountContainer = view.findViewById<LinearLayout>(R.id.meipai_gift_amount_container)
        val lp = amountContainer?.layoutParams as? LinearLayout.LayoutParams
        if (position == 0) {
            lp?.topMargin = DensityUtil.dip2px(context, 12f)
        } else {
            // A recycled row that last showed position 0 would otherwise keep the 12dp margin.
            itemTopMargin?.let { lp?.topMargin = it }
        }
        // Assigning the params back makes the view lay out again with the new margin.
        amountContainer?.layoutParams = lp

        holder?.amountText?.text = data.keys.first()

        if (data.values.first().comboGiftText.isEmpty()) {
            // Visibility is set only when it differs from the wanted state.
            if (holder?.description?.visibility != View.GONE) holder?.description?.visibility = View.GONE
        } else {
            if (holder?.description?.visibility != View.VISIBLE) holder?.description?.visibility = View.VISIBLE
            var tmpText = data.values.first().comboGiftText
            // For example "ABCDEF" becomes "ABCD...", while "ABC" is shown unchanged.
            tmpText = if (tmpText.length > 4) {
                tmpText.substring(0, 4) + "..."
            } else {
                tmpText
            }
            holder?.description?.text = tmpText
        }


        return view
    }

    override fun getItem(position: Int): Map<String, MPSendAmountRes> {
        return dataSet[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id, 0.
        return 0L
    }

    override fun getCount(): Int {
        return dataSet.size
    }
}
