// Stand-in for the host app's VersionUtil (the members the SPDT version and the gift core use): the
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

    /** The installed version, parsed from its name ("1.2.3", "1.2.3-SNAPSHOT"). */
    public static LocalVer getLocalVer(Context context) {
        String name = getLocalName(context);
        LocalVer ver = new LocalVer();
        ver.isSnapshot = name.endsWith("-SNAPSHOT");
        String[] parts = name.replace("-SNAPSHOT", "").split("\\.");
        ver.mMajor = parts.length > 0 ? StringUtils.safeParseInt(parts[0]) : 0;
        ver.mMinor = parts.length > 1 ? StringUtils.safeParseInt(parts[1]) : 0;
        ver.mBuild = parts.length > 2 ? StringUtils.safeParseInt(parts[2]) : 0;
        return ver;
    }

    public static class LocalVer extends Ver {
        public String getVersionNameWithoutSnapshot() {
            return mMajor + "." + mMinor + "." + mBuild;
        }
    }
}
