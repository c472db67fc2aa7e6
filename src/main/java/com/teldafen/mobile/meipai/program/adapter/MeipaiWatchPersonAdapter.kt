/*
 * Lists a header row holding the watch-count text, then one avatar row per viewer, so position n
 * shows persons[n - 1]. setData replaces the whole list and redraws everything; setPersonTimes
 * redraws only the header.
 */
package com.teldafen.mobile.meipai.program.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.program.entity.TypeOfWatchList
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity
import com.yymobile.core.ICoreManagerBase

/**
 * 节目信息栏的观众头像列表，开头是观看人次；点头像打开该观众的个人卡片
 */
class MeipaiWatchPersonAdapter : RecyclerView.Adapter<MeipaiWatchPersonAdapter.Holder>() {
    /**
     * setData copies the given list into this one, so later changes to the caller's list do not
     * show until setData is called again.
     */
    private val persons = ArrayList<WatchPersonEntity>()
    /**
     * Empty until setPersonTimes, so the header shows blank text until then.
     */
    private var times = ""

    fun setData(list: List<WatchPersonEntity>) {
        persons.clear()
        persons.addAll(list)
        notifyDataSetChanged()
    }

    fun setPersonTimes(times: String) {
        this.times = times
        notifyItemChanged(0)
    }

    /**
     * One more than the viewers, so an empty list still shows the header row.
     */
    override fun getItemCount() = persons.size + 1

    override fun getItemViewType(position: Int) = (if (position == 0) TypeOfWatchList.TIMES else TypeOfWatchList.NORMAL).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == TypeOfWatchList.TIMES.ordinal) R.layout.meipai_item_watch_times else R.layout.meipai_item_watch_person
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            holder.itemView.findViewById<TextView>(R.id.watch_times).text = times
            return
        }
        val person = persons[position - 1]
        Glide.with(holder.itemView).load(person.avatarUrl)
            .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.meipai_default_avatar_small))
            .into(holder.itemView.findViewById<ImageView>(R.id.watch_person_avatar))
        // The icon is set on every bind, so a recycled row never keeps a previous viewer's guard
        // icon.
        holder.itemView.findViewById<ImageView>(R.id.watch_person_guard)
            .setImageResource(ICoreManagerBase.getCore(IMPGuardCore::class.java).getGuardIcon(person.guardType))
        // Each bind sets a fresh listener holding this row's uid, so a recycled row opens the
        // right viewer's card.
        holder.itemView.setOnClickListener {
            MeipaiPersonalCardBuilder(person.uid)
                .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.NORMAL_USER)
                .show()
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
