package com.ixtavik.boost.cleaner;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's analytics event wrapper: the analytics service behind it can't be had
 * here, so every event is written as one line to the device log under the tag "Analytics".
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance(Context context) {
        return instance;
    }

    public void _sendEvent(String category, String action) {
        Log.i(TAG, category + " | " + action);
    }
}
