package com.ixtavik.boost.cleaner.lockscreen.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class FloatWindowUtils {
    private final Activity mActivity;

    public FloatWindowUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the system screen that grants drawing over other apps when, on Android 6 or later,
     * this package lacks that right.
     */
    public void checkWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        }
    }
}
