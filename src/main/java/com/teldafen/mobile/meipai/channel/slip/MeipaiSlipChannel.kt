/*
 * Feeds a slip channel from the homepage live list: requestData fetches the list off the main
 * thread, delivers it on the main thread and maps it to SlipChannelInfo. setupBaseData seeds the
 * inherited stack by splitting the first batch around the index item. moveToNextOrPrev walks that
 * stack with wraparound and fetches another batch when it reaches an end. Every batch passes
 * through filterDuplicated, which shares checkDuplicatedSet across calls, so a batch added here
 * skips any sid seen before.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.RequestParam
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MeipaiSlipChannel(slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?) : SlipChannel(slipChannelInfo, slipParam) {

    companion object {
        const val TAG = "MeipaiSlipChannel"
    }

    override fun requestData(requestUrl: String?, param: RequestParam?): Observable<MutableList<SlipChannelInfo>> {
        MLog.debug(TAG, "[requestData] url $requestUrl")
        return MeipaiSlipChannelInfoCore.requestHomepageList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(MeipaiSlipChannelRequestDataMapper)
    }

    @Synchronized
    override fun filterDuplicated(datas: MutableList<SlipChannelInfo>?) {
        if (datas == null) {
            return
        }
        val iterator = datas.iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (checkDuplicatedSet.find {
                        it == data.sid
                    } != null || "33554521" == data.tpl.toString()) {
                MLog.info(TAG, "remove duplicated sid = ${data.sid}")
                iterator.remove()
            } else {

                checkDuplicatedSet.add(data.sid)
            }
        }
    }

    override fun moveToNextOrPrev(isNext: Boolean): Observable<SlipChannelInfo>? {
        MLog.info(TAG, "moveToNextOrPrev $isNext")
        var loadNext = false
        var data: SlipChannelInfo? = null
        if (isNext) {
            data = mInfoShareStack.moveToNext()

            // A null from moveToNext is treated as being past the end, so the position wraps to
            // the first item.
            if (data == null) {
                data = mInfoShareStack.moveToFirst()
                MLog.info(TAG, "跳到到第一个位置")
            } else {
                if (mInfoShareStack.isLast()) {
                    loadNext = true
                    MLog.debug(TAG, "当前为最后一个位置")
                }
            }
        } else {
            data = mInfoShareStack.moveToPrev()
            if (data == null) {
                data = mInfoShareStack.moveToLast()
                MLog.info(TAG, "跳到最后一个位置")
            } else {
                if (mInfoShareStack.isFirst()) {
                    loadNext = true
                    MLog.debug(TAG, "当前为第一个位置")
                }
            }
        }

        // A fetch starts when a forward move lands on the last item or a backward move lands on
        // the first. It also starts when even the wrap found nothing.
        if (loadNext || data == null) {
            MLog.info(TAG, "loadNext")
            // The fetch is asynchronous, so its items reach the stack only for later moves.
            // Forward batches are appended and backward ones prepended, and an empty response is
            // skipped.
            requestData(mRequestUrl, mParam).subscribe(Consumer {
                                                           if (!it.isEmpty()) {

                                                               MLog.info(TAG, "before  filter ${it.size}")
                                                               filterDuplicated(it)
                                                               MLog.info(TAG, "after  filter ${it.size}")

                                                               if (isNext) {
                                                                   mInfoShareStack.addLastAll(it)
                                                               } else {
                                                                   mInfoShareStack.addFirstAll(it)
                                                               }
                                                           }
                                                       }, RxUtils.errorConsumer(TAG))
        }
        // Emits the item chosen above without waiting for the fetch, or an error when nothing was
        // found.
        return Observable.create(CurrentInfoOnSubscribe(data))
    }

    /**
     * The list is checked again after filtering because filterDuplicated may empty it.
     */
    override fun setupBaseData(datas: List<SlipChannelInfo>?) {
        if (datas != null && !datas.isEmpty()) {

            // Callers must pass a list that supports removal, since filtering removes entries in
            // place.
            filterDuplicated(datas as MutableList<SlipChannelInfo>)
            if (!datas.isEmpty()) {
                val indexData = mInfoShareStack.indexItem
                val data = datas.filter {
                    // An entry is dropped if either its sid or its ssid matches the current index
                    // item.
                    it.sid != indexData.sid && it.ssid != indexData.ssid
                }
                val size = data.size
                // Half rounds up: 5 entries put 3 before the index item and 2 after, and 4 entries
                // split 2 and 2.
                val half = if (size % 2 == 0) size / 2 else size / 2 + 1
                mInfoShareStack.addFirstAll(data.subList(0, half))
                mInfoShareStack.addLastAll(data.subList(half, data.size))
            }

        }
    }

    /**
     * Both thumb URL getters only delegate to SlipChannel.
     */
    override fun getPreThumbUrl(): String {
        return super.getPreThumbUrl()
    }

    override fun getNextThumbUrl(): String {
        return super.getNextThumbUrl()
    }
}
