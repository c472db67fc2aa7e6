/*
 * Shows a personal card's medals as a RecyclerView of views, each with a Glide-loaded icon as its
 * background. When an icon arrives, its view is resized to 24dp high, with a width that keeps the
 * icon's aspect ratio. Each holder keeps its Glide target so that rebinding cancels the previous
 * load first.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.yy.mobile.util.ResolutionUtils

/**
 * @description: 个人卡片勋章列表的 adapter
 */
class MeipaiPersonalCardMedalAdapter(val context: Context, val dataList: List<MPMedal>) :
        RecyclerView.Adapter<MeipaiPersonalCardMedalAdapter.MedalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.meipai_item_personal_card_bottom_medal, parent, false)
        return MedalViewHolder(root)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
        // Clearing the old target calls its onLoadCleared, which replaces the recycled view's old
        // medal with the placeholder.
        holder.target?.let { Glide.with(context).clear(it) }
        holder.target = Glide.with(context).load(dataList[position].icon).into(object : SimpleTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                ViewCompat.setBackground(holder.rootView, placeholder)
            }
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // For example, a 96x32 icon gives a proportion of 3; if 24dp is 48px, the view
                // becomes 144x48 px.
                val standardheight = ResolutionUtils.convertDpToPixel(24f, context)
                val proportion = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight.toFloat()
                val standardWidth = (standardheight * proportion).toInt()
                val layoutParmas = holder.rootView.layoutParams
                // The width is truncated to whole pixels, and layoutParams is reassigned so that
                // the view lays out again with the new size.
                layoutParmas.width = standardWidth
                layoutParmas.height = standardheight.toInt()
                holder.rootView.layoutParams = layoutParmas
                ViewCompat.setBackground(holder.rootView, resource);
            }
        })
    }

    class MedalViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        var target: SimpleTarget<Drawable>? = null

    }
}
