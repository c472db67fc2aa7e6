package com.teldafen.mobile.meipai.lianmai.establish

/**
 * The audience's side of a line. Not on a line, nothing stands before leaving for another page.
 */
object MPInviteeManager {
    /** True if the line takes the leave over and calls invokeAfterSwitchSuccess itself. */
    fun preEnterOtherPage(invokeAfterSwitchSuccess: () -> Unit): Boolean = false
}
