/*
 * Shows a guard ranking in a RecyclerView, where the first row holds up to three top entries and
 * every later entry gets its own row. setDatas rebuilds the rows from a full list. addDatas adds a
 * page and skips entries that are already shown. Both end with notifyDataSetChanged. Each item
 * reports its own view type, which is inflated directly as a layout and passed to
 * GuardViewHolderFactory to pick the holder.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

class GuardListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row items; once setDatas or addDatas has filled it from non-empty input, index 0 is the
     * Top3GuardInfo row.
     */
    private val mDatas = ArrayList<IGuardInfoItem>()

    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    override fun getItemViewType(position: Int): Int {
        return mDatas[position].getItemViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is passed to inflate as a layout resource, so every item's getItemViewType must
        // return a layout id.
        return GuardViewHolderFactory.createGuardViewHolder(mLayoutInflater.inflate(viewType, parent, false), viewType)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement IGuardInfoViewHolder are left unbound.
        if (holder is IGuardInfoViewHolder) {
            holder.updateItem(mDatas[position], position)
        }
    }

    fun setDatas(datas: List<MPUserGuardInfo>) {
        mDatas.clear()
        if (datas.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        // Example: 5 entries give one Top3GuardInfo with entries 0–2, then GuardInfo rows for
        // entries 3 and 4, so mDatas ends with 3 items.
        var first: MPUserGuardInfo? = datas[0]
        var second: MPUserGuardInfo? = null
        var third: MPUserGuardInfo? = null
        if (datas.size > 1) {
            second = datas[1]
        }
        if (datas.size > 2) {
            third = datas[2]
        }
        val top3GuardInfo = Top3GuardInfo(first, second, third)// 前三名
        mDatas.add(top3GuardInfo)
        var i = 3
        val size = datas.size
        while (i < size) {
            mDatas.add(GuardInfo(datas[i]))
            i++
        }
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<MPUserGuardInfo>) {
        // index counts how many of datas went into the top row, so the loop below starts after
        // them; on later pages it is 0 and every entry is checked.
        var index = 1
        if (mDatas.size == 0 && datas.isNotEmpty()) {
            var first: MPUserGuardInfo? = datas[0]
            var second: MPUserGuardInfo? = null
            var third: MPUserGuardInfo? = null
            if (datas.size > 1) {
                second = datas[1]
                index = 2
            }
            if (datas.size > 2) {
                third = datas[2]
                index = 3
            }
            val top3GuardInfo = Top3GuardInfo(first, second, third)// 前三名
            mDatas.add(top3GuardInfo)
        } else {
            index = 0
        }
        // Example: a first page of 2 entries sets index to 2, so subList(2, 2) is empty; empty
        // input with empty mDatas gives subList(0, 0).
        val tempDatas = datas.subList(index, datas.size)
        for (item in tempDatas) {
            // An entry is skipped if its uid (null taken as "") is in the top row or if mDatas
            // already holds an equal GuardInfo.
            if (!(mDatas[0] as Top3GuardInfo).isContianerUser(item.uid?:"") && !mDatas.contains(GuardInfo(item))) {
                mDatas.add(GuardInfo(item))
            }
        }
        notifyDataSetChanged()
    }



    /**
     * Appends as is, without the top-row grouping or the duplicate checks of addDatas.
     */
    fun addData(data: IGuardInfoItem) {
        mDatas.add(data)
        notifyDataSetChanged()
    }

}
