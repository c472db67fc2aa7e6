/*
 * Describes the gift-banner white list to the config center. It returns a fresh empty default
 * value, fixed business-code and name strings, and a new parser that builds the value from raw
 * entries.
 */
package com.teldafen.mobile.meipai.turntable.bean;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class GiftBannerWhiteListConfigInfo extends BaseConfig<GiftBannerWhiteListConfig> {
    @Override
    protected GiftBannerWhiteListConfig defaultValue() {
        return new GiftBannerWhiteListConfig();
    }

    public String getBssCode() {
        return "meipai-union";
    }

    public String getName() {
        return "GiftBannerWhiteListConfigInfo";
    }

    public DataParser<GiftBannerWhiteListConfig> dataParser() {
        return new GiftBannerWhiteListConfigInfo$Parser();
    }
}
