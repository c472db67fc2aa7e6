package com.teldafen.mobile.meipai.spdt

import com.teldafen.mobile.spdt.Spdt
import com.yymobile.core.ent.protos.SpdtVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeipaiVersionTest {
    @Test
    fun givesTheBuildVersionAndTagsTestBuildsForFeedback() {
        Spdt.register(SpdtVersion::class.java, MeipaiVersion::class.java)
        val version = Spdt.of(SpdtVersion::class.java)
        assertEquals("8.7.60", version.getVersion())

        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.versionName = "9.1.0-beta2"
        assertEquals("9.1.0-beta2-dev(8.7.60-5999-null)", version.feedbackVersionName(app))
        info.versionName = "9.1.0"
        assertEquals("9.1.0", version.feedbackVersionName(app))
    }
}
