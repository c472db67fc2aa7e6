// Stand-in for the host app's generated config-center table for SafetyWarningConfig: its block,
// default (no content) and parser.
package com.yy.mobile.ui.publicchat.model.parser;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.example.configcenter.PluginInitialization;

import java.util.Map;

public class SafetyWarningConfig$$Initializer implements PluginInitialization {
    @Override
    public void loadInto(Map<Class<?>, BaseConfig<?>> config) {
        config.put(SafetyWarningConfig.class, new BaseConfig<SafetyWarningConfig>() {
            @Override
            protected SafetyWarningConfig defaultValue() {
                return new SafetyWarningConfig();
            }

            @Override
            public String getBssCode() {
                return "safety-warning";
            }

            @Override
            public String getName() {
                return "SafetyWarningConfig";
            }

            @Override
            public DataParser<SafetyWarningConfig> dataParser() {
                return properties -> {
                    SafetyWarningConfig data = new SafetyWarningConfig();
                    data.content = properties.get("content");
                    return data;
                };
            }
        });
    }
}
