package com.ixtavik.boost.cleaner.whatsappclean;

import android.app.Activity;

/**
 * A screen started from the home screen; its content is not part of this checkout.
 */
public class WhatsAppActivity extends Activity {
}
