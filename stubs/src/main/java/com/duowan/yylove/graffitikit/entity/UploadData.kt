// Stand-in for the graffiti kit (not served): an uploaded drawing: how many elements it has, the
// image they show, where it was uploaded to and the local file.
package com.duowan.yylove.graffitikit.entity

data class UploadData(val amount: Int, val iconUrl: String, val graffitiUrl: String, val localPath: String)
