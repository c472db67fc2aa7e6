/*
 * Checks the second-video info panel. With a second stream set, the panel asks the info card for
 * that uid and shows the other anchor's name and follow background. tearDown clears the stream,
 * since it is shared by later tests.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.testing.Servers
import com.teldafen.mobile.meipai.testing.newActivity
import com.teldafen.mobile.meipai.testing.waitFor
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondVideoInfoTest {
    @After
    fun tearDown() {
        VideoStreamCompat.getInstance().setSecondVideoStream(0)
    }

    @Test
    fun theAudienceOfTwoAnchorsSeesTheOtherAnchorsNameAndFollowButton() {
        val asked = mutableListOf<Long>()
        Servers.ent(MeiPaiUserInfo.InfoCardReq() to {
            asked += (it as MeiPaiUserInfo.InfoCardReq).queryUid
            MeiPaiUserInfo.InfoCardResp().apply { nickname = "隔壁的主播小姐姐" }
        })
        // Set before the panel is made, so its one info card request asks for 38002.
        VideoStreamCompat.getInstance().setSecondVideoStream(38002)
        val activity = newActivity()
        // the host's video view puts the panel over the second video
        val panel = MeipaiSecondVideoInfoComponent()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()

        val name = panel.view!!.findViewById<TextView>(R.id.right_mic_txt)
        // The eight-character name is cut to its first six characters plus three dots.
        waitFor { name.text.toString() == "隔壁的主播小..." }
        assertEquals(listOf(38002L), asked)
        assertEquals(View.VISIBLE, panel.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)
    }
}
