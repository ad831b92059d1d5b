/*
 * Checks, through reflection on AppCacheInitializer's static fields, that initialize hands its
 * argument to the shared core unchanged while appContext keeps the application. It also checks
 * that setEnabled reaches the core's mEnabled.
 */
package com.dralafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppCacheInitializerTest {

    private static Object core() {
        return ReflectionHelpers.getStaticField(AppCacheInitializer.class, "core");
    }

    @Test
    public void initializeHandsTheContextAsPassedAndKeepsTheApplication() {
        // PhotoClearApplication.onCreate has already called initialize with the application before
        // the test body runs.
        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(core(), "mContext"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AppCacheInitializer.initialize(activity);
        assertSame(activity, ReflectionHelpers.getField(core(), "mContext"));
        // appContext still holds the application after an activity was passed.
        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getStaticField(AppCacheInitializer.class, "appContext"));

        AppCacheInitializer.setEnabled(true);
        assertEquals(true, ReflectionHelpers.getField(core(), "mEnabled"));
        // Both values are checked, so a switch that only ever sets true would fail.
        AppCacheInitializer.setEnabled(false);
        assertEquals(false, ReflectionHelpers.getField(core(), "mEnabled"));
    }
}
