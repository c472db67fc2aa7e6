/*
 * Models and binds the rows of the guard list. A Top3GuardInfo row holds up to three guards side
 * by side, and each GuardInfo row holds one. Each item's view type is its layout id, which
 * GuardViewHolderFactory uses to pick the holder. Both holders fill their views through bindGuard
 * with a rank label, nickname, circle-cropped avatar and guard-type icon.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.yymobile.core.ICoreManagerBase

/** A row of the guard list; its view type is the row's layout. */
interface IGuardInfoItem {
    fun getItemViewType(): Int
}

interface IGuardInfoViewHolder {
    fun updateItem(item: IGuardInfoItem, position: Int)
}

/** 前三名守护，同一行展示 */
class Top3GuardInfo(val first: MPUserGuardInfo?, val second: MPUserGuardInfo?, val third: MPUserGuardInfo?) : IGuardInfoItem {
    override fun getItemViewType() = R.layout.meipai_item_guard_top3

    /**
     * Returns true when any non-null one of the three guards has this uid, compared as equal
     * strings.
     */
    fun isContianerUser(uid: String) = listOf(first, second, third).any { it != null && it.uid == uid }
}

/** 第四名起的守护，一人一行 */
data class GuardInfo(val info: MPUserGuardInfo) : IGuardInfoItem {
    override fun getItemViewType() = R.layout.meipai_item_guard_info
}

object GuardViewHolderFactory {
    /**
     * Any view type other than the top-three layout gets a GuardViewHolder.
     */
    fun createGuardViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.meipai_item_guard_top3) Top3ViewHolder(view) else GuardViewHolder(view)
}

private fun bindGuard(root: View, info: MPUserGuardInfo?, rank: String) {
    // A missing guard keeps its slot's space (INVISIBLE rather than GONE), so the other slots stay
    // in place.
    root.visibility = if (info == null) View.INVISIBLE else View.VISIBLE
    info ?: return
    root.findViewById<TextView>(R.id.guard_rank).text = rank
    root.findViewById<TextView>(R.id.guard_name).text = info.nickname
    Glide.with(root).load(info.avatar)
        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.meipai_default_avatar_small))
        .into(root.findViewById<ImageView>(R.id.guard_avatar))
    // The icon comes from the guard core by the guard's guardType.
    root.findViewById<ImageView>(R.id.guard_type).setImageResource(
        ICoreManagerBase.getCore(IMPGuardCore::class.java).getGuardIcon(info.guardType))
}

class Top3ViewHolder(view: View) : RecyclerView.ViewHolder(view), IGuardInfoViewHolder {
    override fun updateItem(item: IGuardInfoItem, position: Int) {
        // The cast throws ClassCastException if the item does not match the view type this holder
        // was made for.
        val top3 = item as Top3GuardInfo
        bindGuard(itemView.findViewById(R.id.guard_top1), top3.first, "1")
        bindGuard(itemView.findViewById(R.id.guard_top2), top3.second, "2")
        bindGuard(itemView.findViewById(R.id.guard_top3), top3.third, "3")
    }
}

class GuardViewHolder(view: View) : RecyclerView.ViewHolder(view), IGuardInfoViewHolder {
    /** Row 1 follows the top three, so it is the 4th guard. */
    override fun updateItem(item: IGuardInfoItem, position: Int) = bindGuard(itemView, (item as GuardInfo).info, "${position + 3}")
}
