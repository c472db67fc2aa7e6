// Stand-in for the anchor-task library: the task server's answer (code 0 for success).
package com.teldafen.anchortask.dto

class BaseHttpResponse<T> {
    var code: Int = -1
    var message: String? = null
    var data: T? = null

    override fun toString() = "BaseHttpResponse(code=$code, message=$message, data=$data)"
}
