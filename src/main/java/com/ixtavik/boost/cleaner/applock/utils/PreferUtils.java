package com.ixtavik.boost.cleaner.applock.utils;

import android.content.Context;

public class PreferUtils {
    private static final String PREFERENCES_NAME = "app_lock";
    private static final String KEY_PATTERN_PASSWORD = "pattern_password";

    /**
     * The stored app lock pattern, or "" when none is stored.
     */
    public static String getPatternPassword(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PATTERN_PASSWORD, "");
    }
}
