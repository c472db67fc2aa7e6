/*
 * An overlay input whose open state is its root view's visibility. show and dismiss each return
 * early when the view is already in that state, and each posts the input-switch event. While open,
 * the text goes out as chat through MPSendChatModel or, when a barrage type is picked, as a
 * barrage gift through IMPGiftCore. A currentSelectPosition of -1 on the adapter means chat.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.GridView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.model.MPSendChatModel
import com.teldafen.mobile.meipai.danmaku.BarrageComponent
import com.teldafen.mobile.meipai.danmaku.BarrageTypeAdapter
import com.teldafen.mobile.meipai.danmaku.BarrageTypeEntity
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.event.EventBarrageType
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.Disposable

/**
 * 公屏输入框（含表情面板）：平时隐藏，收到显示事件时打开并弹出键盘；表情按钮在键盘与表情面板间切换；
 * 发送、点空白处或返回键关闭。打开与关闭都会告知其他组件（输入开关事件）。
 * 打开时查询弹幕类型，有弹幕时（状态非0）在输入框上方列出；选中一种类型时，发送的文字作为该弹幕送出。
 */
class MeiPaiChatEmotionComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    private val sendModel = MPSendChatModel()
    private var showEvents: Disposable? = null
    private var input: EditText? = null
    private var emojiPanel: GridView? = null
    private var barrageEvents: Disposable? = null
    /**
     * The adapter receives this list at construction, so the list is cleared and refilled in place
     * and never replaced.
     */
    private val barrageTypes = ArrayList<BarrageTypeEntity>()
    private val barrageAdapter = BarrageTypeAdapter(barrageTypes)
    private var barragePicker: RecyclerView? = null

    val isShowing: Boolean
        get() = view?.visibility == View.VISIBLE

    val isEmojiPanelShowing: Boolean
        get() = emojiPanel?.visibility == View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_component_chat_emotion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view starts hidden, so isShowing stays false until a show event arrives.
        view.visibility = View.GONE
        input = view.findViewById(R.id.meipai_chat_input)
        emojiPanel = view.findViewById<GridView>(R.id.meipai_chat_emoji_panel).apply {
            val emojis = resources.getStringArray(R.array.meipai_chat_emoji_list)
            adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, emojis)
            // Inserts at the cursor. selectionStart is -1 when the field has no selection, and
            // coerceAtLeast turns that into 0, the start of the text.
            setOnItemClickListener { _, _, position, _ ->
                input?.text?.insert(input!!.selectionStart.coerceAtLeast(0), emojis[position])
            }
        }
        view.findViewById<View>(R.id.meipai_chat_emotion_mask).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.meipai_chat_emoji_btn).setOnClickListener { switchInput() }
        view.findViewById<View>(R.id.meipai_chat_send_btn).setOnClickListener { send() }
        // Only opening is driven by the bus; closing comes from the mask, the back key or sending.
        showEvents = RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs::class.java)
            .subscribe { show() }
        barragePicker = view.findViewById<RecyclerView>(R.id.meipai_chat_barrage_types).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = barrageAdapter
        }
        // A tap picks a type; a tap on the picked one puts it back to chat.
        barrageAdapter.setOnItemClickListener { _, position ->
            barrageAdapter.currentSelectPosition = if (barrageAdapter.currentSelectPosition == position) -1 else position
            // Example: with row 1 picked, tapping row 1 sets -1 (chat) and tapping row 2 sets 2.
            // The whole list refreshes so both rows redraw.
            barrageAdapter.notifyDataSetChanged()
        }
        barrageEvents = RxBus.getDefault().register(EventBarrageType::class.java).subscribe { onBarrageTypes(it) }
    }

    override fun onDestroyView() {
        // Both bus subscriptions are made in onViewCreated, so they end together with the view.
        showEvents?.dispose()
        barrageEvents?.dispose()
        super.onDestroyView()
    }

    fun show() {
        if (isShowing) {
            return
        }
        view?.visibility = View.VISIBLE
        // The input always opens on the keyboard, never on the emoji panel.
        emojiPanel?.visibility = View.GONE
        input?.requestFocus()
        keyboard().showSoftInput(input, 0)
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true))
        ICoreManagerBase.getCore(IMPGiftCore::class.java).onQueryBarrageConfig()
    }

    /** Status 0: no barrage, the picker is hidden. Otherwise the types are listed, none picked (-1). */
    private fun onBarrageTypes(event: EventBarrageType) {
        barrageTypes.clear()
        // Each entry of the reply list becomes one BarrageTypeEntity, kept in reply order.
        barrageTypes.addAll(event.rsp.list.map { BarrageTypeEntity(it) })
        barrageAdapter.currentSelectPosition = -1
        barrageAdapter.notifyDataSetChanged()
        // With status 0 the types are still stored but hidden, and send then ignores them because
        // it checks the picker's visibility.
        barragePicker?.visibility = if (event.rsp.status.toInt() == 0) View.GONE else View.VISIBLE
    }

    fun dismiss() {
        if (!isShowing) {
            return
        }
        // Closing also hides the keyboard, then posts two events: the input switch with false,
        // followed by the dismiss event.
        keyboard().hideSoftInputFromWindow(input?.windowToken, 0)
        view?.visibility = View.GONE
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(false))
        RxBus.getDefault().post(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs())
    }

    /** Between the keyboard and the emoji panel. */
    fun switchInput() {
        // Only one of the two is meant to be up at a time: showing the panel hides the keyboard,
        // and hiding the panel brings the keyboard back.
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
        // The text is trimmed, so input made only of spaces counts as blank.
        val text = input?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return
        }
        // A barrage needs both a visible picker and a picked type; otherwise the text goes out as
        // chat.
        if (barragePicker?.visibility == View.VISIBLE && barrageAdapter.currentSelectPosition >= 0) {
            sendBarrage(barrageAdapter.currentEntity, text)
        } else {
            sendModel.onSendMessage(requireContext(), text)
        }
        // The field is cleared and the input closed right away, without waiting for any result.
        input?.setText("")
        dismiss()
    }

    /**
     * A barrage goes out as the barrage gift to the top mic, the text (Base64) and style in its
     * details, as the gift core reads it back: with free ones remaining, the free prop (business
     * 8) from the package; otherwise the paid gift (business 9).
     */
    private fun sendBarrage(type: BarrageTypeEntity, text: String) {
        // Example: a remain_num of "3" means free and business 8, while "0" means business 9.
        val free = StringUtils.safeParseInt(type.remain_num) > 0
        val business = if (free) 8 else 9
        val gift = MPGiftConfigParser.INSTANCES.getMGiftConfigParams()?.mAllGiftConfig?.values
            ?.firstOrNull { it.business == business } ?: return
        // The text is encoded as UTF-8 and then as Base64 without line breaks; for "hi" the
        // context is "aGk=".
        val details = mapOf(BarrageComponent.BULLETSCREEN_CONTEXT to Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP),
                BarrageComponent.BULLETSCREEN_STYLE to type.bs_style)
        // The gift goes to whoever holds the top mic at the moment of sending.
        val anchor = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        val core = ICoreManagerBase.getCore(IMPGiftCore::class.java)
        // Free barrages go through sendPackageGift and paid ones through sendGift, and both carry
        // the same details map.
        if (free) core.sendPackageGift(gift.giftid, anchor, 1, details) else core.sendGift(gift.giftid, anchor, 1, 1, details)
    }

    override fun onBackPressed(): Boolean {
        if (isShowing) {
            dismiss()
            // Returning true consumes the back key, so one press only closes the input.
            return true
        }
        return false
    }

    private fun keyboard() = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
