package com.dortefen.loginsdk.log;

import android.util.Log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * SDK 日志: lines go to the installed logger, and only while {@link #enabled}.
 */
public class LoginLog {
    private static final String TAG = "LoginSdk";

    public static boolean enabled = false;

    private static ILogger logger;

    public static void setLogger(ILogger logger) {
        LoginLog.logger = logger;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        ILogger current = logger;
        if (enabled && current != null) {
            current.log(tag, msg);
        }
    }

    public static void error(String msg, Throwable e) {
        log(TAG, msg + ": " + Log.getStackTraceString(e));
    }

    /**
     * 清除日志数据: deletes the file that a file logger wrote.
     */
    public static void clear() {
        if (logger instanceof FileLogger) {
            ((FileLogger) logger).clear();
        }
    }
}
