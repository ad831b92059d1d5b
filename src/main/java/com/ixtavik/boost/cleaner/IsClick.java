package com.ixtavik.boost.cleaner;

/**
 * Keys of the click flags kept by PhotoClearApplication.saveIsBoolean.
 */
public class IsClick {
    public static final String IS_DEPTH_CLICK = "is_depth_click";
}
