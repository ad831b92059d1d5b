/*
 * Application entry point that, on each process start, publishes itself through a static getter,
 * starts the Facebook SDK and AppCacheInitializer, and posts the toolbar notification. It also
 * keeps flags and a timestamp in the private preferences file "photo_clear".
 */
package com.ixtavik.boost.cleaner;

import android.app.Application;
import android.content.SharedPreferences;

import com.dralafen.AppCacheInitializer;
import com.facebook.FacebookSdk;

public class PhotoClearApplication extends Application {
    private static final String PREFERENCES_NAME = "photo_clear";
    private static final String KEY_LAST_TIME = "last_time";
    private static final String KEY_IS_USER_APPLOCK = "is_user_applock";

    /**
     * Null until onCreate runs; getApplication returns this field as it is.
     */
    private static PhotoClearApplication application;

    /**
     * Set by SuperCleanActivity from the installed check and read when it chooses the tile that
     * replaces App manager.
     */
    public boolean isInstallWhatsApp;

    public static PhotoClearApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below, so code they run can already reach getApplication.
        application = this;
        FacebookSdk.sdkInitialize(this);
        AppCacheInitializer.initialize(this);
        new NotificationHelper(this).buildNotification();
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
    }

    public void saveIsBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveLattime(long time) {
        getPreferences().edit().putLong(KEY_LAST_TIME, time).apply();
    }

    /**
     * True until saveIsUserApplock(false) is called.
     */
    public boolean getIsUserApplock() {
        return getPreferences().getBoolean(KEY_IS_USER_APPLOCK, true);
    }

    public void saveIsUserApplock(boolean isUserApplock) {
        getPreferences().edit().putBoolean(KEY_IS_USER_APPLOCK, isUserApplock).apply();
    }
}
