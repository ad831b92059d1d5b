package com.ixtavik.boost.cleaner;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's Firebase event wrapper: the analytics service behind it can't be had
 * here, so every event is written as one line to the device log under the tag "Firebase".
 */
public class Firebase {
    private static final String TAG = "Firebase";
    private static final Firebase instance = new Firebase();

    public static Firebase getInstance(Context context) {
        return instance;
    }

    public void logEvent(String category, String action) {
        Log.i(TAG, category + " | " + action);
    }

    public void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }
}
