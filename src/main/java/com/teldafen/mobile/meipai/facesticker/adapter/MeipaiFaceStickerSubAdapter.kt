/*
 * Shows face stickers in a RecyclerView, with a fixed "clear" cell at position 0 followed by the
 * sticker configs. The current selection lives in `mCurrentSticker` on an activity-scoped view
 * model: an empty string means no sticker, otherwise it holds a sticker id as text. Each sticker
 * row shows its download state through `AIFileDownloadHelper`. Tapping a downloaded sticker
 * selects it, records it in preferences through `saveSticker`, and rebinds every row. `setData`
 * fills the list, which stays empty until it is called.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiStickerStoreInfo
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerFactory
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect
import com.yy.mobile.pluginstartlive.component.cover.preview.utils.AIFileDownloadHelper
import com.yy.mobile.util.FP
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

/**
 * `mContext` must be a `FragmentActivity`. A null or any other context makes the cast in `init`
 * throw when the adapter is constructed.
 */
class MeipaiFaceStickerSubAdapter(val mContext: Context?) : RecyclerView.Adapter<MeipaiFaceStickerSubAdapter.StickerViewHolder>() {

    /**
     * Holds sticker configs sorted by id, highest first. Adapter position p shows `mData[p - 1]`.
     */
    private val mData = mutableListOf<MPEmotionFilterConfigV2>()
    companion object {
        const val TAG = "MeipaiFaceStickerSubAdapter"
    }

    private var mViewModel: MeipaiFaceStickerViewModel? = null

