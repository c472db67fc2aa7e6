/*
 * Renames a local file within its own directory, then uploads it with a token through the shared
 * RequestManager, exposing each step as a Flowable. uploadSvgaFile chains renameSvga into
 * uploadSvga with flatMap, so the upload starts only after the renamed path has been emitted. A
 * blank token becomes an error instead of a request. The upload emits a download URL built from
 * the file name when the server responds, and passes request errors to the subscriber.
 */
package com.teldafen.mobile.meipai.gift.gesture

import com.yy.mobile.http.DefaultRetryPolicy
import com.yy.mobile.http.FileUploadRequest
import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.pluginstartlive.viewmodel.PreviewException
import com.yy.mobile.ui.utils.StringUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.UriProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import java.io.File
import kotlin.jvm.JvmStatic

class SvgaUploadUtils {
    companion object {
        const val TAG = "SvgaUploadUtils"

        /**
         * Instances hold no state, so each call to newInstance gives an equivalent, independent
         * helper.
         */
        @JvmStatic
        fun newInstance(): SvgaUploadUtils {
            return SvgaUploadUtils()
        }
    }

    /**
     * The work runs only when subscribed. The directory is everything before the last "/", so
     * "/sdcard/a/x.svga" with destName "y.svga" becomes "/sdcard/a/y.svga". A path with no "/"
     * makes substring throw, and Flowable.create sends that exception to onError.
     */
    private fun renameSvga(localPath: String, destName: String): Flowable<String> {
        val flowable = Flowable.create(
            FlowableOnSubscribe<String> { emitter ->
                val target = localPath.lastIndexOf("/")
                val destFileDirect = localPath.substring(0, target);
                val destFile = destFileDirect + File.separator + destName

                val file = File(localPath);
                val des = File(destFile)

                // An existing file with destName, other than the source itself, is deleted first, so
                // the rename does not collide with it.
                if (des.exists() && des.absolutePath != file.absolutePath){
                    des.delete();
                }

                file.renameTo(des)
                emitter.onNext(des.toString())
            }, BackpressureStrategy.BUFFER
        )
        return flowable
    }

    /**
     * The token is checked only after the rename has been emitted, so an empty or null token still
     * renames the file before the error is emitted.
     */
    fun uploadSvgaFile(localPath:String,destName: String,token:String): Flowable<String> {
        return renameSvga(localPath, destName).flatMap {
            MLog.info(TAG, "---> dest = $it")
            if (!StringUtil.isNullOrEmpty(token)) {
                val svgaEntry: SvgaEntry = SvgaEntry()
                svgaEntry.svgaFile = File(it)
                svgaEntry.token = token
                uploadSvga(svgaEntry)
            } else {
                Flowable.error<String>(PreviewException("uploadSvga fail"))
            }
        }
    }

    private fun uploadSvga(entry: SvgaEntry):Flowable<String>{
        val url = "https://meipaibs2${UriProvider.BS2_SUB_HOST}${File.separator}${entry.svgaFile?.name}"
        val downLoadUrl = "http://meipaibs2${UriProvider.BS2_DL_SUB_HOST}${File.separator}${entry.svgaFile?.name}"

        val flowable: Flowable<String> = Flowable.create(FlowableOnSubscribe<String> { emitter ->
            if (entry.svgaFile!!.exists()) {
                // A request is built only if the renamed file exists. Otherwise a bare Exception
                // is emitted at the else branch.
                val svgaFileUploadRequest: FileUploadRequest<String> = object : FileUploadRequest<String>(
                    url,
                    null as RequestParam?,
                    object : ResponseListener<String?> {
                        override fun onResponse(response: String?) {
                            MLog.info(TAG, "-- SvgaUploadUtils onResponse = $response")
                            // The subscriber gets the precomputed download URL, not the response
                            // body, which is only logged.
                            emitter.onNext(downLoadUrl)
                        }
                    },
                    object : ResponseErrorListener {
                        override fun onErrorResponse(error: RequestError?) {
                            emitter.onError(error!!)
                            MLog.info(TAG, "-- SvgaUploadUtils onErrorResponse")
                            if (error != null) {
                                // Logs the HTTP status code when response data is present, or "-1"
                                // when the error has no response.
                                val code = if (error.responseData != null) error.responseData.statusCode.toString() + "" else "-1"
                                MLog.info(TAG, "-- SvgaUploadUtils error = ${error.message},code = $code")
                            }
                        }
                    },
                    object : ProgressListener {
                        override fun onProgress(info: ProgressInfo) {
                            MLog.info(TAG, "-- SvgaUploadUtils process = ${info.progress}")
                        }
                    }, entry.svgaFile!!
                ) {
                    override fun getThresholdType(): String {
                        return "DEFAULT"
                    }
                }
                svgaFileUploadRequest.headers.put("Authorization", entry.token)
                svgaFileUploadRequest.headers.put("Content-Type", "image/jpeg")
                svgaFileUploadRequest.method = 2
                svgaFileUploadRequest.retryPolicy = DefaultRetryPolicy(8000, 1, 0f)
                // Submission is asynchronous. Emissions come later from the listener callbacks,
                // not from this subscribe block.
                RequestManager.instance().submitRequest(svgaFileUploadRequest)
                MLog.info(TAG, "-- SvgaUploadUtils request = $svgaFileUploadRequest")
            } else {
                emitter.onError(java.lang.Exception())
            }
        }, BackpressureStrategy.BUFFER)
        return flowable
    }

    /**
     * Returns the bare file name, or an empty string when nothing exists at filePath.
     */
    private fun generateFileName(filePath: String): String {
        val file = File(filePath)
        val fileName = if (file.exists()) file.name else ""
        return fileName
    }
}
