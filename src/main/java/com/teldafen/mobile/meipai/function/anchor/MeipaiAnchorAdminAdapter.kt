/*
 * Shows one row for each MPSimpleUserInfo in the list. Each row loads the avatar into its image
 * with Glide and shows the nickname. Its cancel button gets an AdminCancelClickListener built from
 * this adapter and the row's position.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo

class MeipaiAnchorAdminAdapter constructor(
        val context: Context,
        val fm: FragmentManager,
        val list: List<MPSimpleUserInfo>) : RecyclerView.Adapter<MeipaiAnchorAdminAdapter.AdminViewHolder>() {

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.meipai_item_anchor_admin_list, parent, false)//加载布局
        return AdminViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    /**
     * The row reads from the list by the position it is bound to.
     */
    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        Glide
                .with(holder.image)
                .load(list[position].avatar)
                .into(holder.image)
        holder.name.text = list[position].nickname
        // The listener is built with the position at bind time, and a new one replaces it each
        // time the row is rebound.
        holder.cancelBtn.setOnClickListener(AdminCancelClickListener(this, position))
    }


    /**
     * Looks up the avatar, name and cancel views once per holder, so binding does no view lookups.
     */
    class AdminViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.admin_item_circle_view)
        val name: TextView = itemView.findViewById(R.id.admin_item_text_view)
        val cancelBtn: TextView = itemView.findViewById(R.id.admin_item_cancel_btn)
    }

}
