// Stand-in for the host app's VersionUtil (only the members the SPDT version uses): the
// installed app's version name and a major.minor.build version.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    public static class Ver {
        public int mMajor;
        public int mMinor;
        public int mBuild;
        public boolean isSnapshot;

        @Override
        public String toString() {
            return mMajor + "." + mMinor + "." + mBuild + (isSnapshot ? "-SNAPSHOT" : "");
        }
    }

    /** The installed version name, "" when the package has none. */
    public static String getLocalName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
