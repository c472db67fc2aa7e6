// Stand-in for the host app's common request parameters: the signed-in uid goes with each request.
package com.yymobile.core.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestParam;

public final class CommonParamUtil {
    private CommonParamUtil() {
    }

    public static RequestParam fillCommonParam() {
        RequestParam param = new RequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        return param;
    }
}
