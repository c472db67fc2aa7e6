/*
 * A list component that owns one in-memory buffer of ChannelMessage and three sources that feed
 * it. The sources are created with onMessage once the view exists and are destroyed along with the
 * view. Each message is appended, the oldest is trimmed once the buffer passes MAX_LINES, the
 * adapter is fully refreshed and the list scrolls to the end. The buffer outlives onDestroyView,
 * so a recreated view shows the earlier lines again.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.chat.model.source.ChannelMsgSource
import com.teldafen.mobile.meipai.chat.model.source.ChatBroadcastSource
import com.teldafen.mobile.meipai.chat.model.source.EnterBroadcastSource
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.publicchat.model.parser.SafetyWarningConfig
import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏：列出到达的公屏消息与公告（宿主公屏追加的、他人发言、入场），最新的在最下面，最多保留 MAX_LINES 行。
 */
class MeiPaiChatComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val MAX_LINES = 100
    }

    /**
     * This list backs the adapter directly, and getMessages hands out the same list, so callers
     * see later changes.
     */
    private val messages = mutableListOf<ChannelMessage>()
    private val adapter = ChatAdapter()
    private val sources = listOf(ChannelMsgSource(), ChatBroadcastSource(), EnterBroadcastSource())
    private var list: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safety warning shown on a sensitive word comes from the config center.
        Publess.of(SafetyWarningConfig::class.java).update()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return RecyclerView(inflater.context).apply {
            // stackFromEnd lays out a short list from the bottom, so the newest lines sit at the
            // bottom edge.
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = this@MeiPaiChatComponent.adapter
            // Kept only for scrolling; onMessage skips the scroll while this is null.
            list = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sources.forEach { it.create(::onMessage) }
    }

    override fun onDestroyView() {
        sources.forEach { it.destroy() }
        list = null
        super.onDestroyView()
    }

    private fun onMessage(message: ChannelMessage) {
        messages += message
        // Only one message arrives per call, so dropping one item is enough to keep the cap: the
        // 101st line removes index 0 and the size returns to 100.
        if (messages.size > MAX_LINES) {
            messages.removeAt(0)
        }
        adapter.notifyDataSetChanged()
        // size - 1 is the newest line, and it is never negative here because a message was just
        // added.
        list?.scrollToPosition(messages.size - 1)
    }

    /** The lines shown, oldest first. */
    fun getMessages(): List<ChannelMessage> = messages

    private inner class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val line = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // Padding is given in pixels, unlike the text size, which is 14 dp.
                setPadding(0, 4, 0, 4)
            }
            return object : RecyclerView.ViewHolder(line) {}
        }

        override fun getItemCount(): Int = messages.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            (holder.itemView as TextView).text = message.spannable ?: "${message.nickname} ${message.text}"
        }
    }
}
