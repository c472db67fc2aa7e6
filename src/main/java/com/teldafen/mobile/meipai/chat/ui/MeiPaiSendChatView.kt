/*
 * A TextView with a hint that forwards its own clicks to MPSendChatModel, using the Fragment given
 * through setParentFragment as the host.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.model.MPSendChatModel

/**
 * 底栏的“说点什么”入口：点击打开公屏输入框。
 */
class MeiPaiSendChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    private val model = MPSendChatModel()
    private var hostFragment: Fragment? = null

    init {
        // A hint set in the layout XML is kept; only a missing hint is replaced with
        // meipai_chat_hint.
        if (hint == null) {
            setHint(R.string.meipai_chat_hint)
        }
        setOnClickListener { onShowChatComponent() }
    }

    fun setParentFragment(fragment: Fragment) {
        hostFragment = fragment
    }

    /** Nothing opens before setParentFragment. */
    fun onShowChatComponent() {
        hostFragment?.let { model.onShowChatComponent(it) }
    }
}
