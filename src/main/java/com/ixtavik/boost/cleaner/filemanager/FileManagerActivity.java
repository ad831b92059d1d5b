package com.ixtavik.boost.cleaner.filemanager;

import android.app.Activity;

/**
 * A screen started from the home screen; its content is not part of this checkout.
 */
public class FileManagerActivity extends Activity {
}
