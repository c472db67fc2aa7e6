package com.teldafen.mobile.meipai.danmaku.basic;

import com.yy.mobile.util.log.MLog;

/**
 * The barrage pieces' log line.
 */
public class BarrageLog {
    public static void commonBarrageLog(String tag, String msg) {
        MLog.info(tag, msg);
    }
}
