/*
 * Overrides a status object's fields with a canned scenario for manual checks. A test* call stores
 * the scenario in this singleton's shared state, and a later forTest call applies it. forTest
 * leaves the object untouched unless debug is true. With no prior selection, the default is
 * ACT_START_NOT_JOIN.
 */
package com.teldafen.mobile.meipai.scenepacket.bean

object ScenePacketTest {
    private const val ACT_START_NOT_JOIN = 0
    private const val ACT_JOIN = 1
    private const val ACT_NOT_START = 2
    private const val ACT_CHANGE = 3
    private var testType = 0
    private var debug = false
    fun testActStartNotJoin() {
        testType = ACT_START_NOT_JOIN
    }

    fun testHasJoinAct() {
        testType = ACT_JOIN
    }

    fun testActNotStart() {
        testType = ACT_NOT_START
    }

    fun testActChange() {
        testType = ACT_CHANGE
    }

    fun forTest(info: MeiPaiUnionScenePacketInfo) {
        if (!debug) return
        with(info) {
            // Set in every scenario, pay scenarios included.
            rechargePopUpUrl =
                "https://webtest.example/mp_firstpay_20200720/index.html?type=1&w=333&h=382"
            when (testType) {
                ACT_START_NOT_JOIN -> {
                    actType = 1
                    // Type 1 makes isActTime true, but a zero expiry makes hasJoinAct false.
                    expiredTimeStamp = 0
                    rechargeStayTime = 20
                }
                ACT_JOIN -> {
                    actType = 1
                    expiredTimeStamp = 200000
                    rechargeGiftBarContent = " 首充"
                    // The field is read in seconds, so 30000 is a long countdown.
                    lotteryChanceCountdown = 30000
                }
                ACT_NOT_START -> {
                    // Type 0 fails isActTime, so hasJoinAct is false too.
                    actType = 0
                }
                ACT_CHANGE -> {
                    // Type 2 switches the getters over to the pay fields.
                    actType = 2
                    expiredTimeStamp = 60000
                    payGiftBarContent = "首付"
                }
            }
        }

    }
}
