// Stand-in for the host app's Glide IPv6 interceptors: the experiment's flag and the stack that
// image requests resolve hosts for.
package com.yy.mobile.http

import com.yy.mobile.http.dns.CommonUtilsKt

class GlideIPv6Interceptors {
    companion object {
        @Volatile
        var abFlag = false

        @Volatile
        var parseV6Host = CommonUtilsKt.IP.NONE

        fun updateParseV6Host(ip: CommonUtilsKt.IP) {
            parseV6Host = ip
        }
    }
}
