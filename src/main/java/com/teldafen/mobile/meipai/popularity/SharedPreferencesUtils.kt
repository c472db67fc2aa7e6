/*
 * Reads and writes single boolean and string values in private shared-preference files named by
 * the table argument, opening the file through the app context on each call.
 */
package com.teldafen.mobile.meipai.popularity

import android.content.Context
import android.content.SharedPreferences
import com.yy.mobile.config.BasicConfig

/** Small values kept in the app's shared preferences, one file per table. */
object SharedPreferencesUtils {
    private fun table(name: String): SharedPreferences =
        BasicConfig.getInstance().appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the new value.
     */
    @JvmStatic
    fun setSharedPreferences(table: String, key: String, value: Boolean) = table(table).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun setSharedPreferences(table: String, key: String, value: String) = table(table).edit().putString(key, value).apply()

    @JvmStatic
    fun getSharedPreferencesBoolean(table: String, key: String, defValue: Boolean) = table(table).getBoolean(key, defValue)

    @JvmStatic
    fun getSharedPreferencesValue(table: String, key: String, defValue: String): String? = table(table).getString(key, defValue)
}
