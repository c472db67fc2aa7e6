/*
 * Builds a TurntableConfig from the config map. It parses the single "turntable_config" JSON entry
 * three times, once each for the isOpen, iconUrl and popUrl strings.
 */
package com.teldafen.mobile.meipai.turntable.bean;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableConfigInfo$Parser implements DataParser<TurntableConfig> {

    @Override
    public TurntableConfig parse(Map<String, String> config) {
        Publess.gson();
        TurntableConfig data = new TurntableConfig();
        // 是否开启
        String openConfig = config.get("turntable_config");
        if (openConfig != null) {
            // Each field has its own try block, so malformed JSON or a missing key only logs. That
            // field stays unset while the other two reads still run.
            try {
                data.setOpen(new JSONObject(openConfig).getString("isOpen"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        // icon显示
        String iconConfig = config.get("turntable_config");
        if (iconConfig != null) {
            try {
                data.setIconUrl(new JSONObject(iconConfig).getString("iconUrl"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }

        // 弹框链接
        String popConfig = config.get("turntable_config");
        if (popConfig != null) {
            try {
                data.setPopUrl(new JSONObject(popConfig).getString("popUrl"));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return data;
    }
}
