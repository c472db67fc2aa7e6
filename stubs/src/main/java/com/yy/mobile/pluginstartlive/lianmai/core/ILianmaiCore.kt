// Stand-in for the host's start-live lianmai (line) core: where the line video sits, the anchor's
// line inviter and the audience's line invitee.
package com.yy.mobile.pluginstartlive.lianmai.core

import android.content.Context
import android.support.v4.app.FragmentActivity
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter

interface ILianmaiCore {
    fun getLianmaiScale(context: Context): LianmaiVideoLayoutData

    fun invitor(context: FragmentActivity): LineInviter

    fun invitee(context: FragmentActivity): LineInvitee
}

/** The line video's place: its top below the screen's top, and its size. */
class LianmaiVideoLayoutData(val marginTop: Int, val width: Int, val height: Int)

class LianmaiCoreImpl : ILianmaiCore {
    private var inviter: LineInviter? = null
    private var invitee: LineInvitee? = null

    /** Two 3:4 videos side by side, a fifth of the screen's height below its top. */
    override fun getLianmaiScale(context: Context): LianmaiVideoLayoutData {
        val metrics = context.resources.displayMetrics
        return LianmaiVideoLayoutData(metrics.heightPixels / 5, metrics.widthPixels, metrics.widthPixels * 2 / 3)
    }

    override fun invitor(context: FragmentActivity): LineInviter = inviter ?: LineInviter().also { inviter = it }

    override fun invitee(context: FragmentActivity): LineInvitee = invitee ?: LineInvitee().also { invitee = it }
}
