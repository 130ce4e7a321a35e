package com.lorvitec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The unread counts of the reminder types (101 grab results, 102 customer contacts, 103 system
 * notices), kept in the app's preferences under "unread" and the type.
 */
public class UnreadUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("bidding", Context.MODE_PRIVATE);
    }

    public static void addUnread(Context context, int type) {
        preferences(context).edit().putInt("unread" + type, preferences(context).getInt("unread" + type, 0) + 1).apply();
    }

    private static void clear(Context context, int type) {
        preferences(context).edit().putInt("unread" + type, 0).apply();
    }

    public static void clearQDResult(Context context) {
        clear(context, 101);
    }

    public static void clearDaoJiShiResult(Context context) {
        clear(context, 102);
    }

    public static void clearSysNotiNum(Context context) {
        clear(context, 103);
    }
}
