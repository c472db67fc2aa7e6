/*
 * Holds the face-sticker list and the selected sticker id for observers. loadStickers pulls the
 * list from the config center, starts a download for each sticker, then posts the list to
 * stickers.
 */
package com.teldafen.mobile.meipai.facesticker.view_model

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterListData
import com.yy.mobile.pluginstartlive.component.cover.preview.utils.AIFileDownloadHelper
import com.yy.mobile.util.log.MLog

/**
 * 面部贴纸：贴纸列表（配置中心），以及当前选中的贴纸 id（"" 表示不用贴纸，null 表示尚未选过）。
 */
class MeipaiFaceStickerViewModel : ViewModel() {
    var mCurrentSticker: String? = null

    /**
     * Written with postValue, since the pull's callback has no observeOn and its thread is not
     * fixed here.
     */
    val stickers = MutableLiveData<List<MPEmotionFilterConfigV2>>()

    /** Each sticker's resources are asked for as the list arrives. A failed pull is only logged. */
    @SuppressLint("CheckResult")
    fun loadStickers() {
        // The returned Disposable is not kept, hence the CheckResult suppression.
        Publess.of(MPEmotionFilterListData::class.java).pull().subscribe({ data ->
            data.list.forEach { AIFileDownloadHelper.download(it.id, it.url) }
            stickers.postValue(data.list)
        }, { MLog.error("MeipaiFaceStickerViewModel", "loadStickers failed", it) })
    }
}
