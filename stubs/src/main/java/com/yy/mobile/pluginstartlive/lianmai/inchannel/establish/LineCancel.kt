// Stand-in for the host's start-live lianmai: why a line ended or an invitation was taken back.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish

enum class LineCancel(val code: Int) {
    CloseByUser(1), CancelByKickOff(2), CancelByInviter(3), CancelByTimeout(4), CloseByOther(5);

    companion object {
        fun of(code: Int) = values().firstOrNull { it.code == code } ?: CloseByOther
    }
}
