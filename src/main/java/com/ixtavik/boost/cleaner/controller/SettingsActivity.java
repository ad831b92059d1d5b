package com.ixtavik.boost.cleaner.controller;

import android.app.Activity;

/**
 * A screen started from the home screen; its content is not part of this checkout.
 */
public class SettingsActivity extends Activity {
}
