// Stand-in for the host app's BasicConfig: the application context that the host sets at start.
package com.yy.mobile.config;

import android.content.Context;

import java.io.File;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();
    private Context appContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    /** The host's own folder on the device, under the app's files. */
    public File getRootDir() {
        return new File(appContext.getFilesDir(), "yymobile");
    }
}
