// Stand-in for the host app's DNS utilities: the IP stack this machine has (from its network
// interfaces' addresses) and its value for the live kit.
package com.yy.mobile.http.dns

import java.net.Inet6Address
import java.net.NetworkInterface

object CommonUtilsKt {
    enum class IP { IPV4, IPV6, DUAL, NONE }

    fun currrentIPStack(): Long = stackTransformToLivekitLong(localStack())

    fun localStack(): IP {
        var v4 = false
        var v6 = false
        for (nif in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
            if (!nif.isUp || nif.isLoopback) continue
            for (address in nif.inetAddresses.toList()) {
                if (address.isLinkLocalAddress || address.isLoopbackAddress) continue
                if (address is Inet6Address) v6 = true else v4 = true
            }
        }
        return when {
            v4 && v6 -> IP.DUAL
            v6 -> IP.IPV6
            v4 -> IP.IPV4
            else -> IP.NONE
        }
    }

    fun stackTransformToLivekitLong(ip: IP): Long = when (ip) {
        IP.IPV4 -> 1L
        IP.IPV6 -> 2L
        IP.DUAL -> 3L
        IP.NONE -> 0L
    }
}
