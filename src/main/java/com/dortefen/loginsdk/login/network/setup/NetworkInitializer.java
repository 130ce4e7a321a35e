package com.dortefen.loginsdk.login.network.setup;

import android.content.Context;

import com.dortefen.loginsdk.login.network.NetworkHelper;

/**
 * Sets up the SDK's network layer: the HTTP client that every request to the sign-in server shares.
 */
public class NetworkInitializer {
    public static void init(Context context) {
        NetworkHelper.getInstance(context);
    }
}
