package com.lorvitec.utils;

import android.content.Context;

/**
 * The stored state that lets a grab-success push open its notice (1).
 */
public class StateUtils {

    public static int getState(Context context) {
        return SPUtils.getState(context);
    }
}
