/*
 * Describes the turntable settings to the config center. It supplies an empty default, fixed
 * business-code and name strings, and a new parser for the raw entries.
 */
package com.teldafen.mobile.meipai.turntable.bean;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class TurntableConfigInfo extends BaseConfig<TurntableConfig> {
    @Override
    protected TurntableConfig defaultValue() {
        return new TurntableConfig();
    }

    public String getBssCode() {
        return "meipai-union";
    }

    public String getName() {
        return "TurntableConfigInfo";
    }

    public DataParser<TurntableConfig> dataParser() {
        return new TurntableConfigInfo$Parser();
    }
}
