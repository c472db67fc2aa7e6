package com.teldafen.mobile.meipai.pk.ui.model;

/**
 * The PK state of the current channel, as the last applied PMeipaiPKNotify left it. Left is this
 * channel's anchor, right the opponent.
 * state 0 means no PK. type: 1 random matching, 2 inviting, 3 invited, 4 versus (ready count down),
 * 5 fighting, 6 result and punishment.
 */
public class PkStatusInfo {
    public static final int TYPE_MATCHING = 1;
    public static final int TYPE_INVITING = 2;
    public static final int TYPE_INVITED = 3;
    public static final int TYPE_VERSUS = 4;
    public static final int TYPE_FIGHTING = 5;
    public static final int TYPE_RESULT = 6;

    /** pkwin: this side won, lost, or a draw. */
    public static final int RESULT_WIN = 1;
    public static final int RESULT_LOSE = 2;

    public int result;
    public String errDesc;
    public int state;
    public int type;
    public long nowTime;
    /** seconds */
    public int readyTime;
    public int leftTime;
    public int pkTime;
    public int punishmentTime;

    public long leftUid;
    public String leftName;
    public long leftNum;
    public String leftUrl;
    public long ltopcid;
    public long lsubcid;
    public long rightUid;
    public String rightName;
    public long rightnum;
    public String rightUrl;
    public long rtopcid;
    public long rsubcid;

    /** Who invites, while type is 3 (or isAgainInvited in the result phase). */
    public long ivUid;
    public long ivTopid;
    public long ivSubid;
    public String ivName;
    public String ivHeadurl;
    public int ivLeftsec;
    public int ivFanStar;
    public int ivGender;
    public long ivOpponentUid;

    public int endResult;
    public int isInvAgain;
    public int isAgainInvited;
    public int againIvLeftSec;
    public long bestHelperUid;
    public int bestHelperSendNum;
    /** The type in which the PK was stopped early, 0 if it was not. */
    public int stopType;
    public String winArUrl;
    public String loseArUrl;
    public boolean isAgainPk;
    public int lstatus;
    public int rstatus;
    public boolean needChangeColor;

    /** Stopped early during the versus or the fight. */
    public boolean isAheadStopInPk() {
        return stopType == TYPE_VERSUS || stopType == TYPE_FIGHTING;
    }

    @Override
    public String toString() {
        return "PkStatusInfo{state=" + state + ", type=" + type + ", leftTime=" + leftTime + ", leftUid=" + leftUid
                + ", leftNum=" + leftNum + ", rightUid=" + rightUid + ", rightnum=" + rightnum + ", ivUid=" + ivUid
                + ", endResult=" + endResult + ", stopType=" + stopType + "}";
    }
}
