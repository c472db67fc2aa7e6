// Stand-in for the host app's preferences of one account (a file per uid).
package com.yy.mobile.util.pref;

public final class AccountPref extends YSharedPref {
    private AccountPref(long uid) {
        super("AccountPref_" + uid);
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }
}
