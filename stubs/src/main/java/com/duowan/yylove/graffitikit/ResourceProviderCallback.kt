// Stand-in for the graffiti kit (not served): what the host gives the kit: images by URL and the
// upload of an exported file.
package com.duowan.yylove.graffitikit

import android.graphics.Bitmap
import com.duowan.yylove.graffitikit.entity.UploadData
import io.reactivex.Observable
import io.reactivex.Single

interface ResourceProviderCallback {
    fun loadBitmap(url: String, width: Int, height: Int): Single<Bitmap>

    fun uploadFile(localPath: String): Observable<UploadData?>
}
