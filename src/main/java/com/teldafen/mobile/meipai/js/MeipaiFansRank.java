/*
 * JavaScript data-module methods that answer the page through its callback with the app version
 * name, the current channel owner's uid, and the live session id. The first two reply
 * synchronously. getLiveId subscribes to the current video-info query and replies when it emits or
 * fails, using "0" as the fallback both for an empty id and for an error.
 */
package com.teldafen.mobile.meipai.js;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr;
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.functions.Consumer;

public class MeipaiFansRank {
    private static final String TAG = "MeipaiFansRank";

    /**
     * 获取美拍的app版本号
     */
    @JsMethod(methodName = "appVersion", description = "获取美拍的app版本号", module = "data")
    public void getAppVersion(@Param(type = ParamType.JSON_PARAM) String json,
                           @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String versionName = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot();
        MLog.info(TAG, "appVersion", new Object[0]);
        // The version goes through JsonParser.toJson, so it reaches JS as a JSON string literal,
        // unlike getAnchorId and getLiveId, which send plain text.
        callback.invokeCallback(JsonParser.toJson(versionName));
    }

    /**
     * 获取当前频道的主播YY uid
     */
    @JsMethod(methodName = "getAnchorId", description = "获取当前频道的主播uid", module = "data")
    public void getAnchorId(@Param(type = ParamType.JSON_PARAM) String json,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        long ownerId = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        MLog.info(TAG, "getAnchorId", new Object[0]);
        // The uid is sent as decimal text.
        callback.invokeCallback(String.valueOf(ownerId));
    }


    @SuppressLint("CheckResult")
    @JsMethod(methodName = "getLiveId", description = "获取当前直播间的场次id", module = "data")
    public void getLiveId(@Param(type = ParamType.JSON_PARAM) String json,
                          @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info(TAG,"getLiveId", new Object[0]);
        // The returned subscription is not kept, hence the CheckResult suppression; the success
        // consumer replies once for each item the query emits.
        MPVideoInfoMgr.INSTANCE.queryCurrentVideoInfo().subscribe(new Consumer<MeiPaiVideoList.VideoInfo>() {
            @Override
            public void accept(MeiPaiVideoList.VideoInfo videoInfo) throws Exception {
                MLog.info(TAG,"getLiveId finish "+ videoInfo.actid, new Object[0]);
                // A null or empty actid is reported as "0", so an absent id reads the same to the
                // page as a failed query.
                String actId = StringUtils.isEmpty(videoInfo.actid)?"0":videoInfo.actid;
                callback.invokeCallback(actId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.invokeCallback("0");
                MLog.error("getLiveId", "failed:" + throwable, new Object[0]);
            }
        });
    }
}
