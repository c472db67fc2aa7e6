/*
 * Reports the MEIPAI app version to shared code. getVersion parses a fixed build string into a
 * VersionUtil.Ver once and caches it in the volatile companion field, so later calls return the
 * cached value. feedbackVersionName starts from the installed version name and, for alpha or beta
 * builds only, appends the fixed build string marked as dev.
 */
package com.teldafen.mobile.meipai.spdt

import android.content.Context
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ent.protos.SpdtVersion

@SpdtActual(MEIPAI::class)
class MeipaiVersion : SpdtVersion {

    override fun getVersion(): String {
        return getVerFromStr("8.7.60-5999-null")
    }

    override fun feedbackVersionName(context: Context): String {
        var versionStr = VersionUtil.getLocalName(context)
        if (isTestVersion(versionStr)) {
            MLog.info(TAG, "feedbackVersionName -> $versionStr")
            versionStr += "-dev(8.7.60-5999-null)"
        }
        return versionStr
    }

    /**
     * 判断版本名是否为测试版本（包含 alpha 或 beta）
     */
    private fun isTestVersion(versionName: String): Boolean {
        return (versionName.contains("alpha")
                || versionName.contains("beta"))
    }

    companion object {
        const val TAG = "SpdtVersion"
        private const val SNAPSHOT = "-"
        private const val DOT = "."

        @Volatile
        var localVer: VersionUtil.Ver? = null

        /**
         * Example: "8.7.60-5999-null" is cut at the first "-" to "8.7.60", matches the pattern and
         * parses to major 8, minor 7 and build 60; the build part keeps only the digits before its
         * first non-digit. A string that fails the pattern returns "0.0.0" and caches nothing, so
         * it is parsed again on the next call.
         */
        private fun getVerFromStr(version: String): String {
            if (localVer != null) {
                return localVer!!.toString()
            }

            var normalVer = version
            if (version.contains(SNAPSHOT)) {
                val i = version.indexOf(SNAPSHOT)
                normalVer = version.substring(0, i)
            }

            if (normalVer.matches(Regex("\\d{1,}.\\d{1,}.\\d{1,}\\w*"))) {

                val ver = VersionUtil.Ver()

                var offset = 0

                var i: Int = normalVer.indexOf(DOT, offset)
                ver.mMajor = Integer.parseInt(normalVer.substring(0, i))

                offset = i + 1
                i = normalVer.indexOf(DOT, offset)
                ver.mMinor = Integer.parseInt(normalVer.substring(offset, i))

                offset = i + 1
                val buildPart = normalVer.substring(offset)
                ver.mBuild = Integer.parseInt(buildPart.split("\\D".toRegex()).toTypedArray()[0])

                ver.isSnapshot = false
                localVer = ver
                return ver.toString()
            }
            return "0.0.0"
        }

    }


}
