// Stand-in for the host app's environment: which service the app talks to.
package com.yymobile.core;

public class BaseEnv {
    public enum SvcSetting { Dev, Test, Product }

    private SvcSetting svcSetting = SvcSetting.Product;

    public SvcSetting getSvcSetting() {
        return svcSetting;
    }

    public void setSvcSetting(SvcSetting setting) {
        svcSetting = setting;
    }
}
