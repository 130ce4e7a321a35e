/*
 * Returns the app's own version code as text; a missing package raises NameNotFoundException to
 * the caller.
 */
package com.lorvitec.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static String getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }
}
