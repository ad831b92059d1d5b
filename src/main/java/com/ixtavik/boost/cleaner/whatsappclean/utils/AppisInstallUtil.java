/*
 * Reports whether a package is installed: getPackageInfo succeeds for an installed name and
 * otherwise throws NameNotFoundException, which is mapped to false.
 */
package com.ixtavik.boost.cleaner.whatsappclean.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.DeadObjectException;

public class AppisInstallUtil {

    public static boolean isInstalled(Context context, String packageName) throws DeadObjectException {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
