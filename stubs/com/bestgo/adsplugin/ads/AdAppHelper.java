package com.bestgo.adsplugin.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad plugin, which can't be had here. No ad network is reached, so no ad ever
 * loads: the ad views are null, the loaded checks answer false and showFullAd shows nothing.
 * The plugin's remote control values are read from the app's SharedPreferences file
 * "ads_custom_ctrl", so a value can be set on the device.
 */
public class AdAppHelper {
    private static final String CTRL_PREFERENCES_NAME = "ads_custom_ctrl";

    private final Context mContext;

    private AdAppHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AdAppHelper getInstance(Context context) {
        return new AdAppHelper(context);
    }

    public void loadNewNative(int scenesID) {
    }

    public View getNative(int scenesID) {
        return null;
    }

    public boolean isNativeLoaded(int scenesID) {
        return false;
    }

    public View getRecommendNativeView() {
        return null;
    }

    public void loadNewInterstitial() {
    }

    public boolean isFullAdLoaded() {
        return false;
    }

    public void showFullAd(int scenesID) {
    }

    public String getCustomCtrlValue(String key, String defaultValue) {
        return mContext.getSharedPreferences(CTRL_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
