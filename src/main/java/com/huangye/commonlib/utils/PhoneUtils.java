package com.huangye.commonlib.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * The device id; where the system withholds the IMEI, the Android id.
     */
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
