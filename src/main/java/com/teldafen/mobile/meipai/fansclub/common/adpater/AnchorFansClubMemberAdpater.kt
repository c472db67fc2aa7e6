/*
 * Member list for the anchor's fans club. Each loaded page is appended to one list and every row
 * rebinds. A row is a FansListItemView filled with the member and its club name.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.fansclub.common.FansListItemView

/** 主播粉丝团的成员列表，每页的成员接在后面 */
class AnchorFansClubMemberAdpater(private val context: Context) : RecyclerView.Adapter<AnchorFansClubMemberAdpater.Holder>() {
    /**
     * Only grows; nothing here clears it, so a fresh load needs a new adapter.
     */
    private val members = ArrayList<FansItemBean>()

    fun addMoreList(list: List<FansItemBean>) {
        members.addAll(list)
        // A full refresh rather than a range insert, so each page rebinds all rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(FansListItemView(LayoutInflater.from(context).inflate(R.layout.meipai_live_item_fans_club_member, parent, false)))

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.item.fillData(members[position], members[position].clubName)
    }

    class Holder(val item: FansListItemView) : RecyclerView.ViewHolder(item.rootView)
}
