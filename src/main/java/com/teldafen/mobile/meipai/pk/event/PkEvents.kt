package com.teldafen.mobile.meipai.pk.event

/** The PK state held by the pk core changed; read it from IMeiPaiPkCore.getPkStatusInfo. */
class PkStatusEvent

/** The room enters (true) or leaves (false) the PK template. */
class ChangeToMeiPaiPkTemplateArgs(val isOpenPk: Boolean)

/** The versus count down ran out: the fight starts. */
class EventCountDownFinished

/** The fight has 10 seconds left: the over count down shows. */
class EventStartPKOverCountdown

/** The fight's count down reached 0. */
class EventPKFightingOver

/** The result phase has 15 seconds left: PK again can no longer be asked. */
class EventPubOverCanclePkAgain

/** The result phase ran out: the PK closes. */
class EventClosePk

/** Answer to accepting or refusing an invitation; result -1 is no answer. */
class EventAnswerInvite(val result: Int, val errDesc: String?)

/** Random matching could not start. */
class EventGoRandomPKFail(val result: Int, val errDesc: String?)

/** Answer to leaving random matching. */
class EventQuiteResp(val result: Int, val errDesc: String?)

/** Answer to PK again: how long the invitation stays open. */
class EventPkInveteAgainRsp(val result: Int, val againIvLeftSec: Int, val errDesc: String?)

/** How many early stops are left (today: daytimes). */
class EventQueryStopPkCount(val lefttimes: Int, val result: Int, val tips: String?, val daytimes: Int)

/** Answer to the early stop. */
class EventStopPkRsp(val result: Int, val tips: String?)
