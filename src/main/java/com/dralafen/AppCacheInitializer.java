/*
 * Static entry point that passes initialization and the enabled flag to one shared CacheCore,
 * keeping the application context after the core is initialized.
 */
package com.dralafen;

import android.content.Context;

import com.dralafen.core.BaseCache;

public class AppCacheInitializer extends BaseCache {
    private static Context appContext;
    private static final CacheCore core = new CacheCore();

    public static void initialize(Context context) {
        core.initialize(context);
        appContext = context.getApplicationContext();
    }

    public static void setEnabled(boolean b) {
        core.setEnabled(b);
    }
}
