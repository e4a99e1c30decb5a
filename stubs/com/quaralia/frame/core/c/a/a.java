/*
 * Stand-in for the maker's framework key-value config store, kept in SharedPreferences.
 */
package com.quaralia.frame.core.c.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralia.frame.FrmApplication;

public class a {

    private static SharedPreferences preferences() {
        return FrmApplication.context.getSharedPreferences("frm_config", Context.MODE_PRIVATE);
    }

    /** Stores value under key. */
    public static void a(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** The value stored under key, "" when unset. */
    public static String b(String key) {
        return preferences().getString(key, "");
    }
}
