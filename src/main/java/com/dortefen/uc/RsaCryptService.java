package com.dortefen.uc;

import android.content.Context;

/**
 * RSA encryption of the user centre; it keeps the application context (no request encrypts yet).
 */
public class RsaCryptService {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
