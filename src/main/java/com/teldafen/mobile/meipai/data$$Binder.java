/*
 * Serves a JavaScript bridge module named "data". inject fills a list of seven method names,
 * contains answers from that list, and invoke sends a method name to a handler object. Handlers
 * are made on first use and cached in objects, keyed by class name. Because of this, appVersion,
 * getAnchorId and getLiveId share one MeipaiFansRank. release lets each cached handler that is a
 * JsLifecycleProvider release itself. inject must run before invoke, because invoke reads objects
 * without a null check.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;

import com.teldafen.mobile.meipai.js.MeipaiBasicInfo;
import com.teldafen.mobile.meipai.js.MeipaiFansRank;
import com.teldafen.mobile.meipai.js.MpToken;
import com.teldafen.mobile.meipai.js.MpUid;
import com.teldafen.mobile.meipai.scenepacket.MeiPaiSendGift;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$Binder implements JsBinder {

    /**
     * Handler cache keyed by fully qualified class name; a ConcurrentHashMap, so concurrent gets
     * and puts keep the map consistent.
     */
    private Map<String, Object> objects;
    /**
     * Names reported by contains; a CopyOnWriteArrayList, so reads during a repeat inject see a
     * consistent list.
     */
    private List<String> methods;

    @Override
    public void inject() {
        // A repeat inject keeps the same collections but empties them, so cached handlers are
        // built again on their next call.
        if (objects == null)
            objects = new ConcurrentHashMap<>();
        objects.clear();
        if (methods == null)
            methods = new CopyOnWriteArrayList<>();
        methods.clear();
        methods.add("getUserInfo");
        methods.add("sendMpGift");
        methods.add("appVersion");
        methods.add("getAnchorId");
        methods.add("getLiveId");
        methods.add("getThirdUid");
        methods.add("getThirdToken");
    }

    @Override
    public String invoke(String methodName, String paramString, IApiModule.IJSCallback iJSCallback, JsApiParam jsApiParam) {
        // A null name returns null, the same result as most matched methods; only an unknown name
        // returns the error string.
        if (methodName == null)
            return null;
        if ("getUserInfo".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null)
                objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new MeipaiBasicInfo());
            // Context stays null unless both jsApiParam and its context holder are present.
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            ((MeipaiBasicInfo) objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getUserInfo(iJSCallback);
            return null;
        }
        if ("sendMpGift".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.scenepacket.MeiPaiSendGift") == null)
                objects.put("com.teldafen.mobile.meipai.scenepacket.MeiPaiSendGift", new MeiPaiSendGift());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            // Only sendMpGift and getThirdUid return their handler's string; the other methods
            // return null and answer through iJSCallback. The cast through Object lets null pass,
            // but throws ClassCastException for a param that is not a UiJsParam.
            return ((MeiPaiSendGift) objects.get("com.teldafen.mobile.meipai.scenepacket.MeiPaiSendGift")).invoke(paramString, context, (UiJsParam) (Object) jsApiParam, iJSCallback);
        }
        if ("appVersion".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new MeipaiFansRank());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            ((MeipaiFansRank) objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAppVersion(paramString, iJSCallback);
            return null;
        }
        if ("getAnchorId".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new MeipaiFansRank());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            ((MeipaiFansRank) objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAnchorId(paramString, iJSCallback);
            return null;
        }
        if ("getLiveId".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new MeipaiFansRank());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            ((MeipaiFansRank) objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getLiveId(paramString, iJSCallback);
            return null;
        }
        if ("getThirdUid".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MpUid") == null)
                objects.put("com.teldafen.mobile.meipai.js.MpUid", new MpUid());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            return ((MpUid) objects.get("com.teldafen.mobile.meipai.js.MpUid")).invoke(iJSCallback);
        }
        if ("getThirdToken".equals(methodName)) {
            if (objects.get("com.teldafen.mobile.meipai.js.MpToken") == null)
                objects.put("com.teldafen.mobile.meipai.js.MpToken", new MpToken());
            Context context = null;
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = ((Context) jsApiParam.getContextHolder().get());
                }
            }
            ((MpToken) objects.get("com.teldafen.mobile.meipai.js.MpToken")).invoke(iJSCallback);
            return null;
        }
        // Also reached after inject has cleared nothing for this name, for example a misspelled
        // method.
        return "error:not match the method";
    }

    @Override
    public void release() {
        // Handlers that are not JsLifecycleProvider are skipped, and the map is not cleared, so
        // released handlers stay cached until the next inject.
        if (objects != null && objects.values() != null) {
            for (Object obj : objects.values()) {
                if (obj != null && obj instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) obj).release();
                }
            }
        }
    }

    @Override
    public boolean contains(String methodName) {
        // Before the first inject, methods is null and every name reports false.
        if (methods != null) {
            return methods.contains(methodName);
        } else {
            return false;
        }
    }

    @Override
    public String getModuleName() {
        return "data";
    }

}
