package com.ixtavik.boost.cleaner.cpuload;

import android.app.Activity;

/**
 * A screen started from the home screen; its content is not part of this checkout.
 */
public class MyCpuLoadActivity extends Activity {
}
