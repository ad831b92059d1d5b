package com.ixtavik.boost.cleaner;

/**
 * Wrapper class that exposes the Manifest attributes.
 */
public final class Manifest {
    /**
     * Permissions that belong to this application.
     */
    public static final class permission {
        /**
         * Permission for receiving GCM messages.
         */
        public static final String C2D_MESSAGE = "com.tools.dspeedboost.permission.C2D_MESSAGE";
    }
}
