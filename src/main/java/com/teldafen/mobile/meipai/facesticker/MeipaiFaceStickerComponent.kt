/*
 * A bottom popup listing face stickers in a five-column grid. onCreateView builds the RecyclerView
 * and its adapter in code. onViewCreated gets the activity-scoped view model, feeds its sticker
 * list into the adapter and asks it to load. onStart then pins the dialog window to the bottom at
 * full width.
 */
package com.teldafen.mobile.meipai.facesticker

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.facesticker.adapter.MeipaiFaceStickerSubAdapter
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

/**
 * 主播端面部贴纸面板（底部弹窗）：第一格为不用贴纸，其后为配置中心的贴纸。
 */
class MeipaiFaceStickerComponent : BasePopupComponent() {
    companion object {
        private const val SPAN_COUNT = 5

        fun instance() = MeipaiFaceStickerComponent()
    }

    var adapter: MeipaiFaceStickerSubAdapter? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val stickerAdapter = MeipaiFaceStickerSubAdapter(activity)
        adapter = stickerAdapter
        return RecyclerView(inflater.context).apply {
            setBackgroundResource(R.color.meipai_face_sticker_bg)
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // this. makes clear that the RecyclerView's adapter is set, not the fragment's
            // property of the same name.
            this.adapter = stickerAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the model and its list outlive this popup, and the same
        // instance goes to anything else in that activity that asks for it.
        val viewModel = ViewModelProviders.of(requireActivity(), InjectorUtils.provideMeipaiFaceStickerViewModelFactory())
            .get(MeipaiFaceStickerViewModel::class.java)
        // With the fragment as owner, the observer stops with the popup; a reopened popup gets the
        // model's last list at once.
        viewModel.stickers.observe(this, Observer { adapter?.setData(it) })
        viewModel.loadStickers()
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog's window exists; it is made full width, with its height wrapped to
        // the grid.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
