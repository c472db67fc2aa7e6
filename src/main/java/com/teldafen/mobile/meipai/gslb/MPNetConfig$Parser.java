/*
 * Turns the raw key/value map from the config center into an MPNetConfigData. The mp_gslb entry is
 * read as a JSON object, and its gslbSwitch string becomes an integer switch. The mp_domain entry
 * is read by Gson as a string-to-string map of domain settings. A key that is absent leaves the
 * matching field as a fresh MPNetConfigData holds it.
 */
package com.teldafen.mobile.meipai.gslb;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MPNetConfig$Parser implements DataParser<MPNetConfigData> {
    @Override
    public MPNetConfigData parse(Map<String, String> config) {
        Gson gson = Publess.gson();
        MPNetConfigData data = new MPNetConfigData();
        // 处理gslb域名
        String mpgslbStr = config.get("mp_gslb");
        if (null != mpgslbStr) {
            try {
                JSONObject gslbJson = new JSONObject(mpgslbStr);
                String mpgslbswitch = gslbJson.getString("gslbSwitch");
                Integer swich = Integer.valueOf(mpgslbswitch);
                data.setGslbSwitch(swich);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        // 处理业务域名
        String mpdomainStr = config.get("mp_domain");
        if (null != mpdomainStr) {
            Map<String, String> map = gson.fromJson(mpdomainStr, new TypeToken<Map<String, String>>() {
            }.getType());
            data.setDomainSetting(map);
        }
        return data;
    }
}