    inner class StickerViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        var mImgStickerFace: ImageView = itemView.findViewById(R.id.img_sticker_face)
        var mImgStickerFaceClean: ImageView = itemView.findViewById(R.id.img_sticker_face_clean)
        var mImgStickerFaceChoose: ImageView = itemView.findViewById(R.id.img_sticker_face_choose)
        var mImgStickerFaceDownload: ImageView = itemView.findViewById(R.id.face_sticker_item_status)
        var mRoot: ConstraintLayout = itemView.findViewById(R.id.root)
        var mViewBg: View = itemView.findViewById(R.id.view_bg)
    }

    init {
        val factory: MeipaiFaceStickerFactory = InjectorUtils.provideMeipaiFaceStickerViewModelFactory()
        // `ViewModelProviders.of(activity)` returns the same instance for the same activity. Other
        // code using that activity's view model therefore reads and writes the same
        // `mCurrentSticker`.
        mViewModel = ViewModelProviders.of((mContext as FragmentActivity), factory).get(MeipaiFaceStickerViewModel::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.meipai_item_face_sticker_sub, parent, false)
        return StickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra 1 is the clear cell, so an empty list still shows one row.
        return mData.size + 1
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        if (position == 0) {
            holder.mImgStickerFaceClean.visibility = View.VISIBLE
            holder.mImgStickerFaceClean.setImageResource(R.drawable.meipai_sticker_face_cancel)
            holder.mImgStickerFaceChoose.visibility = View.GONE
            holder.mImgStickerFaceDownload.visibility = View.GONE
            holder.mImgStickerFace.visibility = View.GONE
            holder.mViewBg.visibility = View.GONE
            // An empty string is the "no sticker" state, so the check mark goes on the clear cell.
            // A null `mCurrentSticker` is not equal to "", so the mark stays hidden.
            if (mViewModel?.mCurrentSticker == "") {
                holder.mImgStickerFaceChoose.visibility = View.VISIBLE
            } else {
                holder.mImgStickerFaceChoose.visibility = View.GONE
            }
            // Removes the effect at `LevelOfEffect.LOW` and resets the selection. The full rebind
            // moves the check mark off whichever row had it.
            holder.mRoot.setOnClickListener {
                (ICoreManagerBase.getCore(IStickerFilterCore::class.java)!!).cleanEffect(LevelOfEffect.LOW)
                mViewModel?.mCurrentSticker = ""
                notifyDataSetChanged()
            }
        } else {
            // Shifts by one for the clear cell. For example, position 3 binds `mData[2]`.
            val item = mData[position-1]
            MLog.info(TAG, "-- onBindViewHolder image = ${item.image}")
            holder.mImgStickerFaceClean.visibility = View.GONE
            Glide.with(holder.mImgStickerFace.context)
                .load(item.image)
                .into(holder.mImgStickerFace)
            val isDownloaded = AIFileDownloadHelper.isReadyDownload(item.id)
            // Compares against the id as text: a sticker with id 42 is marked only when
            // `mCurrentSticker` is "42".
            mViewModel?.mCurrentSticker?.let {
                if (it == item.id.toString()) {
                    holder.mImgStickerFaceChoose.visibility = View.VISIBLE
                } else {
                    holder.mImgStickerFaceChoose.visibility = View.GONE
                }
            }
            // Three states. A downloaded sticker has no overlay. One still downloading gets the
            // overlay plus the spinning indicator. Any other sticker gets the overlay without the
            // animation.
            if (isDownloaded) {
                holder.mImgStickerFaceDownload.visibility = View.GONE
                holder.mViewBg.visibility = View.GONE
            } else if (AIFileDownloadHelper.isDownloading(item.id)) {
                holder.mImgStickerFaceDownload.visibility = View.VISIBLE
                holder.mViewBg.visibility = View.VISIBLE
                setLoadingAnim(holder.mImgStickerFaceDownload)
            } else {
                holder.mImgStickerFaceDownload.visibility = View.VISIBLE
                holder.mViewBg.visibility = View.VISIBLE
            }
            holder.mRoot.setOnClickListener {
                // The download state is checked again at tap time, not taken from the bind-time
                // value. A sticker that finished downloading since the last bind can therefore be
                // selected. Otherwise the tap only starts the loading animation on this row.
                if (AIFileDownloadHelper.isReadyDownload(item.id)) {
                    mViewModel?.mCurrentSticker = item.id.toString()
                    saveSticker(item)
                    notifyDataSetChanged()
                } else {
                    setLoadingAnim(holder.mImgStickerFaceDownload)
                }
            }
        }
    }

    /**
     * Keeps a JSON list of stickers used, under the "stickerList" preference. A matching id gets
     * its `useTimeStamp` refreshed, every match if there are several. A new id is appended with
     * the current time. If parsing fails, the list stays empty, so the write replaces the stored
     * list with only this sticker.
     */
    fun saveSticker(info: MPEmotionFilterConfigV2) {
        MLog.info(TAG, "-- saveSticker info = $info")
        var stickers = mutableListOf<MeipaiStickerStoreInfo>()
        var isContainThisSticker = false
        if (!FP.empty(CommonPref.instance().get("stickerList"))) {
            try {
                stickers = JsonParser.parseJsonList(CommonPref.instance().get("stickerList"), MeipaiStickerStoreInfo::class.java)
            } catch (e: Exception) {
                MLog.error(TAG, "-- saveSticker error msg: ${e.message}")
            }  
            for (sticker in stickers) {
                if (sticker.id == info.id) {
                    sticker.useTimeStamp = System.currentTimeMillis()
                    isContainThisSticker = true
                }
            }
        }
        if (!isContainThisSticker) {
            val stickerInfo = MeipaiStickerStoreInfo(info.id, System.currentTimeMillis())
            stickers.add(stickerInfo)
        }
        MLog.info(TAG, "-- saveSticker stickers = $stickers")
        CommonPref.instance().putString("stickerList", JsonParser.toJson(stickers))
    }

    /**
     * A null argument is ignored and the current list is kept. A non-null list fully replaces the
     * old one.
     */
    fun setData(data: List<MPEmotionFilterConfigV2>?) {
        MLog.info(TAG, "-- setData data = $data")
        if (data != null) {
            mData.clear()
            mData.addAll(data)
            // Sorts in descending order: ids 3, 10, 7 become 10, 7, 3.
            mData.sortByDescending { it.id }
            notifyDataSetChanged()
        }
    }

    /**
     * Swaps the view's image to the downloading drawable and spins it. The linear interpolator
     * keeps the rotation at a steady speed. With a null `mContext`, the drawable is null and the
     * view's image is cleared.
     */
    fun setLoadingAnim(view: ImageView) {
        val rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.meipai_sticker_loading_animation)
        rotateAnim.interpolator = LinearInterpolator()
        val downloadingDrawable = mContext?.resources?.getDrawable(R.drawable.meipai_lr_sticker_downloading_1)
        view.setImageDrawable(downloadingDrawable)
        view.startAnimation(rotateAnim)
    }
}
