package com.dralafen.core;

import android.content.Context;

public class BaseCache {

    /**
     * The shared core that AppCacheInitializer hands its context and switch to.
     */
    public static class CacheCore {
        private Context mContext;
        private boolean mEnabled;

        public void initialize(Context context) {
            mContext = context;
        }

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }
    }
}
