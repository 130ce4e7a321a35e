/*
 * Reads the calling app's versionName from its own package info and passes NameNotFoundException
 * on to the caller rather than handling it.
 */
package com.dortefen.loginsdk.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
