// Stand-in for the host app's dimension helper: dp to pixels.
package com.yy.mobile.util;

import android.content.Context;

import com.yy.mobile.ui.utils.DensityUtil;

public class DimenConverter {
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
