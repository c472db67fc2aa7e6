// Stand-in for the host app's environment switch: the test value in the test environment, else the
// product value.
package com.yymobile.core.utils;

import com.yymobile.core.EnvUriSetting;

public final class EnvUtil {
    private EnvUtil() {
    }

    public static <T> T getValue(T testValue, T productValue) {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Test ? testValue : productValue;
    }
}
