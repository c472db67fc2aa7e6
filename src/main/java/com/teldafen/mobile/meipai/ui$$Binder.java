/*
 * Exposes the "ui" module's methods to JavaScript. inject registers the accepted method names and
 * resets the handler cache, contains reports whether a name is registered, and invoke dispatches a
 * name to a handler object. Handlers are created on first use and cached by class name in objects,
 * so methods served by the same class share one instance. inject must run before invoke, because
 * objects stays null until then. release forwards release to cached handlers that implement
 * JsLifecycleProvider but leaves them cached until the next inject clears the map.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;

import com.teldafen.mobile.meipai.js.GotoMeipaiPage;
import com.teldafen.mobile.meipai.js.JsTest;
import com.teldafen.mobile.meipai.js.MeipaiBasicInfo;
import com.teldafen.mobile.meipai.js.MeipaiJsComponent;
import com.teldafen.mobile.meipai.js.TurntableJsBridge;
import com.teldafen.mobile.meipai.js.VerifiedAccount;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ui$$Binder implements JsBinder {
	/**
	 * Handler instances keyed by fully qualified class name in a concurrent map, which each inject
	 * clears.
	 */
	private Map<String, Object> objects;
	/**
	 * Names answered by contains; each must match a string compared in invoke.
	 */
	private List<String> methods;


	@Override
	public void inject() {
		if(objects == null){
			objects = new ConcurrentHashMap<String, Object>();
		}
		// Clearing drops handlers from an earlier injection, so the next invoke builds fresh ones.
		objects.clear();

		if(methods == null){
			methods = new CopyOnWriteArrayList<String>();
		}
		methods.clear();

		// Keep this list in step with the branches in invoke: a name listed here without a
		// matching branch gets the error string back.
		methods.add("isYoungsterMode");
		methods.add("showYoungsterDialog");
		methods.add("testmeipai");
		methods.add("vendorDeviceid");
		methods.add("vendorChanneltoken");
		methods.add("vendorClientid");
		methods.add("openMeiPaiRouteUrl");
		methods.add("isVerifiedAccount");
		methods.add("openGift");
		methods.add("closeDial");
		methods.add("isDialRunning");
	}

	@Override
	public String invoke(final String method, final String param, final IApiModule.IJSCallback callback, final JsApiParam jsApiParam) {
		Context context = null;
		String returnValue = null;
		// A null method returns null, not the error string used for unknown names.
		if (method == null) {
			return null;
		}
		if ("isYoungsterMode".equals(method)) {
			// isYoungsterMode and showYoungsterDialog share this one MeipaiJsComponent instance.
			if(objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent") == null){
				objects.put("com.teldafen.mobile.meipai.js.MeipaiJsComponent", new MeipaiJsComponent());
			}
       		// Each branch takes the context from jsApiParam's holder only when both are non-null,
       		// and leaves it null otherwise.
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			// Only isYoungsterMode, testmeipai, vendorDeviceid and vendorClientid set returnValue;
			// here the handler's result goes through JsonParser.toJson first, and every other
			// branch returns null.
			returnValue = JsonParser.toJson(((MeipaiJsComponent)objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent")).isYoungsterMode(param));
		} else 		if ("showYoungsterDialog".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent") == null){
				objects.put("com.teldafen.mobile.meipai.js.MeipaiJsComponent", new MeipaiJsComponent());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((MeipaiJsComponent)objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent")).showYoungsterDialog();
		} else 		if ("testmeipai".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.JsTest") == null){
				objects.put("com.teldafen.mobile.meipai.js.JsTest", new JsTest());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			returnValue = ((JsTest)objects.get("com.teldafen.mobile.meipai.js.JsTest")).test();
		} else 		if ("vendorDeviceid".equals(method)) {
			// The three vendor methods share one MeipaiBasicInfo; deviceid and clientid return its
			// result directly, while channeltoken only hands it the callback.
			if(objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null){
				objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new MeipaiBasicInfo());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			returnValue = ((MeipaiBasicInfo)objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getDeviceId(callback);
		} else 		if ("vendorChanneltoken".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null){
				objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new MeipaiBasicInfo());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((MeipaiBasicInfo)objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getAccessToken(callback);
		} else 		if ("vendorClientid".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null){
				objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new MeipaiBasicInfo());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			returnValue = ((MeipaiBasicInfo)objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getClientId(callback);
		} else 		if ("openMeiPaiRouteUrl".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.GotoMeipaiPage") == null){
				objects.put("com.teldafen.mobile.meipai.js.GotoMeipaiPage", new GotoMeipaiPage());
			}
       		// openMeiPaiRouteUrl is the one branch that passes the resolved context on to its
       		// handler.
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((GotoMeipaiPage)objects.get("com.teldafen.mobile.meipai.js.GotoMeipaiPage")).invoke(param, context);
		} else 		if ("isVerifiedAccount".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.VerifiedAccount") == null){
				objects.put("com.teldafen.mobile.meipai.js.VerifiedAccount", new VerifiedAccount());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((VerifiedAccount)objects.get("com.teldafen.mobile.meipai.js.VerifiedAccount")).invoke(callback);
		} else 		if ("openGift".equals(method)) {
			// openGift, closeDial and isDialRunning share one TurntableJsBridge instance.
			if(objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null){
				objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", new TurntableJsBridge());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((TurntableJsBridge)objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).OpenMPGiftCompone(param, callback);
		} else 		if ("closeDial".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null){
				objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", new TurntableJsBridge());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((TurntableJsBridge)objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).CloseMPTurntableCompone(callback);
		} else 		if ("isDialRunning".equals(method)) {
			if(objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null){
				objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", new TurntableJsBridge());
			}
       		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
				context = (Context)jsApiParam.getContextHolder().get();
			}
			((TurntableJsBridge)objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).IsDialRunnig(param, callback);
		} else{
			// Any non-null name that matches no branch returns this fixed string instead of null.
			return "error:not match the method";
		}
		return returnValue;
	}

	@Override
	public void release() {
		// Handlers that do not implement JsLifecycleProvider are skipped, and nothing is removed
		// from objects here.
		if(objects != null && objects.values() != null){
			for(Object jsComponent : objects.values()){
				if(jsComponent != null && jsComponent instanceof JsLifecycleProvider){
					((JsLifecycleProvider) jsComponent).release();
				}
			}
		}
	}

	@Override
	public boolean contains(String method){
		if(methods != null){
			// Before inject has run, methods is null and every name is reported as absent.
			return methods.contains(method);
		}
		return false;
	}

	@Override
	public String getModuleName() {
		return "ui";
	}
}
