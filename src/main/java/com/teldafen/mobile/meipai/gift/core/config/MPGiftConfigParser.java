package com.teldafen.mobile.meipai.gift.core.config;

import android.net.Uri;

import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol;
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.config.bean.GiftConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The gift config: asked of the gift server (3101/41), answered (3101/42) with the config's JSON
 * split over mInfo (a protocol string holds at most 64 KB). The text is kept in the gift folder, so
 * it can be parsed again from there, and parsed into every gift by id, the resource URLs by id and
 * whether the week card is on; the gift manager then builds the gift list from it.
 * <p>
 * The JSON: {"weekCard": 1, "res": {"&lt;resource id&gt;": "&lt;url&gt;", ...}, "gifts": [{"giftid",
 * "name", "price", "iconMob", "business", "payType", "attribute": {...}}, ...]}.
 * <p>
 * One instance, reached as {@code MPGiftConfigParser.INSTANCES} (the Kotlin callers) or
 * {@code MPGiftConfigParser.Companion.getINSTANCES()} (the Java callers).
 */
public class MPGiftConfigParser {
    private static final String TAG = "MPGiftConfigParser";
    private static final String CONFIG_FILE = "gift_config.json";

    public static final MPGiftConfigParser INSTANCES = new MPGiftConfigParser();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public MPGiftConfigParser getINSTANCES() {
            return INSTANCES;
        }
    }

    private volatile GiftConfigParams mGiftConfigParams;
    private final Map<Integer, String> mAllGiftResMap = new HashMap<>();
    private boolean weekCardIsOpen;

    private MPGiftConfigParser() {
    }

    public GiftConfigParams getMGiftConfigParams() {
        return mGiftConfigParams;
    }

    public Map<Integer, String> getMAllGiftResMap() {
        return mAllGiftResMap;
    }

    public boolean getWeekCardIsOpen() {
        return weekCardIsOpen;
    }

    /** The folder that holds the config and every gift resource. */
    public File getGiftConfigFile() {
        return new File(BasicConfig.getInstance().getAppContext().getFilesDir(), "mpgift");
    }

    /** Where a resource URL is downloaded to: its last path segment, after the URL's hash. */
    public String getGiftConfigFilePath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return getGiftConfigFile() + File.separator + Integer.toHexString(url.hashCode()) + "_" + (name == null ? "" : name);
    }

    public void queryGiftConfig(Map<String, String> extendInfo, int moduleId) {
        MPGiftProtocol.PGetGiftConfigReqMob req = new MPGiftProtocol.PGetGiftConfigReqMob();
        req.setModuleId(new Uint32(moduleId));
        req.setExtendInfo(extendInfo);
        MLog.info(TAG, "queryGiftConfig " + req);
        ICoreManagerBase.getEntCore().send(req);
    }

    public void parserGiftConfig(MPGiftProtocol.PGetGiftConfigRspMob rsp) {
        StringBuilder text = new StringBuilder();
        for (String part : rsp.getMInfo()) {
            text.append(part);
        }
        if (text.length() == 0) {
            MLog.info(TAG, "no gift config in the answer, url = " + rsp.getUrl());
            return;
        }
        File file = new File(getGiftConfigFile(), CONFIG_FILE);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MLog.error(TAG, "cannot keep the gift config", e);
        }
        parse(text.toString());
    }

    /** Parses the config kept from the last answer again (nothing when there is none). */
    public void parseLocalGiftConfig() {
        File file = new File(getGiftConfigFile(), CONFIG_FILE);
        if (!file.exists()) {
            MLog.info(TAG, "no local gift config");
            return;
        }
        try {
            parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            MLog.error(TAG, "cannot read the gift config", e);
        }
    }

    public void reset() {
        mGiftConfigParams = null;
        mAllGiftResMap.clear();
        weekCardIsOpen = false;
    }

    private void parse(String text) {
        List<GiftConfigBean> gifts = new ArrayList<>();
        Map<Integer, GiftConfigBean> all = new HashMap<>();
        try {
            JSONObject config = new JSONObject(text);
            JSONObject res = config.optJSONObject("res");
            if (res != null) {
                for (Iterator<String> ids = res.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    mAllGiftResMap.put(Integer.parseInt(id), res.getString(id));
                }
            }
            JSONArray list = config.optJSONArray("gifts");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                GiftConfigBean bean = new GiftConfigBean();
                bean.giftid = item.getInt("giftid");
                bean.name = item.optString("name", "");
                bean.price = item.optInt("price", 0);
                bean.iconMob = item.optInt("iconMob", 0);
                bean.business = item.optInt("business", 0);
                bean.payType = item.optInt("payType", 0);
                JSONObject attribute = item.optJSONObject("attribute");
                bean.attribute = attribute == null ? new JSONObject() : attribute;
                gifts.add(bean);
                all.put(bean.giftid, bean);
            }
            weekCardIsOpen = config.optInt("weekCard", 0) == 1;
        } catch (JSONException | NumberFormatException e) {
            MLog.error(TAG, "bad gift config", e);
            return;
        }
        mGiftConfigParams = new GiftConfigParams(all);
        Middleware2MPGiftMgr.Companion.getInstances().converGiftInfo(gifts, mAllGiftResMap);
        RxBus.getDefault().post(new GiftConfigLoadEnd());
    }
}
