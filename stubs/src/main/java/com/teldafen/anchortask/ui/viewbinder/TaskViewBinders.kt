// Stand-in for the anchor-task library: a task row of the task lists (its name and progress).
package com.teldafen.anchortask.ui.viewbinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.anchortask.dto.TaskInfo
import me.drakeet.multitype.ItemViewBinder

open class TaskViewBinder : ItemViewBinder<TaskInfo, TaskViewBinder.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, item: TaskInfo) {
        holder.text.text = "${item.name} ${item.progressText}"
    }
}

class GiftTaskViewBinder : TaskViewBinder()

class ActivityTaskViewBinder : TaskViewBinder()

class FanclubTaskViewBinder : TaskViewBinder()
