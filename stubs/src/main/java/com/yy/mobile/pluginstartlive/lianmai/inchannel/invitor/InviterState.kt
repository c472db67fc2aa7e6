// Stand-in for the host's start-live lianmai: the anchor's side of a line.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

enum class InviterState {
    Idle, Inviting, Connect
}
