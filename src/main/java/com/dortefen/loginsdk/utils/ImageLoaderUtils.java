package com.dortefen.loginsdk.utils;

import android.content.Context;

/**
 * Image loading of the SDK's screens (the avatars); it keeps the application context to load with.
 */
public class ImageLoaderUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
