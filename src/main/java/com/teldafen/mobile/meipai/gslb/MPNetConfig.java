/*
 * Registers the network config with the config center under business code meipai-union and name
 * MPNetConfig. Parsing goes through MPNetConfig$Parser, and an empty MPNetConfigData serves as the
 * default value.
 */
package com.teldafen.mobile.meipai.gslb;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class MPNetConfig extends BaseConfig<MPNetConfigData> {
    @Override
    protected MPNetConfigData defaultValue() {
        return new MPNetConfigData();
    }

    @Override
    public String getBssCode() {
        return "meipai-union";
    }

    @Override
    public String getName() {
        return "MPNetConfig";
    }

    @Override
    public DataParser<MPNetConfigData> dataParser() {
        return new MPNetConfig$Parser();
    }
}
