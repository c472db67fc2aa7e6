package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.GridView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.model.MPSendChatModel
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import io.reactivex.disposables.Disposable

/**
 * 公屏输入框（含表情面板）：平时隐藏，收到显示事件时打开并弹出键盘；表情按钮在键盘与表情面板间切换；
 * 发送、点空白处或返回键关闭。打开与关闭都会告知其他组件（输入开关事件）。
 */
class MeiPaiChatEmotionComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    private val sendModel = MPSendChatModel()
    private var showEvents: Disposable? = null
    private var input: EditText? = null
    private var emojiPanel: GridView? = null

    val isShowing: Boolean
        get() = view?.visibility == View.VISIBLE

    val isEmojiPanelShowing: Boolean
        get() = emojiPanel?.visibility == View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_component_chat_emotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.visibility = View.GONE
        input = view.findViewById(R.id.meipai_chat_input)
        emojiPanel = view.findViewById<GridView>(R.id.meipai_chat_emoji_panel).apply {
            val emojis = resources.getStringArray(R.array.meipai_chat_emoji_list)
            adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, emojis)
            setOnItemClickListener { _, _, position, _ ->
                input?.text?.insert(input!!.selectionStart.coerceAtLeast(0), emojis[position])
            }
        }
        view.findViewById<View>(R.id.meipai_chat_emotion_mask).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.meipai_chat_emoji_btn).setOnClickListener { switchInput() }
        view.findViewById<View>(R.id.meipai_chat_send_btn).setOnClickListener { send() }
        showEvents = RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs::class.java)
            .subscribe { show() }
    }

    override fun onDestroyView() {
        showEvents?.dispose()
        super.onDestroyView()
    }

    fun show() {
        if (isShowing) {
            return
        }
        view?.visibility = View.VISIBLE
        emojiPanel?.visibility = View.GONE
        input?.requestFocus()
        keyboard().showSoftInput(input, 0)
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true))
    }

    fun dismiss() {
        if (!isShowing) {
            return
        }
        keyboard().hideSoftInputFromWindow(input?.windowToken, 0)
        view?.visibility = View.GONE
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(false))
        RxBus.getDefault().post(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs())
    }

    /** Between the keyboard and the emoji panel. */
    fun switchInput() {
        if (isEmojiPanelShowing) {
            emojiPanel?.visibility = View.GONE
            keyboard().showSoftInput(input, 0)
        } else {
            keyboard().hideSoftInputFromWindow(input?.windowToken, 0)
            emojiPanel?.visibility = View.VISIBLE
        }
    }

    /** A blank text sends nothing and keeps the input open. */
    private fun send() {
        val text = input?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return
        }
        sendModel.onSendMessage(requireContext(), text)
        input?.setText("")
        dismiss()
    }

    override fun onBackPressed(): Boolean {
        if (isShowing) {
            dismiss()
            return true
        }
        return false
    }

    private fun keyboard() = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
