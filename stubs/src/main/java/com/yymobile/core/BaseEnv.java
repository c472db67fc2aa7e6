// Stand-in for the host app's environment: which service the app talks to (always the product one).
package com.yymobile.core;

public class BaseEnv {
    public enum SvcSetting { Dev, Test, Product }

    public SvcSetting getSvcSetting() {
        return SvcSetting.Product;
    }
}
