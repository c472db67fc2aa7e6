/*
 * Wraps a resource-zip job with a download priority so it can be queued, and when run makes the
 * gift resource ready and reports the outcome through the job's callback. An empty url means the
 * archive is already local, so it is only unzipped. Otherwise a missing archive is downloaded on
 * the manager's priority executor and unzipped after it arrives. An archive that is present is
 * unzipped only when its destination folder is missing or empty, and otherwise reported as ready
 * at once.
 */
package com.teldafen.mobile.meipai.gift.down

import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.config.ResZipInfo
import com.yy.mobile.http.DownloadRequest
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.net.RequestMonitor
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import java.io.File

/**
 * The constructor arguments are copied into the mutable fields in init, where the given priority
 * replaces the NORMAL default.
 */
class PriorityRunnable(resZipInfo: ResZipInfo, priotity: DownloadPriority, runnable: Runnable) :
    Runnable {
    var mDownloadPriority = DownloadPriority.NORMAL
    var mResZipInfo: ResZipInfo? = null
    private var mRunnable: Runnable? = null

    /**
     * Starts at 0 and is never changed by this class.
     */
    var SEQ = 0L

    init {
        mDownloadPriority = DownloadPriority.NORMAL
        mResZipInfo = resZipInfo
        mDownloadPriority = priotity
        mRunnable = runnable
    }

    override fun run() {
        try {
            // If either field is null, run returns without invoking any callback, so the caller
            // never gets a result for this job.
            if (mRunnable == null || mResZipInfo == null) {
                return
            }
            // The mutable property is copied into a local so the rest of run works on one non-null
            // value.
            val info = mResZipInfo ?: return
            MLog.info(TAG, "${Thread.currentThread().name}优先级正常")
            // An empty url means the file is local: only a ".zip" path is unzipped, and the
            // callback reports whether that succeeded.
            if (info.url.isEmpty()) {
                MLog.info(TAG, "it.url.isEmpty()")
                var unzipped = true
                try {
                    // A local path that does not end in ".zip" is not unzipped, and the callback
                    // still reports true.
                    if (info.filePath.endsWith(".zip")) {
                        FileUtil.unzip(info.filePath, info.dest, "")
                    }
                } catch (e: Exception) {
                    // On a failed unzip, both paths are removed, and the callback below
                    // reports false.
                    unzipped = false
                    FileUtil.removeDir(info.filePath)
                    FileUtil.removeDir(info.dest)
                }
                val result = CallBackMessage(
                    info.giftMessage,
                    unzipped
                )
                info.callback.invoke(result)
            } else {
                val file = File(info.filePath)
                // Stale extracted files are cleared before downloading. On a download error the
                // callback reports false.
                if (!file.exists()) {
                    val effectDir = File(info.dest)
                    if (effectDir.exists()) {
                        FileUtil.removeDir(info.dest)
                    }
                    val request: DownloadRequest = DownloadRequest(
                        info.url,
                        info.filePath,
                        ResponseListener<String> {
                            // 下载完成后解压并展示
                            Middleware2MPGiftMgr.getInstances()
                                .unzipFileToShow(info.filePath, info.dest, info.giftMessage, info.callback)
                        },
                        ResponseErrorListener { error ->
                            MLog.info(TAG, "download error = $error")
                            info.callback.invoke(CallBackMessage(info.giftMessage, false))
                        },
                        ProgressListener { }, false
                    )
                    request.setRunOnUIThread(true)
                    val requestMonitor = RequestMonitor(request)

                    // Only the download is queued here, so run returns before it finishes; the
                    // callback fires later from the response or error listener.
                    Middleware2MPGiftMgr.getInstances()
                        .mDownloadPriotiryExecutor.execute(requestMonitor)
                } else {
                    val effectDir = File(info.dest)
                    // When the archive exists but the destination folder does not, the archive is
                    // unzipped to create it.
                    if (!effectDir.exists()) {
                        MLog.info(TAG, "true effectFile = $effectDir")
                        Middleware2MPGiftMgr.getInstances()
                            .unzipFileToShow(info.filePath, info.dest, info.giftMessage, info.callback)
                    } else {
                        MLog.info(TAG, "false effectFile = $effectDir")
                        // File.list() returns null when the path is not a readable directory. Both
                        // null and zero entries count as not yet extracted, so the archive is
                        // unzipped again.
                        if (effectDir.list() == null || effectDir.list().size == 0) {
                            MLog.info(TAG, "effectFile isEmpty")
                            Middleware2MPGiftMgr.getInstances()
                                .unzipFileToShow(info.filePath, info.dest, info.giftMessage, info.callback)
                        } else {
                            // Any entry in the destination folder is taken as a finished
                            // extraction, so true is reported without reading the archive.
                            val result = CallBackMessage(
                                info.giftMessage,
                                true
                            )
                            info.callback.invoke(result)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions thrown inside run are only logged, and the callback is not invoked for
            // them.
            MLog.info(TAG, e.toString())
        }
    }

    companion object {
        const val TAG = "PriorityRunnable"
    }
}
