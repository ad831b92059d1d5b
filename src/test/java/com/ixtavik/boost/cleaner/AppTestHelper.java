package com.ixtavik.boost.cleaner;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: remote control values where the ad plugin stand-in reads them, and the events
 * that Firebase and Analytics write to the log.
 */
public final class AppTestHelper {

    /**
     * FacebookSdk keeps the first test's application for the whole JVM, where a real process has
     * one; this points it at the running test's application.
     */
    public static void useThisApplication() {
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
    }

    public static void setCtrlValue(String key, String value) {
        useThisApplication();
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_custom_ctrl", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static List<String> events(String tag) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            events.add(item.msg);
        }
        return events;
    }
}
