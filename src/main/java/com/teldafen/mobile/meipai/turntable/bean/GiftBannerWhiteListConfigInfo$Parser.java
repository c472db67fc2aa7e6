/*
 * Builds a GiftBannerWhiteListConfig from the config map's raw string values, reading only the
 * "activity_white_list" entry as JSON that maps each key to a list of strings.
 */
package com.teldafen.mobile.meipai.turntable.bean;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GiftBannerWhiteListConfigInfo$Parser implements DataParser<GiftBannerWhiteListConfig> {

    @Override
    public GiftBannerWhiteListConfig parse(Map<String, String> config) {
        Gson gson = Publess.gson();
        GiftBannerWhiteListConfig data = new GiftBannerWhiteListConfig();
        String whiteListValue = config.get("activity_white_list");
        // When the key is absent, setWhiteMap is never called and the fresh config is returned as
        // constructed.
        if (whiteListValue != null) {
            Map<String, ? extends List<String>> whiteMap = gson.fromJson(whiteListValue,
                    new TypeToken<Map<String, ? extends List<String>>>() {
                    }.getType());
            data.setWhiteMap(whiteMap);
        }
        return data;
    }
}
