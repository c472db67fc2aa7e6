/*
 * JavaScript ui-module methods that let a turntable page drive native UI by posting events on the
 * RxBus. openGift selects a gift and opens the gift panel, closeDial posts a close event, and
 * isDialRunning broadcasts whether a draw is in progress. None of them invokes the callback, and a
 * JSON parse error is only logged, with no event posted.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent;
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState;
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableJsBridge {
    private String TAG="TurntableJsBridge";

    /**
     * 通过js 打开礼物组件
     */
    @JsMethod(methodName = "openGift",description = "打开美拍礼物栏", module = "ui")
    public void OpenMPGiftCompone(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                  @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info(TAG, "json_param giftId "+jsonParam, new Object[0]);
        try {
            JSONObject content = new JSONObject(jsonParam);
            // giftID is read as an int, with 0 when absent; the long cast is undone two lines
            // down, so only int-range ids pass through.
            long luckGiftId = (long)content.optInt("giftID", 0);
            // Both manager calls run before the open event is posted, so subscribers of
            // OpentGiftComponent find the assigned gift already recorded.
            Middleware2MPGiftMgr.Companion.getInstances().setAssignGift(true);
            Middleware2MPGiftMgr.Companion.getInstances().dealWithTurntableGiftSelectRecorder((int) luckGiftId);
            OpentGiftComponent openGiftList = new OpentGiftComponent(true,false);
            RxBus.getDefault().post(openGiftList);
        } catch (JSONException e) {
            MLog.info(TAG, "json_param parser error", new Object[0]);

        }
    }

    /**
     * 通过js 关闭转盘
     */
    @JsMethod(methodName = "closeDial",description = "关闭美拍大转盘弹窗", module = "ui")
    public void CloseMPTurntableCompone(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info(TAG, "close turntable ", new Object[0]);
        // closeDial reads no JSON, and the close event is built with true every time.
        TurntbaleComponentClose turntbaleComponentClose = new TurntbaleComponentClose(true);
        RxBus.getDefault().post(turntbaleComponentClose);
    }

    /**
     * 通过js 通知转盘组件当前转盘状态
     */
    @JsMethod(methodName = "isDialRunning",description = "美拍大转盘是否在抽奖中", module = "ui")
    public void IsDialRunnig(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                  @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info(TAG, "json_param "+jsonParam, new Object[0]);
        try {
            JSONObject content = new JSONObject(jsonParam);
            // A missing flag counts as not running, so subscribers receive false.
            boolean isRun = content.optBoolean("flag",false);
            TurntableComponentState turntabaleComponentState = new TurntableComponentState(isRun);
            RxBus.getDefault().post(turntabaleComponentState);
        } catch (JSONException e) {
            MLog.info(TAG, "json_param parser error", new Object[0]);

        }
    }

}
