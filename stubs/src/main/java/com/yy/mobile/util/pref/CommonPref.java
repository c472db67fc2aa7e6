// Stand-in for the host app's preferences shared by all accounts.
package com.yy.mobile.util.pref;

public final class CommonPref extends YSharedPref {
    private CommonPref() {
        super("CommonPref");
    }

    public static CommonPref instance() {
        return new CommonPref();
    }
}
